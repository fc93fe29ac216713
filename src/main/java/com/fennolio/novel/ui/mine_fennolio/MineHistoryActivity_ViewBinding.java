/*
 * Connects a MineHistoryActivity to four views found inside a source view, and disconnects them
 * later. The constructor looks up the title view, the refresh layout, the swipe list and the
 * empty/error view by id. Each is checked against its expected type and stored in the activity's
 * matching field. unbind() clears the stored target and then each of those fields.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import binding.ViewFinder;

public class MineHistoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; it is set to null on the first unbind, and later
   * calls read that null.
   */
  public MineHistoryActivity target;

  @UiThread
  public MineHistoryActivity_ViewBinding(MineHistoryActivity target, View source) {
    this.target = target;

    target.mTitleView = ViewFinder.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", SimpleTitleView.class);
    target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeRecyclerView.class);
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    MineHistoryActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyErrorView = null;
  }
}
