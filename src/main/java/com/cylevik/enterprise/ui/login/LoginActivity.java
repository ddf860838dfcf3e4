/*
 * start opens this login screen with a plain Intent that carries no extras.
 */
package com.cylevik.enterprise.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LoginActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
