/*
 * Robolectric harness that launches an activity, prints the texts it shows and reports where it
 * went. It uses the launcher activity unless the activity system property names another class.
 * After setup it idles the main looper and walks the latest dialog's window if a dialog was shown,
 * otherwise the activity's window, clicking the TextView whose text equals the tap property. It
 * then prints the next started activity, the result code and the stored customer.
 */
package com.cylevik.enterprise;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import storage.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", app.getPackageManager()
                .getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        visit((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView());
        // The pause lets background work, such as the config thread, post back before the second
        // idle runs it.
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        System.out.println("next: " + shadowOf(activity).getNextStartedActivity() + ", result: "
                + shadowOf(activity).getResultCode() + ", customer: " + SharedPrefsHelper.getInstance().getString("customer"));
    }

    private static void visit(View view) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println("shows: " + text);
            if (text.equals(System.getProperty("tap"))) {
                view.performClick();
            }
        }
        // The loop condition also stops the recursion at leaf views, which are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visit(((ViewGroup) view).getChildAt(i));
        }
    }
}
