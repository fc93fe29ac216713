/*
 * A singleton around the Play Billing client. init connects, and once setup succeeds it fetches
 * the server's product list, splits it into subscription and one-time ids, and asks Play for
 * details and localized prices. Callers read these back through getProductDetailsInfo and
 * loadLocalPrice. Orders the server has not yet confirmed are kept in preferences as an
 * orderId-to-purchaseData JSON map. A background task started with the singleton resends each
 * entry every 5 seconds through syncPayInfoToServer. init must run before getSkuList or
 * queryPurchasesState, because both reach billingClient.
 */
package com.fennolio.novel.base.recharge_fennolio;

import com.blankj.utilcode.util.Utils;

import GarlaRo.ServiceProvider;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import schedulers.SchedulerProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.bean.LocalPriceBean;
import com.fennolio.novel.base.recharge_fennolio.bean.SkuTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Completable;

import schedulers.RxSchedulers;

import app.util.PrefsCache;

public class BillingClientHelper {
    /**
     * The Gson type for the pending-order map stored under BILLING_ORDER_INFO_KEY: keys are order
     * ids and values are purchase data strings.
     */
    public static final TypeToken<HashMap<String, String>> TYPE_TOKEN = new TypeToken<HashMap<String, String>>() {
    };
    private static final String TAG = "BillingClientHelper";
    private static final String BILLING_ORDER_INFO_KEY = "billing_order_list";
    private static volatile BillingClientHelper instance;
    /**
     * The localized price for each product id, filled by getProductPrice after each
     * product-details query. It stays empty until Play answers.
     */
    private Map<String, LocalPriceBean> proBeanMaps = new HashMap<>();
    /**
     * getSkuList rebuilds both sets on each successful server reply, so they stay null until the
     * first one arrives.
     */
    private Set<String> inAppSkuSet;
    private Set<String> subsSkuSet;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Counts disconnects since the last finished setup. Reconnecting stops once it reaches 5.
     */
    private volatile AtomicInteger connectTime = new AtomicInteger(0);

    private BillingClientHelper() {
        // Field initializers, including gson further down, run before this constructor body, so
        // the first sync can already parse. That first sync runs 5 seconds after the instance is
        // built and then repeats every 5 seconds.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(this::autoSyncUnsavedPurchaseData, 5, 5, TimeUnit.SECONDS);
    }

    public static BillingClientHelper getInstance() {
        // Double-checked locking. The volatile instance field keeps another thread from seeing a
        // partly built helper.
        if (instance == null) {
            synchronized (BillingClientHelper.class) {
                if (instance == null) {
                    instance = new BillingClientHelper();
                }
            }
        }
        return instance;
    }


