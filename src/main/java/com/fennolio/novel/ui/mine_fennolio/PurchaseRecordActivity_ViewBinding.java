/*
 * Connects a PurchaseRecordActivity to three views found inside a source view: the refresh layout,
 * the RecyclerView and the empty/error view. Each is looked up by id and expected type and stored
 * in the activity's matching field. unbind() forgets the target and then nulls those fields.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import binding.ViewFinder;

public class PurchaseRecordActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null so that a repeated unbind can be detected.
   */
  public PurchaseRecordActivity target;

  @UiThread
  public PurchaseRecordActivity_ViewBinding(PurchaseRecordActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = ViewFinder.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
  }

  @Override
  public void unbind() {
    PurchaseRecordActivity target = this.target;
    // Once bindings are cleared, another unbind throws IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.emptyErrorView = null;
  }
}
