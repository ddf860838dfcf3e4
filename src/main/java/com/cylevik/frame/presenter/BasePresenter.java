/*
 * Stores the view given to attachView in mView for subclasses; mView stays null until attachView
 * is called.
 */
package com.cylevik.frame.presenter;

public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
