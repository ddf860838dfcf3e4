/*
 * Stand-in for ImmersionBar (not served here): the calls this app makes.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public class ImmersionBar {

    private Window mWindow;
    private boolean mTransparent;
    private boolean mDarkFont;

    public static ImmersionBar with(Activity activity) {
        ImmersionBar bar = new ImmersionBar();
        bar.mWindow = activity.getWindow();
        return bar;
    }

    public ImmersionBar transparentStatusBar() {
        mTransparent = true;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    /**
     * Sets only the status bar color and light-font flag, replacing other flags; ImmersionBar also
     * sets layout and navigation-bar flags.
     */
    public void init() {
        if (mTransparent) {
            mWindow.setStatusBarColor(0);
        }
        if (mDarkFont) {
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
