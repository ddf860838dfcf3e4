/*
 * Empty root Dagger component, so it exposes no bindings to dependent components.
 */
package com.cylevik.enterprise.di.componet;

import dagger.Component;

@Component
public interface AppComponent {
}
