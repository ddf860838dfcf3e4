/*
 * Robolectric tests for AuthorityActivity. They check that opening it leaves a transparent status
 * bar (color 0) with the light-status-bar flag set, shows the expected alert text around the app
 * name and five permission row titles, and links two agreement URLs in the privacy text. They also
 * check that the two buttons finish it with result codes 9988 and 8899, and that back leaves it
 * open.
 */
package com.cylevik.enterprise.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevik.enterprise.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorityActivityTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a freshly set-up
     * activity.
     */
    private final AuthorityActivity activity = Robolectric.buildActivity(AuthorityActivity.class).setup().get();
    private String posted;

    /**
     * Receives any String posted on the default EventBus while this test is registered; posted
     * stays null when nothing arrives.
     */
    @Subscribe
    public void onEvent(String event) {
        posted = event;
    }

    /**
     * Registers only around the click, so only events posted during the click are seen; default
     * EventBus delivery runs on the posting thread, so they arrive before unregister. Returns the
     * result code and posted value joined by a space, e.g. "8899 null" when nothing was posted.
     */
    private String tap(int id) {
        EventBus.getDefault().register(this);
        activity.findViewById(id).performClick();
        EventBus.getDefault().unregister(this);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultCode() + " " + posted;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsBarRowsAndLinks() {
        assertEquals(0, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        String app = activity.getString(R.string.app_name);
        assertEquals("\u6b22\u8fce\u4f7f\u7528" + app + "APP", text(activity.getWindow().getDecorView(), R.id.tv_alert));
        String[] titles = {"\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u8eab\u4efd\u4fe1\u606f",
                "\u8bfb\u53d6\u3001\u5199\u5165\u3001\u4fee\u6539\u6216\u5220\u9664\u50a8\u5b58\u4fe1\u606f",
                "\u8bbf\u95ee\u4f4d\u7f6e\u4fe1\u606f", "\u8bbf\u95ee\u84dd\u7259\u8bbe\u7f6e", "\u901a\u77e5\u3001\u6d88\u606f"};
        ViewGroup rows = activity.findViewById(R.id.ll_authority);
        // Seven children, but only children 1 to 5 are compared with the titles, so child 0 and
        // child 6 go unchecked.
        assertEquals(7, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], text(rows.getChildAt(i + 1), R.id.item_authority_tv_title));
        }
        TextView privacy = activity.findViewById(R.id.tv_privacy);
        assertTrue(privacy.getText().toString().contains(app));
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        String site = "https://static.company.example/agrees/";
        // Both URLs are joined with a space so one assertion checks the first two spans in order.
        assertEquals(site + "20200214/enterprise-agreement-2020.1.15.html " + site + "20190801/privacy-company.html",
                links[0].getURL() + " " + links[1].getURL());
    }

    @Test
    public void declinePostsAndFinishesWith9988() {
        // "9988 " with nothing after the space means the posted value was the empty string, not
        // null.
        assertEquals("9988 ", tap(R.id.activity_authority_tv_out));
    }

    @Test
    public void nextFinishesWith8899AndPostsNothing() {
        assertEquals("8899 null", tap(R.id.activity_authority_tv_next));
    }

    @Test
    public void backKeepsTheScreenOpen() {
        // Plain Activity would finish on back; this test expects the screen to stay open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
