/*
 * Base activity with a fixed startup order: inflate getLayoutId into mContentView and set it as
 * content, let the subclass inject mPresenter in initInjection, attach this activity as the
 * presenter's view, then call initData. mPresenter is null until initInjection runs, so moving
 * attachView earlier would fail.
 */
package com.cylevik.frame.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylevik.frame.presenter.BasePresenter;

import javax.inject.Inject;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    protected Context mContext;

    @Inject
    protected T mPresenter;

    protected View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mContentView = View.inflate(this, getLayoutId(), null);
        setContentView(mContentView);
        initInjection();
        mPresenter.attachView(this);
        initData();
    }

    protected abstract void initInjection();

    protected abstract void initData();

    protected abstract int getLayoutId();
}
