/*
 * Takes an order id through three server steps: startOrder asks for a URL for the order and passes
 * it to the listener, startVerify repeatedly asks whether the order is verified, and once it is,
 * queryOrderState polls the order state until it reads "2" or a cap is hit, after which
 * refreshAccount reloads the account and notifies the listener. Ids still awaiting verification
 * are kept as a JSON string list in shared preferences under orderStateKey, so resumePendingOrder
 * can restart verification for the first one. orderId, the two counters and subscription are
 * shared by all these callbacks, and release clears part of that state.
 */
package app.orderstate;

import io.reactivex.disposables.Disposable;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import schedulers.SchedulerProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.mine_fennolio.bean.OrderStateData;

import java.util.ArrayList;
import java.util.List;

import app.eventbus.EventBus2;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import app.scheduler.MainScheduler;
import schedulers.RxSchedulers;
import app.util.UiUtils;
import app.util.PrefsCache;

import renneLix.AccountUpdateEvent;

import app.event.ProfileUpdateEvent;

import GarlaRo.ServiceProvider;

/**
 * Handles order polling, state verification, and account refresh logic.
 */
public class OrderPoller {

    /**
     * 保存订单项
     */
    public final String orderStateKey = "orderState";

    /**
     * The current order id; while it is empty, startVerify returns without doing anything.
     */
    public String orderId = "";
    public OrderListener listener;
    /**
     * Holds only the latest startOrder or startVerify subscription, and each call overwrites it;
     * subscriptions made by queryOrderState and refreshAccount are not stored here.
     */
    public Disposable subscription;
    /**
     * Runs the delayed verification retries on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Counts false verification replies; the check runs before the increment, so after ten false
     * replies the eleventh is treated as success.
     */
    public int verifyCount = 0;
    /**
     * Counts repeat state queries; only release sets it back to zero.
     */
    public int loopCount = 0;

    /**
     * Gets the URL result, which is an empty string on any failure, and a signal once the account
     * has been reloaded.
     */
    public interface OrderListener {
        void onPatrickUrl(String url);
        void onAccountRefreshed();
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * The id is stored first so a later startVerify works on the same order; both the success path
     * and the error path end in onPatrickUrl.
     */
    public void startOrder(String orderId) {
        this.orderId = orderId;
        JsonObject obj = new JsonObject();
        obj.addProperty("orderId", orderId);
        subscription = ServiceProvider.getInstance()
                .getApi()
                .postEnPost4Server(obj)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> handlePatrickUrl(data),
                         throwable -> handlePatrickError(throwable));
    }

    private void handlePatrickUrl(HttpResponse<String> data) {
        new StringBuilder().append("getPatrickUrl: ")
                .append(new Gson().toJson(data));
        // Code 0 passes the server's string on; any other code shows the server message and
        // reports an empty URL instead.
        if (data.getCode() == 0) {
            if (listener != null) {
                listener.onPatrickUrl(data.getData());
            }
        } else {
            UiUtils.showToast(data.getMessage());
            if (listener != null) {
                listener.onPatrickUrl("");
            }
        }
    }

    /**
     * Network errors show nothing to the user; only the empty URL reaches the listener.
     */
    private void handlePatrickError(Throwable throwable) {
        if (listener != null) {
            listener.onPatrickUrl("");
        }
    }

