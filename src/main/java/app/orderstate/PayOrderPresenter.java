/*
 * Submits an order to get a payment link, then polls the order state and finally refreshes the
 * cached account. submitOrder hands the server's link to the view, or an empty string on failure.
 * queryOrderState and pollOrderState call each other until the state is "2", the state request
 * fails, or the retry limit is reached. Each of those three ends calls fetchAccountProfile. The
 * orderId and the shared stateLoopCount persist across calls until reset clears them.
 */
package app.orderstate;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.GsonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.mine_fennolio.bean.OrderStateData;

import app.event.ProfileUpdateEvent;

import GarlaRo.ServiceProvider;

import app.eventbus.EventBus2;

import schedulers.RxSchedulers;

import renneLix.AccountUpdateEvent;

import app.util.PrefsCache;
import app.util.UiUtils;

/**
 * 处理订单提交流程：
 * 1. 提交订单并换取支付链接
 * 2. 循环查询订单状态
 * 3. 刷新账户资料并通知 UI
 */
public class PayOrderPresenter {

    /**
     * Caps how many extra state queries pollOrderState may start for one run of the counter.
     */
    private static final int MAX_STATE_POLL = 8;

    public PayOrderView view;
    public String orderId = "";
    /**
     * Counts re-queries; it is cleared only by reset. A new order polled without calling reset
     * first inherits the count already used.
     */
    public int stateLoopCount = 0;

    public interface PayOrderView {
        void onPayUrlReady(String url);
        void onAccountRefreshed();
    }

    public void setView(PayOrderView view) {
        this.view = view;
    }

    public void submitOrder(String orderId) {
        this.orderId = orderId;
        JsonObject object = new JsonObject();
        object.addProperty("orderId", orderId);

        // The request body sent is {"orderId": orderId, "paymentMethod": ""}.
        object.addProperty("paymentMethod", "");
        ServiceProvider.getInstance().getApi()
                .postEnPost4Server(object)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::handlePayUrlResponse, this::handlePayUrlError);
    }

    public void fetchAccountProfile() {
        ServiceProvider.getInstance().getApi()
                .getAccount()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::refreshAccountProfile, throwable -> {
                    throwable.printStackTrace();
                    UiUtils.showToast(Utils.getApp().getString(R.string.novel_now_txt_net_is_error));
                });
    }

    /**
     * Clearing view means later network callbacks still save the account and post events but no
     * longer reach the UI.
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
        // Both 0 and 200 are accepted as success. Any other code ends polling and goes straight to
        // refreshing the account.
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

    public void pollOrderState(String orderId, String state) {
        new StringBuilder().append("setOrderState orderId = ").append(orderId).append(" state = ").append(state)
                .append(" loopStateCounts = ").append(stateLoopCount);

        // The state must be non-null. Starting from count 0, each state other than "2" adds one
        // and queries again; once the count reaches 8, the next state other than "2" stops
        // polling. If polling began with one queryOrderState call, that is at most 9 queries in
        // total.
        if (state.equals("2")) {
            fetchAccountProfile();
        } else if (stateLoopCount < MAX_STATE_POLL) {
            stateLoopCount++;
            queryOrderState(orderId);
        } else {
            fetchAccountProfile();
        }
    }

    private void handlePayUrlResponse(HttpResponse response) {
        new StringBuilder().append("getSpongeBobUrl: ").append(new Gson().toJson(response));
        // On success the data is cast to String, so it must hold the link. On a non-zero code the
        // server message is shown, and the view still gets "" so it can leave its waiting state.
        if (response.getCode() == 0) {
            if (view != null) {
                view.onPayUrlReady((String) response.getData());
            }
        } else {
            UiUtils.showToast(response.getMessage());
            if (view != null) {
                view.onPayUrlReady("");
            }
        }
    }

    private void handlePayUrlError(Throwable throwable) {
        if (view != null) {
            view.onPayUrlReady("");
        }
    }

    private void refreshAccountProfile(HttpResponse response) {
        new StringBuilder().append("refreshAccountProfile: ").append(GsonUtils.toJson(response));

        // The account is saved before the two events are posted, so the cache is already updated
        // when they go out. A code of 0 with null data does nothing at all, not even a toast.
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
