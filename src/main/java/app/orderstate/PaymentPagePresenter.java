/*
 * Builds the H5 payment page link for an order, then polls the order state and refreshes the
 * cached account. Polling runs the same way as the order-submission flow: queryOrderState and
 * pollOrderState alternate until the state is "2", a request fails, or the count reaches its cap.
 * Each of those ends calls fetchAccountProfile. The state lives in the public orderId and
 * stateLoopCount fields, which only reset clears.
 */
package app.orderstate;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.GsonUtils;

import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.mine_fennolio.bean.OrderStateData;

import app.event.ProfileUpdateEvent;

import GarlaRo.ServiceProvider;

import app.eventbus.EventBus2;

import config.H5Urls;

import schedulers.RxSchedulers;

import renneLix.AccountUpdateEvent;

import app.util.PrefsCache;
import app.util.UiUtils;

/**
 * 管理 H5 支付页逻辑：构建链接、轮询订单与刷新账户。
 */
public class PaymentPagePresenter {

    /**
     * Allows up to 10 extra state queries, so polling from a first queryOrderState call makes at
     * most 11 requests.
     */
    private static final int MAX_STATE_POLL = 10;

    public PaymentPageView view;
    public String orderId = "";
    public int stateLoopCount = 0;

    public interface PaymentPageView {
        void onAccountRefreshed();
    }

    public void setView(PaymentPageView view) {
        this.view = view;
    }

    /**
     * Records orderId and returns a string with orderId appended as is, without encoding. For
     * orderId "A1" the result is H5Urls.BASE_URL followed by "#/paymentPage?orderId=A1".
     */
    public String buildPaymentPageUrl(String orderId) {
        this.orderId = orderId;
        return H5Urls.BASE_URL + "#/paymentPage?orderId=" + orderId;
    }

    public void fetchAccountProfile() {
        ServiceProvider.getInstance().getApi()
                .getAccount()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::handleAccountProfile, throwable -> {
                    throwable.printStackTrace();
                    UiUtils.showToast(Utils.getApp().getString(R.string.novel_now_txt_net_is_error));
                });
    }

    public void pollOrderState(String orderId, String state) {
        new StringBuilder().append("setOrderState orderId = ").append(orderId).append(" state = ").append(state)
                .append(" loopStateCounts = ").append(stateLoopCount);

        // The state must be non-null. Any state other than "2" adds one to stateLoopCount and
        // queries again until the count reaches 10. After that, the account is refreshed without
        // any further query.
        if (state.equals("2")) {
            fetchAccountProfile();
        } else if (stateLoopCount < MAX_STATE_POLL) {
            stateLoopCount++;
            queryOrderState(orderId);
        } else {
            fetchAccountProfile();
        }
    }

    /**
     * Call this before polling a new order, or the new order starts with the old loop count.
     */
    public void reset() {
        orderId = "";
        stateLoopCount = 0;
        view = null;
    }

    public void queryOrderState(String orderId) {
        new StringBuilder().append("begin getOrderState orderId = ").append(orderId);

        ServiceProvider.getInstance().getApi()
                .getOrderState(orderId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> handleOrderState(orderId, data), this::handleOrderStateError);
    }

    private void handleOrderState(String orderId, OrderStateData data) {
        if (data.getCode() == 0 || data.getCode() == 200) {
            pollOrderState(orderId, data.getData());
        } else {
            new StringBuilder().append("getOrderState failed, error.message = ").append(data.getMsg());
            fetchAccountProfile();
        }
    }

    private void handleOrderStateError(Throwable throwable) {
        new StringBuilder().append("getOrderState failed, throwable.message = ").append(throwable.getMessage());
        fetchAccountProfile();
    }

    private void handleAccountProfile(HttpResponse response) {
        new StringBuilder().append("refreshAccountProfile: ").append(GsonUtils.toJson(response));

        // Saving precedes the event posts. A null data field with code 0 leaves the cache, events
        // and view untouched.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                PrefsCache.saveAccount((AccountBean) response.getData());
                EventBus2.getDefault().post(new ProfileUpdateEvent());
                EventBus2.getDefault().post(new AccountUpdateEvent());
                if (view != null) {
                    view.onAccountRefreshed();
                }
            }
        } else {
            UiUtils.showToast(Utils.getApp().getString(R.string.novel_now_txt_net_is_error));
        }
    }
}
