/*
 * Stand-in for the JPush push SDK (not served here): connects to nothing, records init.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static Context initContext;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initContext = context;
    }
}
