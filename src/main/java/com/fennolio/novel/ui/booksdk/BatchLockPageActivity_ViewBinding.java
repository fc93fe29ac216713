/*
 * Connects a BatchLockPageActivity to its inflated layout. The constructor looks up each view
 * under source by id, stores it in the activity's fields, and routes taps on the submit and close
 * views to the activity's submit and close methods. Those two tapped views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind undoes the binding
 * and may run only once; afterwards the activity's view fields are null.
 */
package com.fennolio.novel.ui.booksdk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ClickListener;
import binding.ViewFinder;

public class BatchLockPageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * released, which unbind uses to reject a second call.
   */
  public BatchLockPageActivity target;

  public View submitView;

  public View closeView;

  @UiThread
  public BatchLockPageActivity_ViewBinding(final BatchLockPageActivity target, View source) {
    this.target = target;

    View view;
    target.mEmptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'mEmptyErrorView'", EmptyErrorView.class);
    target.mUnlockList = ViewFinder.findRequiredViewAsType(source, R.id.rv_batch_unlock_list, "field 'mUnlockList'", RecyclerView.class);
    target.mCostCoins = ViewFinder.findRequiredViewAsType(source, R.id.tv_cost_coins, "field 'mCostCoins'", TextView.class);
    target.mBalance = ViewFinder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalance'", TextView.class);
    // The submit view is looked up once and used both as the typed field and as the click source,
    // so the field and the listener point at the same widget.
    view = ViewFinder.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = ViewFinder.castView(view, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    // The anonymous listener captures the final target parameter, so the view keeps the activity
    // reachable until unbind removes the listener.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.submit(v);
      }
    });
    target.tvDownload = ViewFinder.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvStart = ViewFinder.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.clContent = ViewFinder.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
    target.tvCoins = ViewFinder.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tip = ViewFinder.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The close view gets only a listener and no field on the activity, so closeView is the only
    // reference kept to it.
    view = ViewFinder.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
  }

  @Override
  public void unbind() {
    BatchLockPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyErrorView = null;
    target.mUnlockList = null;
    target.mCostCoins = null;
    target.mBalance = null;
    target.mSubmit = null;
    target.tvDownload = null;
    target.tvStart = null;
    target.clContent = null;
    target.tvCoins = null;
    target.tip = null;

    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
