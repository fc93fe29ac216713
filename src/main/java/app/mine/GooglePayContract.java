/*
 * Callbacks for a Google Pay flow: an order id or its failure, payment success or cancel, and
 * product data.
 */
package app.mine;

import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;

import app.mvp.EmptyStateView;

public interface GooglePayContract extends EmptyStateView {

    void onOrderIdFail();

    void onOrderId(String orderId);

    void onGooglePaySuccess(String googleOrderId, String orderId);

    void setProductData(ProductData datas);

    void onGooglePayCancel();
}
