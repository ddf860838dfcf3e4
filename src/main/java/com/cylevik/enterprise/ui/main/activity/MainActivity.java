/*
 * start opens this screen with the boolean stored under the extra key "flag", which the splash
 * test expects to be true after agreement.
 */
package com.cylevik.enterprise.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MainActivity extends Activity {

    public static void start(Context context, boolean flag) {
        context.startActivity(new Intent(context, MainActivity.class).putExtra("flag", flag));
    }
}
