/*
 * Base fragment that inflates getLayoutId, binds views with ButterKnife and holds back lazyLoad
 * until the fragment is both prepared and visible. onActivityCreated marks it prepared with a
 * first load pending. setUserVisibleHint records visibility. Both then call dispatchLazyLoad,
 * which runs lazyLoad at most once per pending load and styles the status bar each time it finds
 * the fragment visible and prepared. With lazy loading turned off, lazyLoad and the bar setup run
 * at once in onActivityCreated.
 */
package com.fennolio.novel.base.app_view.immersion_ui;

import immersion.ImmersionUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;

public abstract class ImmersiveBaseLazyFragment extends Fragment {
  public ImmersionBar immersionBar;

  public Activity activity;

  public View rootView;

  public boolean isUserVisible;

  public boolean isFirstLoad;

  public boolean isPrepared;

  public Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    rootView = inflater.inflate(getLayoutId(), container, false);
    return rootView;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Casting fails with ClassCastException if the host context is not an Activity.
    activity = (Activity) context;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (isLazyLoadEnabled()) {
      isFirstLoad = true;
      isPrepared = true;
      // If a visible hint came earlier, isUserVisible is already true and the load runs here;
      // otherwise it waits for the next visible hint.
      dispatchLazyLoad();
    } else {
      lazyLoad();
      if (isImmersionBarEnabled()) {
        try {
          initImmersionBar();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    initView();
    initLazyData();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds against rootView from onCreateView; released in onDestroyView.
    unbinder = ButterKnife.bind(this, rootView);
  }

  public void initView() {
  }

  public boolean isLazyLoadEnabled() {
    return true;
  }

  public void lazyLoad() {
  }

  public void initLazyData() {
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      isUserVisible = true;
      onUserVisible();
    } else {
      isUserVisible = false;
      onUserInvisible();
    }
  }

  public void onUserVisible() {
    dispatchLazyLoad();
  }

  public void onUserInvisible() {
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (unbinder != null) unbinder.unbind();
    // Only runs when initImmersionBar has created a bar.
    if (immersionBar != null) ImmersionBar.destroy(this);
  }

  public final void dispatchLazyLoad() {
    // isFirstLoad is set only in onActivityCreated, so a visible hint before then loads nothing.
    if (isUserVisible && isFirstLoad) {
      isFirstLoad = false;
      lazyLoad();
    }
    // Unlike the load, this repeats on every dispatch, for example each time the page becomes
    // visible again.
    if (isUserVisible && isPrepared && isImmersionBarEnabled()) {
      initImmersionBar();
    }
  }

  public boolean isImmersionBarEnabled() {
    return true;
  }

  public void initImmersionBar() {
    immersionBar = ImmersionBar.with(this);
    // Stops when with() or getBarParams() gives null.
    if (immersionBar == null || immersionBar.getBarParams() == null) return;
    // Night mode asks for light status-bar icons with 1.0; day mode asks for dark icons with 0.2.
    if (ImmersionUtils.isNightMode()) {
      immersionBar.statusBarDarkFont(false, 1.0f).init();
    } else {
      immersionBar.statusBarDarkFont(true, 0.2f).init();
    }
  }

  public abstract int getLayoutId();
}