    /**
     * 开始校验
     */
    public void startVerify() {

        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Marks the order unverified before asking, so if the app stops mid-check,
        // resumePendingOrder still finds it in the saved list.
        saveLocalOrderState(orderId, false);
        JsonObject obj = new JsonObject();
        obj.addProperty("orderId", orderId);
        // Errors go to ignore, so a network failure ends the retry chain silently.
        subscription = ServiceProvider.getInstance()
                .getApi()
                .postEnRe4Server(obj)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> verifyPatrick((HttpResponse<Boolean>) data),
                        throwable -> ignore(throwable));
    }

    private void verifyPatrick(HttpResponse<Boolean> data) {
        new StringBuilder().append("verifyPatrick: ")
                .append(new Gson().toJson(data));
        if (data.getCode() == 0) {
            Boolean orderStatus = data.getData();
            // A true status removes the id from the saved list; a false one leaves it there.
            saveLocalOrderState(orderId, orderStatus);
            if (orderStatus) {
                queryOrderState(orderId);
            } else {
                // Example: once ten false replies have raised verifyCount to 10, the next false
                // reply resets it, removes the id from the list, and resumePendingOrder starts
                // verifying the next saved id if one remains.
                if (verifyCount >= 10) {
                    //强制成功
                    verifyCount = 0;
                    saveLocalOrderState(orderId, true);
                    resumePendingOrder();
                } else {
                    verifyCount++;
                    new StringBuilder().append("verifyPatrick: 验证次数 ").append(verifyCount);
                    // Each retry comes 2000 ms later; because startVerify only adds an id that is
                    // absent, retries do not duplicate it in the list.
                    mainHandler.postDelayed(this::startVerify, 2000);
                }
            }
        } else {
            // A non-zero code shows the message and does not schedule another retry.
            UiUtils.showToast(data.getMessage());
        }
    }

    public void queryOrderState(String orderId) {
        new StringBuilder().append("begin getOrderState orderId = ").append(orderId);
        ServiceProvider.getInstance()
                .getApi()
                .getOrderState(orderId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> handleOrderState(orderId, data),
                        throwable -> handleOrderStateError(throwable));
    }

    private void handleOrderState(String orderId, OrderStateData data) {
        // Both 0 and 200 are taken as success here; any failure skips further polling and goes
        // straight to the account refresh.
        if (data.getCode() == 0 || data.getCode() == 200) {
            setOrderState(orderId, data.getData());
        } else {
            new StringBuilder().append("getOrderState failed, error.message = ").append(data.getMsg());
            refreshAccount();
        }
    }

    private void handleOrderStateError(Throwable throwable) {
        new StringBuilder().append("getOrderState failed, throwable.message = ").append(throwable.getMessage());
        refreshAccount();
    }

    public void setOrderState(String orderId, String orderState) {
        new StringBuilder().append("setOrderState orderId = ").append(orderId).append(" state = "
                ).append(orderState).append(" loopStateCounts = ").append(loopCount);
        // State "2" ends polling; any other state queries again at once, with no delay. With
        // loopCount starting at 0 that means one query plus ten repeats before the account is
        // refreshed anyway.
        if (orderState.equals("2")) {
            refreshAccount();
        } else {
            if (loopCount < 10) {
                loopCount++;
                queryOrderState(orderId);
            } else {
                refreshAccount();
            }
        }
    }

    /**
     * Runs the blocking fetch on the io scheduler and passes the emitted bean to
     * handleAccountRefresh; an error prints its stack trace and shows the network error text.
     */
    public void refreshAccount() {
        Observable.create(emitter -> refreshAccountProfile(emitter))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainScheduler.getMain())
                .subscribe(data -> handleAccountRefresh((AccountBean) data),
                        throwable -> {
                            throwable.printStackTrace();
                            UiUtils.showToast(Utils.getApp().getString(R.string.novel_now_txt_net_is_error));
                        });
    }

    /**
     * Blocks until getAccount emits its first item, which is why refreshAccount subscribes on io.
     * Only code 0 with non-null data caches the account, posts both update events and emits the
     * bean; otherwise nothing is emitted, so the listener is not called.
     */
    public static void refreshAccountProfile(ObservableEmitter emitter) {
        // 同步请求账户信息
        HttpResponse response = (HttpResponse) ServiceProvider.getInstance()
                .getApi()
                .getAccount()
                .blockingFirst();
        if (response.getCode() == 0) {
            new StringBuilder().append("refreshAccountProfile: ")
                    .append(GsonUtils.toJson(Integer.valueOf(response.getCode())));
            if (response.getData() != null) {
                PrefsCache.saveAccount((AccountBean) response.getData());
                EventBus2.getDefault().post(new ProfileUpdateEvent());
                EventBus2.getDefault().post(new AccountUpdateEvent());
                emitter.onNext((AccountBean) response.getData());
            }
        } else {
            UiUtils.showToast(Utils.getApp().getString(R.string.novel_now_txt_net_is_error));
        }
    }

    /**
     * The bean itself is not used here; only the callback fires.
     */
    private void handleAccountRefresh(AccountBean bean) {
        if (listener != null) {
            listener.onAccountRefreshed();
        }
    }

    public static void ignore(Throwable throwable) {}

    public void resumePendingOrder() {
        // The first saved id becomes the current order; startVerify then saves it as unverified
        // again, which leaves the list unchanged because it is already there.
        List<String> savedOrderStates = loadLocalOrderStates();
        new StringBuilder().append("init: 订单未完成 ").append(GsonUtils.toJson(savedOrderStates));
        if (savedOrderStates!=null && savedOrderStates.size()>0) {
            //如果失败一个，就重新验证
            orderId = savedOrderStates.get(0);
            startVerify();
        }
    }

    public final List<String> loadLocalOrderStates() {
        SPUtils spUtils = SPUtils.getInstance();
        // Reads the list that saveLocalOrderState writes; the result can be null, as both callers
        // check.
        String values = spUtils.getString(orderStateKey, "");
        List<String> valueList =
                GsonUtils.fromJson(values, GsonUtils.getListType(String.class));
        new StringBuilder().append("queryLocalOrderState: 未完成的订单列表 ")
                .append(GsonUtils.toJson(valueList));
        return valueList;
    }

    /**
     * 保存当前的订单
     */
    public final void saveLocalOrderState(String orderId, Boolean success) {
        new StringBuilder().append("saveLocalOrderState: 保存未完成订单 orderId = [").append(orderId).append(
                "]");
        // Treats the saved list as a set of unverified ids and rewrites all of it on each call.
        // For example, ["a"] with ("b", false) becomes ["a","b"], and then ("a", true) leaves
        // ["b"].
        SPUtils spUtils = SPUtils.getInstance();
        String values = spUtils.getString(orderStateKey, "");
        List<String> valueList = GsonUtils.fromJson(values, GsonUtils.getListType(
                String.class));
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        // For an empty list, index stays -1, which the branches below read as absent.
        int index = -1;
        if (valueList.size() > 0) {
            index = valueList.indexOf(orderId);
        }
        if (success) {
            //保存为true,并且数组里面有该orderId,则删除掉
            if (index >= 0) {
                valueList.remove(index);
                new StringBuilder().append("saveLocalOrderState: 校验成功,并且列表里面有订单号，则删除 ")
                        .append(orderId);
            }
        } else {
            if (index < 0) {
                //保存为false,并且该数组里面没有这个OrderId,则添加进去
                valueList.add(orderId);
                new StringBuilder().append("saveLocalOrderState: 校验失败,并且列表里面没有订单号，则添加 ")
                        .append(orderId);
            }
        }
        new StringBuilder().append("saveLocalOrderState: 保存未完成订单列表 ")
                .append(GsonUtils.toJson(valueList));
        spUtils.put(orderStateKey, GsonUtils.toJson(valueList));
    }

    /**
     * Clears the listener, orderId and loopCount and disposes the stored subscription;
     * verifyCount, the saved list and any retries already posted to mainHandler are left as they
     * are.
     */
    public void release() {
        listener = null;
        orderId = "";
        loopCount = 0;
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }
}
