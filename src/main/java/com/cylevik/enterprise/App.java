/*
 * Keeps a static reference to the running Application and builds the Dagger app component once in
 * onCreate, so getInstance and getAppComponent return null until onCreate has run.
 */
package com.cylevik.enterprise;

import android.app.Application;

import com.cylevik.enterprise.di.componet.AppComponent;
import com.cylevik.enterprise.di.componet.DaggerAppComponent;

public class App extends Application {

    private static App instance;

    private AppComponent mAppComponent;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mAppComponent = DaggerAppComponent.create();
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}
