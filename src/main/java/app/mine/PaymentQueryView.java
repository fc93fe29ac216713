/*
 * View contract with a single call that displays a queried BikiniBottomBean.
 */
package app.mine;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;

public interface PaymentQueryView extends EmptyStateView {
    void showPayment(BikiniBottomBean m);
}
