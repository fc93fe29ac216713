/*
 * Base activity that inflates the layout from getLayoutId, wraps the status-bar spacer view in an
 * ImmersionBarHelper, styles the bar, then calls initView, initData and onViewsReady in that
 * order. onDestroy releases the helper through destroy, which also sets it to null.
 */
package com.fennolio.novel.base.app_view.immersion_ui;

import immersion.ImmersiveInterface;
import immersion.ImmersionBarHelper;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennolio.novel.R;

public abstract class ImmersiveBaseActivity extends AppCompatActivity implements ImmersiveInterface {
  /**
   * 状态栏障碍view
   */
  public View statusBarView;

  /**
   * 沉浸式状态栏帮助类
   */
  public ImmersionBarHelper immersionHelper;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutId());
    // Gives null when the layout lacks R.id.status_bar_view, and that null is handed to the
    // helper.
    statusBarView = findViewById(R.id.status_bar_view);
    immersionHelper = new ImmersionBarHelper(this, statusBarView);
    if (isImmersionBarEnabled()) {
      // Styling failures are printed and swallowed so the view hooks below still run.
      try {
        initImmersionBar();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    initView();
    initData();
    onViewsReady();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    destroy();
  }

  @Override public void finish() {
    super.finish();
    // Uses immersionHelper, which is non-null only until destroy runs.
    hideSoftKeyBoard();
  }

  public void initView() {
  }

  public void initData() {
  }

  public void onViewsReady() {
  }

  @Override public void destroy() {
    immersionHelper.destroy();
    immersionHelper = null;
  }

  public void hideSoftKeyBoard() {
    immersionHelper.hideSoftKeyboard();
  }

  public boolean isImmersionBarEnabled() {
    return true;
  }

  @Override public void initImmersionBar() {
    try {
      immersionHelper.initImmersionBar();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public abstract int getLayoutId();
}
