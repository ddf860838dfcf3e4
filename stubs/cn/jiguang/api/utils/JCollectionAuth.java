/*
 * Stand-in for the JPush SDK's data-collection authorization (not served here): records it.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static Boolean auth;

    public static void setAuth(Context context, boolean granted) {
        auth = granted;
    }
}
