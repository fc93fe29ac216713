/*
 * Connects a presenter to the visibility callbacks of MyBaseFragment. The presenter is created
 * once in onCreate and registered as an observer of this fragment's lifecycle. It is then told
 * when the fragment is first shown, shown again or hidden, and when its view is destroyed.
 */
package com.fennolio.novel.base.app_mvp;

import com.blankj.utilcode.util.LogUtils;

import android.os.Bundle;


import app.mvp.Presenter;

import app.util.CallTracker;

/**
 *  * MVP Fragment 可重载
 *  <T extends Presenter>  时传入的类   Presenter不用显示写
 */
public abstract class BaseMvpFragment<T extends Presenter> extends MyBaseFragment {
    public T presenter;
    public CallTracker helper;

    /**
     * 对用户每次可见
     */
    @Override
    public void onUserVisible() {
        if (presenter != null) presenter.onShown();
    }


    /**
     * 对用户第一次可见
     */
    @Override
    public void onFirstUserVisible() {
        LogUtils.e(getClass().getSimpleName() + "  对用户第一次可见");
        if (presenter != null) presenter.onFirstShown();
    }

    /**
     * 对用户不可见
     */
    @Override
    public void onUserInvisible() {
        if (presenter != null) presenter.onHidden();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new CallTracker();
        // createPresenter may return null; every hook in this class then skips the presenter
        // instead of failing.
        presenter = (T) createPresenter();

        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // This runs after the base class has reset its visibility flags, unregistered from the
            // event bus and unbound the views.
            presenter.onDestroyView();
        }
    }

    /**
     * 创建传给Activity 中 的Presenter
     *
     * @return The presenter
     */
    public abstract Presenter createPresenter();

}
