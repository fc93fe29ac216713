/*
 * Looks up the membership screen's views in a source view. It stores twelve of them in fields of a
 * MembershipUIActivity and attaches click listeners to six more, each of which forwards to one of
 * the activity's handler methods. The constructor does all lookups and wiring at once. unbind
 * undoes this by nulling the activity's view fields, removing each listener and dropping the kept
 * views. The six view fields exist so unbind can reach the views whose listeners it must remove,
 * and the target field marks whether the binding is still live.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import binding.ClickListener;
import binding.ViewFinder;

public class MembershipUIActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  public MembershipUIActivity target;

  /**
   * Kept so unbind can detach the listener. The click target is fl_back, while the activity's
   * ivBack field holds a different view.
   */
  public View backView;

  public View recordsView;

  public View customerServiceView;

  public View subscribeView;

  public View agreementView;

  public View privacyPolicyView;

  @UiThread
  public MembershipUIActivity_ViewBinding(final MembershipUIActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn. Its value is copied into the matching field before the
    // next lookup overwrites it.
    View view;
    // Each lookup passes the member name as text alongside the id and expected type, so the call
    // identifies which field or method the view is for.
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvReadme3 = ViewFinder.findRequiredViewAsType(source, R.id.tv_readme3, "field 'tvReadme3'", TextView.class);
    target.tvReadme7 = ViewFinder.findRequiredViewAsType(source, R.id.tv_readme7, "field 'tvReadme7'", TextView.class);
    target.mGoodsRecycler = ViewFinder.findRequiredViewAsType(source, R.id.membership_goods_recycler, "field 'mGoodsRecycler'", RecyclerView.class);
    target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    target.ivRestore = ViewFinder.findRequiredViewAsType(source, R.id.iv_restore, "field 'ivRestore'", ImageView.class);
    target.ivCustomerService = ViewFinder.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);
    target.tvRestore = ViewFinder.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    target.llMembershipHeader = ViewFinder.findRequiredViewAsType(source, R.id.ll_membership_header, "field 'llMembershipHeader'", LinearLayoutCompat.class);
    target.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = ViewFinder.findRequiredView(source, R.id.fl_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        // The anonymous listener captures target, so the view keeps a reference to the activity
        // until unbind removes the listener.
        target.onBackClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.iv_records, "method 'ivRecordsClick'");
    recordsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.ivRecordsClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.fl_customer_service, "method 'ivCustomerService'");
    customerServiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.ivCustomerService(v);
      }
    });
    // Subscribe, agreement and privacy policy all call onViewClicked, so that handler has to tell
    // them apart by the view it receives, for example by its id.
    view = ViewFinder.findRequiredView(source, R.id.tv_subscribe, "method 'onViewClicked'");
    subscribeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MembershipUIActivity target = this.target;
    // On a second call target is already null, so this throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvDesc = null;
    target.tvReadme3 = null;
    target.tvReadme7 = null;
    target.mGoodsRecycler = null;
    target.emptyErrorView = null;
    target.ivRestore = null;
    target.ivCustomerService = null;
    target.tvRestore = null;
    target.llMembershipHeader = null;
    target.ivVip = null;
    target.ivBack = null;

    // Removing each listener drops the listener's captured reference to the activity. Nulling the
    // field then means this binding no longer holds the view either.
    backView.setOnClickListener(null);
    backView = null;
    recordsView.setOnClickListener(null);
    recordsView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
