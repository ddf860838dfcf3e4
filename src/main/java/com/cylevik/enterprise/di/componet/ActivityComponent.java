/*
 * Dagger component that injects SplashActivity; the generated builder needs both the AppComponent
 * it depends on and an ActivityModule before build.
 */
package com.cylevik.enterprise.di.componet;

import com.cylevik.enterprise.di.module.ActivityModule;
import com.cylevik.enterprise.ui.main.SplashActivity;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(SplashActivity activity);

    static DaggerActivityComponent.Builder builder() {
        return DaggerActivityComponent.builder();
    }
}
