/*
 * Drives a Google Play purchase from server order creation through launching billing, server
 * verification and order-state polling, then consumption or acknowledgement followed by a balance
 * refresh. payOrder asks the backend for an order id and stores it in orderIdByService, and
 * googlePay sends that id into the billing flow. The purchases listener set up by
 * initBillingClient passes each purchase to onGoogleOrderVerify, which posts it to the server;
 * getOrderState and setOrderState then poll until a final state arrives and handlePurchase
 * finishes the purchase. The singleton's mutable fields (order id, price, report strings, pay
 * state, callback) are shared by every step. initGoogleBilling must therefore run before payOrder,
 * and a second payOrder overwrites the values of one still in flight.
 */
package com.fennolio.novel.base.recharge_fennolio;

import app.analytics.AdjustTracker;
import app.analytics.FacebookTracker;
import app.flag.BooleanHolder;
import app.util.PrefsCache;
import app.util.UiUtils;
import app.web2app.Web2AppProvider;

import schedulers.SchedulerProvider;

import schedulers.RxSchedulers;

import lifecycle.LifecycleProvider;

import app.event.ProfileUpdateEvent;

import app.eventbus.EventBus2;

import GarlaRo.ServiceProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.bean.LocalPriceBean;
import com.fennolio.novel.base.recharge_fennolio.bean.PurchaseBean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.mine_fennolio.bean.OrderStateData;
import com.fennolio.novel.ui.mine_fennolio.dialog.OrderVerifyFailDialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through get(). The constructor is private, and SingleHolder's
 * static field is created once when the holder class is first loaded, so no extra locking is
 * needed.
 */
public class GooglePayManager {

    private static final String TAG = "GooglePayManager";

    /**
     * Set by initBillingClient from BillingClientHelper. It stays null if that call throws, which
     * googlePay and handleUnconsumedPurchase check before using it.
     */
    private BillingClient billingClient;

    /**
     * Server order id that ties a Play purchase to a backend order. It is set by payOrder and may
     * be replaced by the account id read back from a purchase's JSON. Verification, polling,
     * NoCompleteOrderManager and the pay logs all key on it.
     */
    private String orderIdByService;
    private GooglePayCallback mPayCallback;
    /**
     * Besides the listed values, ITEM_ALREADY_OWNED sets 3. ON_RESUME resets the state to 0 after
     * reading it, so only a resume that still sees 1 counts as a cancel.
     */
    private int mPayState = 0; // 0,初始化 1拉起支付 2已支付

    /**
     * Main-looper handler used only for the 300 ms re-poll in setOrderState, so that follow-up
     * runs on the UI thread wherever it was scheduled from.
     */
    private final Handler handler;

    /**
     * Counts verification-failure dialogs over the singleton's lifetime. It is only incremented in
     * showOrderVerifyFailDialog, so the first dialog gets false and every later one gets true.
     */
    private int orderVerifyCount;

    /**
     * Report strings start empty, so a restored purchase that reaches requestAccountProfile
     * without a prior payOrder reports empty price and name rather than null.
     */
    private GooglePayManager() {
        currentPayPrice = 0d;
        handler = new Handler(Looper.getMainLooper());
        reportPrice = "";
        reportTypeName = "";
        orderVerifyCount = 0;
    }

    public static class SingleHolder {
        private static final GooglePayManager INSTANCE = new GooglePayManager();

        private SingleHolder() {}

        public static GooglePayManager getInstance() {
            return INSTANCE;
        }
    }

    public static GooglePayManager get() {
        return SingleHolder.getInstance();
    }

    /**
     * Parsed from the price string in payOrder and used for the Facebook and Adjust purchase
     * events. For the Adjust subscription it is cast to long, so 4.99 becomes 4.
     */
    private double currentPayPrice;

