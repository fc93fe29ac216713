/*
 * Binds RechargeUIActivity's views from an inflated layout root. The constructor finds each
 * required view by id, stores it in the activity's fields, and attaches click listeners that
 * forward to the activity's handler methods. The six clickable views are also kept in this
 * binding's own fields so that unbind can detach their listeners. unbind clears the activity's
 * view fields and those listeners, and is meant to run once after construction; a second call
 * throws.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.kotlinsdk.widget.BaseLoadingDialogView;

import binding.ClickListener;
import binding.ViewFinder;

public class RechargeUIActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null in unbind, which is how a repeated unbind is detected.
     */
    public RechargeUIActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners. iv_back,
     * iv_records, fl_customer_service and tv_bottom2 have no activity field, so these fields are
     * the binding's only handle on them.
     */
    public View viewRecords;
    public View viewBack;
    public View viewMembershipEnter;
    public View viewTopUpEnter;
    public View viewCustomerService;
    public View viewBottom2;

    @UiThread
    public RechargeUIActivity_ViewBinding(final RechargeUIActivity target, View source) {
        this.target = target;

        target.mRvRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rvRecyclerView, "field 'mRvRecyclerView'", RecyclerView.class);
        target.recyclerPayment = ViewFinder.findRequiredViewAsType(source, R.id.recycler_payment, "field 'recyclerPayment'", RecyclerView.class);
        target.linearPayment = ViewFinder.findRequiredViewAsType(source, R.id.linear_payment, "field 'linearPayment'", LinearLayout.class);
        target.btnPurchaseNow = ViewFinder.findRequiredViewAsType(source, R.id.btn_purchase_now, "field 'btnPurchaseNow'", Button.class);
        target.tvRetryBuy = ViewFinder.findRequiredViewAsType(source, R.id.tv_retry_buy, "field 'tvRetryBuy'", TextView.class);
        // iv_membership_enter is both an activity field and a click target. It is looked up once
        // as a plain View, then cast for the field, and the same instance gets the listener.
        View view = ViewFinder.findRequiredView(source, R.id.iv_membership_enter, "field 'ivMembershipEnter' and method 'onMembershipEnterClick'");
        target.ivMembershipEnter = ViewFinder.castView(view, R.id.iv_membership_enter, "field 'ivMembershipEnter'", ImageView.class);
        viewMembershipEnter = view;
        // Each anonymous listener captures the final target, so the activity stays reachable from
        // the view until unbind removes the listener.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMembershipEnterClick(clickedView);
            }
        });
        target.baseLoadingDialogView = ViewFinder.findRequiredViewAsType(source, R.id.loading_view, "field 'baseLoadingDialogView'", BaseLoadingDialogView.class);
        target.tvBottom1 = ViewFinder.findRequiredViewAsType(source, R.id.tv_bottom1, "field 'tvBottom1'", AppCompatTextView.class);
        target.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        // Same pattern as the membership entry: one lookup serves both the ivTopUpEnter field and
        // the onTopUpEnterClick listener.
        view = ViewFinder.findRequiredView(source, R.id.iv_top_up_enter, "field 'ivTopUpEnter' and method 'onTopUpEnterClick'");
        target.ivTopUpEnter = ViewFinder.castView(view, R.id.iv_top_up_enter, "field 'ivTopUpEnter'", ImageView.class);
        viewTopUpEnter = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTopUpEnterClick(clickedView);
            }
        });
        target.ivBottomBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'ivBottomBg'", ImageView.class);
        // ivCustomerService is only stored here. Clicks are wired on the separate
        // fl_customer_service id further down, to an activity method that shares the field's name.
        target.ivCustomerService = ViewFinder.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomerService'", ImageView.class);

        // The next four ids are bound for clicks only and set no activity field. Their views are
        // remembered in this binding's fields instead.
        view = ViewFinder.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.iv_records, "method 'ivRecordsClick'");
        viewRecords = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ivRecordsClick(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.fl_customer_service, "method 'ivCustomerService'");
        viewCustomerService = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ivCustomerService(clickedView);
            }
        });

        // tv_bottom2 is wired to onFAQClick, while tv_bottom1 above is only stored as a field.
        view = ViewFinder.findRequiredView(source, R.id.tv_bottom2, "method 'onFAQClick'");
        viewBottom2 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFAQClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RechargeUIActivity target = this.target;
        // A null target means unbind already ran. Throwing here stops a second pass from calling
        // setOnClickListener on the view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view hierarchy. Any activity
        // code that runs after unbind will see null in these fields.
        target.mRvRecyclerView = null;
        target.recyclerPayment = null;
        target.linearPayment = null;
        target.btnPurchaseNow = null;
        target.tvRetryBuy = null;
        target.ivMembershipEnter = null;
        target.baseLoadingDialogView = null;
        target.tvBottom1 = null;
        target.emptyErrorView = null;
        target.ivTopUpEnter = null;
        target.ivBottomBg = null;
        target.ivCustomerService = null;

        // Each listener is removed before its view field is cleared. The opposite order would lose
        // the view and leave the listener, which captures the activity, attached.
        viewMembershipEnter.setOnClickListener(null);
        viewMembershipEnter = null;
        viewTopUpEnter.setOnClickListener(null);
        viewTopUpEnter = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRecords.setOnClickListener(null);
        viewRecords = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
        viewBottom2.setOnClickListener(null);
        viewBottom2 = null;
    }
}