    private void autoSyncUnsavedPurchaseData() {
        try {
            // Defaults to an empty JSON object, so a run with nothing stored parses to an empty
            // map and returns early.
            String purchaseString = PrefsCache.getStringFrom(Utils.getApp(), BILLING_ORDER_INFO_KEY, "{}");
            HashMap<String, String> hashMap = gson.fromJson(purchaseString, TYPE_TOKEN.getType());
            if (hashMap == null || hashMap.isEmpty()) {
                return;
            }
            Set<Map.Entry<String, String>> set = hashMap.entrySet();
            // Iterates the snapshot parsed here. syncPayInfoToServer re-reads and rewrites the
            // stored map on its own, so its changes do not disturb this loop.
            for (Map.Entry<String, String> entry : set) {
                syncPayInfoToServer(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append("auto sync unsaved purchase data error, msg = ").append(e.getMessage());
        }
    }

    Gson gson = new Gson();

    private void querySku() {
        // Each query passes a single product type for all of its ids, so the subscription ids and
        // the one-time ids go in separate calls.
        if (subsSkuSet != null && subsSkuSet.size() > 0) {
            querySku(new ArrayList<>(subsSkuSet), "subs");
        }

        if (inAppSkuSet != null && inAppSkuSet.size() > 0) {
            querySku(new ArrayList<>(inAppSkuSet), "inapp");
        }


    }

    private Map<String, ProductDetails> productDetailsMap = new HashMap<>(8);

    /**
     * Returns the map field itself, which querySku callbacks keep adding to. Entries appear only
     * after Play answers.
     */
    public Map<String, ProductDetails> getProductDetailsInfo() {
        new StringBuilder().append("total sku details: ").append(gson.toJson(productDetailsMap));
        return productDetailsMap;
    }

    public void getProductPrice(ProductDetails productDetails, String skuType) {
        // skType must be non-null. Any value other than "subs" is treated as a one-time product.
        if (skuType.equals("subs")) {
            List<ProductDetails.SubscriptionOfferDetails> list = productDetails.getSubscriptionOfferDetails();
            if (list == null || list.isEmpty()) {
                return;
            }
            // Uses the first offer's first pricing phase only. Other offers and later phases are
            // ignored.
            ProductDetails.PricingPhase pricingPhase = list.get(0).getPricingPhases().getPricingPhaseList().get(0);
            String formattedPrice = pricingPhase.getFormattedPrice();
            String priceCurrencyCode = pricingPhase.getPriceCurrencyCode();
            proBeanMaps.put(productDetails.getProductId(), new LocalPriceBean(formattedPrice, priceCurrencyCode));
        } else {
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            // A product with no one-time offer details gets no price entry, so loadLocalPrice
            // returns null for it.
            if (oneTimePurchaseOfferDetails != null) {
                String formattedPrice = oneTimePurchaseOfferDetails.getFormattedPrice();
                String priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                proBeanMaps.put(productDetails.getProductId(), new LocalPriceBean(formattedPrice, priceCurrencyCode));
            }
        }

    }


    public void getSkuList() {
        // Only a zero code refreshes the sets and queries Play. A non-zero code or an error keeps
        // the previous sets, and because the sets are replaced, ids the server stops listing drop
        // out.
        ServiceProvider.getInstance().getApi().getSkuTypes(2).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(httpResponse -> {
            if (httpResponse.getCode() == 0) {
                inAppSkuSet = new HashSet<>(8);
                subsSkuSet = new HashSet<>(8);

                List<SkuTypeBean> cancelLogoffBeans = httpResponse.getData();
                for (SkuTypeBean skuTypeBean : cancelLogoffBeans) {
                    if (skuTypeBean.isSupportSubs()) {
                        subsSkuSet.add(skuTypeBean.getProductId());
                    } else {
                        inAppSkuSet.add(skuTypeBean.getProductId());
                    }
                }
                querySku();
            }
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    public BillingClient init(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        // The listener is stored before the early return, so a later init call swaps in its
        // listener for the existing client. The setListener lambda reads this field on each update
        // rather than capturing the first one.
        this.purchasesUpdatedListener = purchasesUpdatedListener;
        if (billingClient != null) {
            return billingClient;
        }
        BillingClientStateListener listener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                StringBuilder sb = new StringBuilder();
                sb.append("初始化链接成功 连接返回code = ")
                        .append(billingResult.getResponseCode())
                        .append(" msg = ").append(billingResult.getDebugMessage());

                try {
                    // Code 0 is BillingResponseCode.OK. Only then is the product list fetched.
                    if (billingResult.getResponseCode() == 0) {
                        getSkuList();
                    }
                    // Any finished setup, successful or not, resets the disconnect count, so later
                    // drops get fresh retries.
                    connectTime.set(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The counter is incremented before the check. Disconnects 1 through 4 each
                // schedule a reconnect, and from the fifth on nothing is scheduled until a
                // finished setup resets the count.
                if (connectTime.addAndGet(1) >= 5) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("onBillingServiceDisconnected connectTime = ")
                        .append(connectTime.get());
                billingReConnect();
            }

            private void billingReConnect() {
                // Runs on the io scheduler because it sleeps 2 seconds between ending and
                // restarting the connection. startConnection receives this same listener, so later
                // callbacks keep using the shared counter.
                Completable.fromAction(() -> {
                    try {
                        billingClient.endConnection();
                        Thread.sleep(2000);
                        billingClient.startConnection(this);
                    } catch (Exception e) {

                    }
                }).subscribeOn(SchedulerProvider.io()).subscribe();
            }
        };
        billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, list) -> {
                    if (this.purchasesUpdatedListener != null) {
                        this.purchasesUpdatedListener.onPurchasesUpdated(billingResult, list);
                    }
                })
                .build();

        try {
            // Returns at once. Setup completes later, in onBillingSetupFinished.
            billingClient.startConnection(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return billingClient;
    }

    public LocalPriceBean loadLocalPrice(String skuId) {
        // Returns null until the product has been queried and priced, or when it had no usable
        // price data.
        return proBeanMaps.get(skuId);
    }

    private void querySku(List<String> itemLists, String skuType) {
        StringBuilder sb = new StringBuilder();
        sb.append("开始查询sku itemLists = ").append(itemLists).append(" skuType = ").append(skuType);
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        for (String item : itemLists) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(item)
                    .setProductType(skuType).build());
        }
        QueryProductDetailsParams.Builder skuDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList);
        // The callback runs asynchronously. A non-zero response code leaves both maps unchanged,
        // and the query is not repeated.
        billingClient.queryProductDetailsAsync(skuDetailsParams.build(), (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() == 0) {
                for (ProductDetails productDetails : productDetailsList) {
                    productDetailsMap.put(productDetails.getProductId(), productDetails);
                    getProductPrice(productDetails, skuType);
                }
            }
        });
    }

    /**
     * The callback receives true when at least one subscription purchase returns true from isAutoRenewing().
     * An empty list gives false.
     */
    public void queryPurchasesState(GooglePayManager.GooglePayCallback payCallback) {
        // Only subscription purchases are checked. The billing result code is not read, so the
        // callback value depends only on the returned list.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, ((billingResult, purchases) -> {
            boolean haveAutoRenewing = false;
            for (Purchase purchase : purchases) {
                new StringBuilder().append("queryPurchasesState: ").append(GsonUtils.toJson(purchase));
                if (purchase.isAutoRenewing()) {
                    // The flag is assigned only inside the true branch, so a later non-renewing
                    // purchase cannot reset it to false.
                    haveAutoRenewing = purchase.isAutoRenewing();
                }
            }

            payCallback.onHaveAutoRenewing(haveAutoRenewing);
        }));
    }

    /**
     * Changes the stored pending map by a four-way rule. Absent and not saved adds purchaseData;
     * present and saved removes the entry; absent and saved, or present and not saved, returns
     * without writing. For example, with {A: x}, the call (A, any, true) leaves {} and (B, y,
     * false) leaves {A: x, B: y}. It always returns true.
     */
    public boolean savePurchaseToken(String orderId, String purchaseData, boolean isSavedSuccess) {
        String purchaseString = PrefsCache.getStringFrom(Utils.getApp(), BILLING_ORDER_INFO_KEY, "{}");
        HashMap<String, String> hashMap = gson.fromJson(purchaseString, TYPE_TOKEN.getType());
        String data = hashMap.get(orderId);
        if (data == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("purchase is null, orderId = ").append(orderId).append(" saved = ").append(isSavedSuccess);
            if (isSavedSuccess) {
                return true;
            } else {
                hashMap.put(orderId, purchaseData);
            }

        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("purchase is not null, orderId = ").append(orderId).append(" saved = ").append(isSavedSuccess);
            if (!isSavedSuccess) {
                return true;
            } else {
                hashMap.remove(orderId);
            }
        }

        String toStringData = gson.toJson(hashMap);
        PrefsCache.putWithContext(Utils.getApp(), BILLING_ORDER_INFO_KEY, toStringData);
        new StringBuilder().append("savePurchaseToken records = ").append(toStringData);
        return true;
    }

    /**
     * Drops the order from the pending map before sending, so the 5-second sync does not resend it
     * while this request runs; a failed send puts it back.
     */
    public void syncPayInfoToServer(String orderId, String purchaseData) {
        new StringBuilder().append("syncPayInfoToServer orderId = ").append(orderId);
        JsonObject body = new JsonObject();
        body.addProperty("orderId", orderId);
        body.addProperty("purchaseData", purchaseData);
        // On this path the "{}" argument is ignored; the call only removes the stored entry if one
        // exists.
        savePurchaseToken(orderId, "{}", true);
        ServiceProvider
                .getInstance()
                .getApi()
                .postAppData2Server(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        // The entry was removed before sending, so this call finds nothing and
                        // writes nothing. A reply with a non-zero code also leaves the order out
                        // of the pending map, so the sync task does not resend it.
                        savePurchaseToken(orderId, purchaseData, true);
                        new StringBuilder().append("auto saved purchaseData success,").append("body = ").append(body);
                    }
                }, throwable -> {
                    // The entry is absent at this point, so it is added even when the order was
                    // not pending before this call.
                    savePurchaseToken(orderId, purchaseData, false);   // not sent: keep it for the next round
                    new StringBuilder()
                            .append("auto save purchaseData error,")
                            .append("body = ")
                            .append(body)
                            .append(" exception = ")
                            .append(throwable);
                });
    }
}
