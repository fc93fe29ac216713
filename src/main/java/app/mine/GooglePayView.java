package app.mine;

import app.mvp.EmptyStateView;

import java.util.List;

public interface GooglePayView extends EmptyStateView {
    void setMembershipProduct(List list);

    /**
     * Receives the product id and order id of a completed purchase.
     */
    void onGooglePaySuccess(String productId, String orderId);

    void onGooglePayCancel();
}
