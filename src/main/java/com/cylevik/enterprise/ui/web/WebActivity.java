/*
 * Shows the page named by the url extra in a WebView created in code, with the title extra as the
 * activity title; start supplies both extras.
 */
package com.cylevik.enterprise.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebActivity extends Activity {

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        // The WebView fills the whole content area because it is passed directly to
        // setContentView.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
