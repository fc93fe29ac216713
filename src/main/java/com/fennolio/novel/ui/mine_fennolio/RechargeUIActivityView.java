/*
 * Adapts the recharge screen to the PaymentQueryView callbacks. Every loading, message and
 * empty/error callback goes to a static ErrorViews helper, with this adapter passed as the view. A
 * loaded payment result goes to RechargeUIActivity.onPaymentLoaded together with the activity held
 * here.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;

import app.mvp.ErrorViews;

import app.mine.PaymentQueryView;

/**
 * Forwards the recharge screen's view callbacks to the shared view helpers and to RechargeUIActivity.
 */
public final class RechargeUIActivityView implements PaymentQueryView {

    /**
     * Activity that receives payment results. It is set once in the constructor and never
     * replaced, so showPayment always reaches the activity this adapter was built for.
     */
    public final RechargeUIActivity activity;

    public RechargeUIActivityView(RechargeUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void showMessage(int code) {
        ErrorViews.showMessageByCode(this, code);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void showEmptyErrorView(String title, String message) {
        ErrorViews.showErrorDetail(this, title, message);
    }

    @Override
    public final void showPayment(BikiniBottomBean result) {
        // The activity is passed explicitly because onPaymentLoaded is static. The adapter keeps
        // no copy of the result.
        RechargeUIActivity.onPaymentLoaded(activity, result);
    }

}
