/*
 * Robolectric tests for SplashActivity's consent flow, config loading and hideContent. launch sets
 * up a new activity, joins the config thread that SplashPresenter.getAppConfig starts, then idles
 * the main looper so the posted onConfigLoaded runs before assertions. Each scenario is seeded
 * through the preference keys protocal, token and customer. Without protocal set to 1, a consent
 * dialog is expected, and agreeing should open login, or main when a token is stored.
 */
package com.cylevik.enterprise.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevik.enterprise.App;
import com.cylevik.enterprise.R;
import com.cylevik.http.HttpApp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import server.ConfigServer;
import storage.SharedPrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * SharedPrefsHelper resolves App.getInstance on each call, so this reads the preferences of
     * the App set up for the running test.
     */
    private final SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
    private SplashActivity activity;

    private void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A config thread that has already ended is not listed, which is fine because its result
        // has already been posted.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config")) {
                thread.join();
            }
        }
        // Runs the onConfigLoaded callback posted from the config thread, plus any other queued
        // main-thread work.
        shadowOf(getMainLooper()).idle();
    }

    private TextView dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Clicks the dialog view unless id is 0, then reports the next started activity as short class
     * name plus extras, or "none", followed by whether the splash is finishing; e.g.
     * ".ui.login.LoginActivity null true" means login started with no extras and the splash is
     * finishing.
     */
    private String tap(int id) {
        if (id != 0) {
            dialogView(id).performClick();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        return (next == null ? "none" : next.getComponent().getShortClassName() + " " + next.getExtras())
                + " " + activity.isFinishing();
    }

    @Test
    public void firstLaunchShowsConsentDialog() throws Exception {
        launch();
        // Checks the opening of the consent text, then the exact title and both button labels
        // joined with spaces.
        assertTrue(dialogView(R.id.dialog_protocol_tv_content).getText().toString().startsWith("感谢您使用示例应用App"));
        assertEquals("服务协议和隐私政策 同意 暂不使用", dialogView(R.id.dialog_protocol_tv_title).getText() + " "
                + dialogView(R.id.dialog_protocol_btn_positive).getText() + " " + dialogView(R.id.dialog_protocol_btn_negative).getText());
    }

    @Test
    public void agreeWithoutTokenOpensLoginAndStartsPushAndCrashReport() throws Exception {
        launch();
        // Agreeing with no stored token should open login, store protocal as 1, initialise push
        // with the App context, grant collection auth and set the crash-report app id.
        assertEquals(".ui.login.LoginActivity null true", tap(R.id.dialog_protocol_btn_positive));
        assertEquals(1, prefs.getInt("protocal"));
        assertTrue(JPushInterface.initContext == App.getInstance() && JCollectionAuth.auth);
        assertEquals(activity.getString(R.string.bugly_appid), CrashReport.getAppID());
    }

    @Test
    public void agreeWithTokenOpensMainWithToken() throws Exception {
        prefs.putString("token", "t-1");
        launch();
        // With a token stored, agreeing should open main with flag true and copy the token into
        // HttpApp, so later get calls send it as a header.
        assertEquals(".ui.main.activity.MainActivity Bundle[{flag=true}] true", tap(R.id.dialog_protocol_btn_positive));
        assertEquals("t-1", HttpApp.getApp().token);
    }

    @Test
    public void declineRevokesAuthAndClosesWithoutPush() throws Exception {
        launch();
        assertEquals("none true", tap(R.id.dialog_protocol_btn_negative));
        // !JCollectionAuth.auth unboxes a Boolean, so this passes only if setAuth was called with
        // false; a null auth would throw instead.
        assertTrue(JPushInterface.initContext != App.getInstance() && !JCollectionAuth.auth);
    }

    @Test
    public void laterLaunchSkipsDialog() throws Exception {
        // Consent recorded beforehand, so no dialog should appear and tap(0) only reads the
        // started activity.
        prefs.putInt("protocal", 1);
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(".ui.login.LoginActivity null true", tap(0));
    }

    @Test
    public void tappingTitlesOpensTheirWebPages() throws Exception {
        launch();
        TextView content = dialogView(R.id.dialog_protocol_tv_content);
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) content.getText();
        // The two spans are expected in order: the first should cover titles[0] inside 《 》 and the
        // second titles[1].
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] urls = {"https://static.app.example/agrees/20200214/示例应用注册协议-2020.1.15.html",
                "https://static.app.example/agrees/20190801/privacy-company.html"}, titles = {"服务协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + titles[i] + "》", text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(content);
            // getNextStartedActivity removes the intent it returns, so the second pass sees only
            // the second span's launch; false means the splash stays open.
            assertEquals(".ui.web.WebActivity Bundle[{url=" + urls[i] + ", title=" + titles[i] + "}] false", tap(0));
        }
    }

    @Test
    public void configSavesCustomerPhoneOnlyWhenServerAnswers() throws Exception {
        prefs.putString("customer", "old");
        // With no server answering, the request fails, onConfigLoaded gets null, and the stored
        // customer must stay "old".
        launch();
        assertEquals("old", prefs.getString("customer"));
        HttpServer server = ConfigServer.start("400-800-1234");
        try {
            launch();
        } finally {
            // Stopping in finally frees port 18090 for later launches even when launch throws.
            server.stop(0);
        }
        assertEquals("400-800-1234", prefs.getString("customer"));
    }

    @Test
    public void hideContentHidesTheContentView() throws Exception {
        launch();
        activity.hideContent();
        // The first child of the android.R.id.content frame is the layout given to setContentView;
        // hideContent must make it GONE.
        assertEquals(View.GONE, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getVisibility());
    }
}
