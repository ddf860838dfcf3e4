/*
 * Fetches the app config on a background thread and hands it to the attached view on the main
 * thread. getAppConfig appends app/config to the base_url string, parses the body with Gson, and
 * posts the config to onConfigLoaded, or null when the request or parsing throws. attachView must
 * have run before the post lands, because mView is read only then.
 */
package com.cylevik.enterprise.ui.main.presenter;

import android.os.Handler;
import android.os.Looper;

import com.cylevik.enterprise.App;
import com.cylevik.enterprise.R;
import com.cylevik.enterprise.model.bean.AppConfig;
import com.cylevik.frame.presenter.BasePresenter;
import com.cylevik.http.HttpApp;
import com.google.gson.Gson;

import javax.inject.Inject;

import contract.SplashContract;

public class SplashPresenter extends BasePresenter<SplashContract.SplashView> {

    @Inject
    public SplashPresenter() {
    }

    public void getAppConfig() {
        String url = App.getInstance().getString(R.string.base_url) + "app/config";
        Handler main = new Handler(Looper.getMainLooper());
        // The thread is named config so the splash tests can find and join it before idling the
        // main looper.
        new Thread(() -> {
            AppConfig config = null;
            try {
                config = new Gson().fromJson(HttpApp.getApp().get(url), AppConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppConfig result = config;
            main.post(() -> mView.onConfigLoaded(result));
        }, "config").start();
    }
}