    /**
     * Parses the purchase JSON into PurchaseBean and overwrites orderIdByService only with a
     * non-empty account id. Empty input, a null bean or an empty id leave the field unchanged, and
     * any exception is printed and ignored.
     */
    private void checkOrderIdByService(String purchaseData) {
        try {
            // the purchase's own order wins: a restored purchase must not take the last order made here
            if (TextUtils.isEmpty(purchaseData)) {
                return;
            }
            PurchaseBean purchaseBean = GsonUtils.fromJson(purchaseData, PurchaseBean.class);
            if (purchaseBean != null) {
                String payLoad = purchaseBean.getObfuscatedAccountId();
                new StringBuilder().append("obfuscatedAccountId = ").append(payLoad);
                if (!TextUtils.isEmpty(payLoad)) {
                    orderIdByService = payLoad;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first product of a purchase is used; a purchase listing none yields an empty
     * string.
     */
    private String getProductId(Purchase purchase) {
        if (!purchase.getProducts().isEmpty()) {
            return purchase.getProducts().get(0);
        }
        return "";
    }

    /**
     * Looks up the type in BillingClientHelper's cached product details by first product id. It
     * returns an empty string when the product isn't cached, so such a purchase counts as
     * one-time: autoRenew is false, and handlePurchase consumes it rather than acknowledging it.
     */
    private String getProductType(Purchase purchase) {
        Map<String, ProductDetails> productDetailsInfo = BillingClientHelper.getInstance().getProductDetailsInfo();
        ProductDetails productDetails = productDetailsInfo.get(getProductId(purchase));
        if (productDetails != null) {
            return productDetails.getProductType();
        }
        return "";
    }

    /**
     * Each call builds the client again, adds an observer to the given owner and replaces the
     * callback. ON_DESTROY from any owner registered this way clears whichever callback is
     * current.
     */
    public void initGoogleBilling(@NonNull LifecycleOwner fragment, GooglePayCallback mPayCallback) {
        //初始化BillingClient
        initBillingClient();
        registerLifecycle(fragment);
        this.mPayCallback = mPayCallback;
    }

    /**
     * Set only when postCharge succeeds, and forwarded to the web2app purchase report in
     * requestAccountProfile.
     */
    private String reportPrice;
    private String reportTypeName;

    /**
     * @param activity activity
     * @param paySource 支付来源
     * @param commodityName 商品名称
     * @param commodityId 商品ID
     * @param commodityPrice 商品价格
     */
    public void payOrder(Activity activity, int paySource, String commodityName, String commodityId, String commodityPrice) {
        // Uses chargeType 0. The Adjust click event fires as soon as the order request is
        // subscribed, not after it completes.
        payOrder(activity, 0, paySource, commodityName, commodityId, commodityPrice);
        AdjustTracker.trackEvent(Utils.getApp().getString(R.string.novel_now_purchase_click));
    }

    /**
     * Order creation comes first: googlePay runs only after the server returns code 0 with an
     * order id. A non-zero code shows the server message, and a network error is only printed, so
     * no billing flow opens.
     */
    public void payOrder(Activity activity, int chargeType, int paySource, String commodityName, String commodityId, String commodityPrice) {
        try {
            // If the string doesn't parse (for example "4,99"), the exception is caught and
            // currentPayPrice keeps its previous value.
            currentPayPrice = Double.parseDouble(commodityPrice);
            new StringBuilder().append("payOrder price = ").append(currentPayPrice).append(" chargeType = ").append(chargeType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServiceProvider.getInstance()
                .getApi()
                .postCharge(chargeType, paySource, commodityId, 2, 0)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(refreshBean -> {
                    new StringBuilder().append("payOrder refreshBean = ").append((new Gson()).toJson(refreshBean));
                    if (refreshBean.getCode() == 0) {
                        // The response data becomes the order id that googlePay requires, and it
                        // is stored together with the report strings before the flow launches.
                        orderIdByService = String.valueOf(refreshBean.getData());
                        reportPrice = commodityPrice;
                        reportTypeName = commodityName;
                        googlePay(activity, commodityId);
                    } else {
                        UiUtils.showToast(refreshBean.getMessage());
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Passes the current callback to BillingClientHelper; the callback may already be null after
     * ON_DESTROY.
     */
    public void queryHaveAutoRenewing() {
        BillingClientHelper.getInstance().queryPurchasesState(mPayCallback);
    }

    /**
     * 拉取账户信息 同步余额
     */
    public void requestAccountProfile(String productId, String orderId) {
        ServiceProvider.getInstance()
                .getApi()
                .getAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(accountBean -> {
                    if (accountBean != null) {
                        PrefsCache.saveAccount(accountBean);
                        EventBus2.getDefault().post(new ProfileUpdateEvent());
                    }
                    LoadingManager.getInstance().dismissLoading();
                    if (mPayCallback != null) {
                        mPayCallback.onGooglePaySuccess(productId, orderId);
                    }
                    EventBus2.getDefault().post(new BooleanHolder(true));

                    // 上报web2app
                    Web2AppProvider.getInstance().reportPurchase(productId, orderId, reportPrice, reportTypeName);
                }, throwable -> {
                    LoadingManager.getInstance().dismissLoading();
                    if (mPayCallback != null) {
                        mPayCallback.onGooglePaySuccess(productId, orderId);
                    }
                    EventBus2.getDefault().post(new BooleanHolder(true));
                });
    }

    /**
     * Needs a client, cached product details, a matching product id and a server order id, and
     * stops with a toast at the first missing piece. The id match is a linear scan over the cached
     * details.
     */
    private void googlePay(Activity activity, String commodityId) {
        // 获取ProductDetails商品信息
        Map<String, ProductDetails> productDetailsInfo = BillingClientHelper.getInstance().getProductDetailsInfo();
        if (null == billingClient || null == productDetailsInfo || productDetailsInfo.size() <= 0) {
            UiUtils.showToast("No commodity information");
            return;
        }

        ProductDetails productDetails = null;
        for (ProductDetails temp : productDetailsInfo.values()) {
            if (temp.getProductId().equals(commodityId)) {
                productDetails = temp;
                break;
            }
        }
        if (null == productDetails) {
            UiUtils.showToast("The current goods are not available for purchase");
            return;
        }

         if (TextUtils.isEmpty(orderIdByService)) {
            UiUtils.showToast("Purchase order creation failed. Please try again later");
            return;
        }


        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // Subscriptions need an offer token, and the first offer's token is used. If the product
        // has no offers the token stays empty; one-time products are built without one.
        if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS)) {  //订阅类商品
            String pOfferToken = "";
            if (productDetails.getSubscriptionOfferDetails() != null
                    && !productDetails.getSubscriptionOfferDetails().isEmpty())
                pOfferToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(pOfferToken)
                    .build());
        } else {  //非订阅类商品
            productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                    .build());
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setIsOfferPersonalized(true)
                .setObfuscatedAccountId(orderIdByService) // payLoad
                .build();

        // The launch result is only logged. The state becomes 1 and the loading overlay shows
        // whatever the result; the overlay is cleared later by ON_RESUME, the verify path or the
        // already-owned branch.
        BillingResult launchBillingResult =
                billingClient.launchBillingFlow(activity, billingFlowParams);

        FacebookTracker.getInstance().logEvent("initiatedCheckout");

        mPayState = 1;
        new StringBuilder().append("show buy item response code: ").append(launchBillingResult.getResponseCode())
                .append(" debugMsg: ").append(launchBillingResult.getDebugMessage());

        LoadingManager.getInstance().showLoading(activity, "");
    }

    private void initBillingClient() {
        try {
            // On OK, each purchase starts server verification and the state becomes 2 at once,
            // before verification finishes, so the following ON_RESUME doesn't report a cancel.
            // ITEM_ALREADY_OWNED re-verifies owned one-time purchases instead of launching a new
            // buy. Other codes, such as a user cancel, leave the state at 1 for ON_RESUME to
            // report.
            this.billingClient = BillingClientHelper.getInstance().init(Utils.getApp(), (billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : list) {
                        onGoogleOrderVerify(purchase);
                    }
                    mPayState = 2;
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    UiUtils.showToast("The current product has been purchased");
                    mPayState = 3;
                    LoadingManager.getInstance().dismissLoading();
                    handleUnconsumedPurchase(BillingClient.ProductType.INAPP); // 一次性商品
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the purchase to the server as {orderId, purchaseData} with url "pay/googlePay".
     * Success starts order-state polling and logs status 0. A server error or network failure logs
     * status 1 and opens a dialog whose retry re-enters this method with the same purchase.
     */
    private void onGoogleOrderVerify(Purchase purchase) {
        String productId = getProductId(purchase);
        String packageName = purchase.getPackageName();
        String token = purchase.getPurchaseToken();
        String originalTransactionId = purchase.getOrderId();
        String originalJson = purchase.getOriginalJson();
        boolean autoRenew = BillingClient.ProductType.SUBS.equals(getProductType(purchase));

        // Must run before the empty check, so a restored purchase can supply its own order id even
        // when no payOrder ran in this session.
        checkOrderIdByService(originalJson);
        if (TextUtils.isEmpty(orderIdByService)) {
            ToastUtils.showShort("OrderId is null...");
            return;
        }

        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderIdByService);
        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("packageName", packageName);
        purchaseData.addProperty("productId", productId);
        purchaseData.addProperty("purchaseToken", token);
        purchaseData.addProperty("autoRenew", autoRenew);
        purchaseData.addProperty("originalTransactionId", originalTransactionId);
        purchaseData.addProperty("url", "pay/googlePay");
        String purchaseDataJson = purchaseData.toString();
        // purchaseData is nested as a JSON string, not as an object.
        body.addProperty("purchaseData", purchaseDataJson);

        new StringBuilder().append("to sync order info to server: ").append(body);
        // The order is registered with NoCompleteOrderManager before the post, so it is tracked
        // even when the request fails.
        NoCompleteOrderManager.startCheckBilling(orderIdByService, purchaseDataJson, productId);

        ServiceProvider.getInstance()
                .getApi()
                .postAppData2Server(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.getCode() == 0) {
                        new StringBuilder().append("googlePay success,orderIdByService = ").append(orderIdByService);
                        FacebookTracker.getInstance().logEvent("purchased");
                        getOrderState(purchase, orderIdByService);
                        uploadPayLog(orderIdByService, 0, purchaseDataJson);
                    } else {
                        new StringBuilder().append("save purchaseData to server failed, body: ").append(body)
                                .append(" res: ").append(response.getMessage());
                        UiUtils.showToast(response.getMessage());
                        LoadingManager.getInstance().dismissLoading();
                        uploadPayLog(orderIdByService, 1, purchaseDataJson);
                        showOrderVerifyFailDialog(purchase);
                    }
                }, throwable -> {
                    new StringBuilder().append("save purchaseData to server error! body:").append(body)
                            .append(" e:").append(throwable);
                    // On a network error, the purchase is kept for BillingClientHelper's periodic resend.
                    BillingClientHelper.getInstance().savePurchaseToken(orderIdByService, purchaseDataJson, false);
                    LoadingManager.getInstance().dismissLoading();
                    uploadPayLog(orderIdByService, 1, purchaseDataJson);
                    showOrderVerifyFailDialog(purchase);
                });
    }

    /**
     * Finishes a purchase the server has confirmed. An already acknowledged purchase only sets the
     * state to 2 and returns, with no refresh, callback or analytics. Subscriptions are
     * acknowledged; everything else is consumed so it can be bought again.
     */
    private void handlePurchase(Purchase purchase, String orderId) {
        Gson gson = new Gson();
        if (purchase.isAcknowledged()) {
            mPayState = 2;
            return;
        }

        String productId = getProductId(purchase);
        String productType = getProductType(purchase);

        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        JsonObject purchaseData = new JsonObject();
        purchaseData.addProperty("packageName", purchase.getPackageName());
        purchaseData.addProperty("productId", productId);
        purchaseData.addProperty("purchaseToken", purchase.getPurchaseToken());
        purchaseData.addProperty("originalTransactionId", purchase.getOrderId());
        purchaseData.addProperty("autoRenew", BillingClient.ProductType.SUBS.equals(productType));
        // Unlike onGoogleOrderVerify, this payload uses url "client/nativePayment" and is used
        // only as the pay-log message.
        purchaseData.addProperty("url", "client/nativePayment");
        String purchaseJson = purchaseData.toString();
        body.addProperty("purchaseData", purchaseJson);


        new StringBuilder().append("handlePurchase productId = ").append(productId);
        if (BillingClient.ProductType.SUBS.equals(productType)) { // 订阅
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // The listener parameter named responseCode is a BillingResult. Only an OK result
            // refreshes the account, fires the analytics and logs success; a user cancel is only
            // logged.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    responseCode -> {
                        new StringBuilder().append("支付返回Code==").append(responseCode.getResponseCode())
                                .append(" debugInfo: ").append(responseCode.getDebugMessage())
                                .append(" token: ").append(purchase.getPurchaseToken());
                        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            mPayState = 2;

                            FacebookTracker.getInstance().logPurchase(currentPayPrice);
                            requestAccountProfile(getProductId(purchase), orderId);

                            // adjust 支付成功埋点
                            AdjustTracker.trackPurchase(getProductId(purchase), currentPayPrice);

                            // The local currency unit for the Adjust subscription event comes from
                            // BillingClientHelper's stored price for this product.
                            LocalPriceBean localPriceBean = BillingClientHelper.getInstance().loadLocalPrice(getProductId(purchase));
                            AdjustPlayStoreSubscription subscription = new AdjustPlayStoreSubscription(
                                    (long) currentPayPrice,
                                    localPriceBean.pLocalUnit,  //localCurrency
                                    getProductId(purchase),
                                    purchase.getOrderId(),
                                    purchase.getSignature(),
                                    purchase.getPurchaseToken());
                            subscription.setPurchaseTime(purchase.getPurchaseTime());

                            // 验证订阅信息埋点
                            Adjust.trackPlayStoreSubscription(subscription);
                            uploadPayLog(orderId, 0, purchaseJson); // 上报成功
                        } else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                            new StringBuilder().append("取消付款: debug message = ").append(responseCode.getDebugMessage());
                        } else {
                            new StringBuilder().append("验证付款失败: ").append(purchase.getPurchaseToken());
                            uploadPayLog(orderId, 1, purchaseJson); // 上报失败
                        }
                    });
        } else { // 非订阅
            // OK runs the same refresh and analytics as the subscription branch, but sends no
            // Adjust subscription event. Cancel and other failures show toasts, and only failures
            // log status 1.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                new StringBuilder().append("支付返回Code==").append(billingResult.getResponseCode())
                        .append(" debugInfo: ").append(billingResult.getDebugMessage())
                        .append(" token: ").append(purchaseToken);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mPayState = 2;
                    new StringBuilder().append("支付返回Code OK,token = ").append(purchaseToken);

                    FacebookTracker.getInstance().logPurchase(currentPayPrice);
                    requestAccountProfile(getProductId(purchase), orderId);

                    // adjust 支付成功埋点
                    AdjustTracker.trackPurchase(getProductId(purchase), currentPayPrice);
                    uploadPayLog(orderId, 0, purchaseJson);
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    new StringBuilder().append("取消付款 purchaseToken = ").append(purchaseToken);
                    UiUtils.showToast("The payment has been successfully cancelled");
                } else {
                    UiUtils.showToast("Payment failed, please try again later");
                    new StringBuilder().append("验证付款失败: ").append(purchaseToken);
                    uploadPayLog(orderId, 1, purchaseJson); // 支付结果上报
                }
            };
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Treats code 0 or 200 as success and passes the data string to setOrderState. Any other code
     * or a network error shows a toast and dismisses loading, which ends polling for that order.
     */
    public void getOrderState(Purchase purchase, String orderIdService) {
        ServiceProvider.getInstance()
                .getApi()
                .getOrderState(orderIdService)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(refreshBean -> {
                    if (refreshBean.getCode() == 0 || refreshBean.getCode() == 200) {
                        new StringBuilder().append("orderState success, orderIdService = ").append(orderIdService);
                        setOrderState(purchase, orderIdService, refreshBean.getData());
                    } else {
                        new StringBuilder().append("orderState failed, errorMsg = ").append(refreshBean.getMsg());
                        UiUtils.showToast(refreshBean.getMsg());
                        LoadingManager.getInstance().dismissLoading();
                    }
                }, throwable -> {
                    UiUtils.showToastResId(R.string.novel_now_txt_net_is_error);
                    LoadingManager.getInstance().dismissLoading();
                });
    }


    /**
     * handle unconsumed purchase
     * <p>
     * 处理未消耗的购买
     */
    public void handleUnconsumedPurchase(String productType) {
        // Does nothing unless the client exists and is connected, so no restore query runs on an
        // unready client.
        if (billingClient != null && billingClient.isReady()) {
            retryPay(productType, false);
        }
    }

    /**
     * Queries owned purchases of the given type and sends each through onGoogleOrderVerify again.
     * The toast flag lets a user-started restore report an empty result, while the silent path
     * stays quiet. Any exception, including one from a null client, is printed.
     */
    public void retryPay(String productType, boolean toast) {
        try {
            QueryPurchasesParams queryPurchasesParams =
                    QueryPurchasesParams.newBuilder()
                            .setProductType(productType)
                            .build();
            billingClient.queryPurchasesAsync(
                    queryPurchasesParams,
                    (billingResult, list) -> {
                        if (CollectionUtils.isNotEmpty(list)) {
                            new StringBuilder().append("retryPay productType = ").append(productType)
                                    .append(" list.size = ").append(list.size());
                            for (Purchase it : list) {
                                onGoogleOrderVerify(it);
                            }
                        } else {
                            if (toast) {
                                UiUtils.showToast("Nothing to restore!");
                            }
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" re-polls after 300 ms with no attempt counter here. For example, answers 1, 1, 2 give
     * two re-polls and then handlePurchase about 600 ms later. "2" calls
     * NoCompleteOrderManager.payComplete before finishing the purchase; "-1", "3" and any other
     * value only show a toast.
     */
    public void setOrderState(Purchase purchase, String orderIdService, String state) {
        if (state.equals("1")) {
            // 等待回调
            handler.postDelayed(() -> getOrderState(purchase, orderIdService), 300);
        } else if (state.equals("2")) {
            // 支付成功
            NoCompleteOrderManager.payComplete(orderIdService);
            handlePurchase(purchase, orderIdService);
        } else if (state.equals("-1")) {
            UiUtils.showToastResId(R.string.novel_now_pay_the_abnormal);
        } else if (state.equals("3")) {
            // 支付失败
            UiUtils.showToastResId(R.string.novel_now_payment_failure);
        } else {
            // 异常
            UiUtils.showToastResId(R.string.novel_now_pay_the_abnormal);
        }
    }

    /**
     * Fire-and-forget report: status 0 marks success and 1 failure in every caller, and the user
     * id falls back to 0 when it isn't cached. The request runs on the io scheduler, its result is
     * ignored, and errors are printed or swallowed.
     */
    public void uploadPayLog(String orderId, int status, String msg) {
        try {
            int userId = PrefsCache.getInt2("user_id", 0);
            JsonObject body = new JsonObject();
            body.addProperty("orderId", orderId);
            body.addProperty("userId", userId);
            body.addProperty("status", status);
            body.addProperty("msg", msg);
            ServiceProvider.getInstance().getApi()
                    .postUserAction(body)
                    .subscribeOn(SchedulerProvider.io())
                    .subscribe(r -> { }, Throwable::printStackTrace);
        } catch (Exception e) {
        }
    }

    /**
     * A resume while the state is still 1 means the user came back from the billing screen without
     * the purchases listener moving the state on, so it is reported as a cancel through the
     * callback or a toast. Clearing the callback on ON_DESTROY stops later results from reaching a
     * destroyed screen.
     */
    private void registerLifecycle(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            switch (event) {
                case ON_RESUME:
                    if (mPayState == 1) {
                        LoadingManager.getInstance().dismissLoading();
                        if (mPayCallback != null) {
                            mPayCallback.onGooglePayCancel();
                        } else {
                            UiUtils.showToastResId(R.string.novel_now_you_have_cancelled_the_payment);
                        }
                    }
                    mPayState = 0;
                    break;
                case ON_DESTROY:
                    mPayCallback = null;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Implemented by the screen passed to initGoogleBilling. Success is delivered from
     * requestAccountProfile, and cancel from the ON_RESUME check.
     */
    public interface GooglePayCallback {
        void onHaveAutoRenewing(boolean need);

        void onGooglePaySuccess(String productId, String orderId);

        void onGooglePayCancel();
    }

    /**
     * Shown on the current top activity and skipped when there is none or it is finishing. A
     * non-FragmentActivity would fail the cast, and that exception is swallowed. The retry
     * callback re-runs server verification for the same purchase.
     */
    private void showOrderVerifyFailDialog(Purchase purchase) {
        try {
            Activity activity = ActivityUtils.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            OrderVerifyFailDialog dialog = OrderVerifyFailDialog.newInstance(++orderVerifyCount > 1);
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "OrderVerifyFailDialog");
            dialog.setCallback(() -> onGoogleOrderVerify(purchase));
        } catch (Exception e) {
        }
    }
}
