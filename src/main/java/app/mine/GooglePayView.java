/*
 * View contract receiving membership products, then a purchase's success with product and order
 * ids, or its cancellation.
 */
package app.mine;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;

import java.util.List;

public interface GooglePayView extends EmptyStateView {
    void setMembershipProduct(List<VIPInfoListModel> list);

    void onGooglePaySuccess(String productId, String orderId);

    void onGooglePayCancel();
}
