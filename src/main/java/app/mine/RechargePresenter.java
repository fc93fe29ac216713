/*
 * Each server call goes through the app schedulers, and its disposable joins the inherited
 * disposables; the product and status requests are also bound by the lifecycle transformer.
 * Responses go to private handlers that cast view to GooglePayContract, the type the constructor
 * accepts. Billing results reach the view only after onCreate has registered the callback. Account
 * queries delegate to AccountHelper with this presenter.
 */
package app.mine;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import androidx.lifecycle.LifecycleOwner;

import account.AccountHelper;
import app.analytics.LibraryTracker;
import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import app.util.AppLog;
import app.util.UiUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.mine_fennolio.bean.ProductData;

/**
 * Presenter for the top-up screen: loads products, creates orders, submits feedback and routes
 * GooglePayManager callbacks to the GooglePayContract.
 */
public class RechargePresenter extends BasePresenter implements ProductPurchaseView, IAccountState {

    public RechargePresenter(GooglePayContract vv) {
        super(vv);
    }

    /**
     * Failures of the getGpAppStatus request are only logged.
     */
    private static void onAlarmUpdateError(Throwable t) {
        LogUtils.e("updateAlarmInfo error = " + t.getMessage());
    }

    private static void onAutoRenewChecked(Boolean s) {
        // the result is not used
    }

    /**
     * Feedback failures are both logged and shown with the throwable's message.
     */
    private void onFeedbackError(Throwable e) {
        LogUtils.e(e.getMessage());
        ((GooglePayContract) view).showMessage(e.getMessage());
    }

    private void onFeedbackSubmitted(HttpResponse o) {
        ((GooglePayContract) view).showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    /**
     * Replaces the screen with the empty error view carrying the network error text.
     */
    private void onProductListError(Throwable t) {
        LogUtils.e("getProductList::" + t.getMessage());
        ((GooglePayContract) view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    /**
     * The data is set and the error view hidden even when the item list is empty.
     */
    private void onProductDataLoaded(ProductData bean) {
        AppLog.d("productData ::" + new Gson().toJson(bean));
        ((GooglePayContract) view).setProductData(bean);
        ((GooglePayContract) view).hideEmptyErrorView();
        // An empty item list is reported with id 2; the result is discarded.
        if (com.blankj.utilcode.util.CollectionUtils.isEmpty(bean.getItems())) {
            onDeleteItem(2);
        }
    }

    private void onOrderIdReceived(HttpResponse o) {
        // debug text is built but not written anywhere
        new StringBuilder("getOrder: ").append(new Gson().toJson(o));
        // Only code 0 counts as success here; any other code marks the order as failed and toasts
        // the server message, while a network error goes to onOrderIdError and fails without a
        // toast.
        if (o.getCode() == 0) {
            // String.valueOf uses the data's toString, so the id is passed on as text in whatever
            // type it was parsed as.
            String orderId = String.valueOf(o.getData());
            ((GooglePayContract) view).onOrderId(orderId);
        } else {
            ((GooglePayContract) view).onOrderIdFail();
            UiUtils.showToast(o.getMsg());
        }
    }

    private void onOrderIdError(Throwable r) {
        ((GooglePayContract) view).onOrderIdFail();
    }

    /**
     * Builds a JSON body from the feedback and posts it, e.g. rv 3 and "slow" give
     * {"type":3,"desc":"slow"}; success shows the submitted message.
     */
    @Override
    public void onFeedbackSent(int rv, String etStr) {
        JsonObject body = new JsonObject();
        body.addProperty("type", rv);
        body.addProperty("desc", etStr);

        Disposable repo = ServiceProvider.getInstance()
                .getApi()
                .postUserData(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(r -> onFeedbackSubmitted(r),
                        t -> onFeedbackError(t));
        disposables.add(repo);
    }

    /**
     * Queries getGpAppStatus for id and passes the Boolean answer to onAutoRenewChecked; errors
     * only reach the log.
     */
    @Override
    public void onDeleteItem(int id) {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .getGpAppStatus(id)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(b -> onAutoRenewChecked(b),
                        t -> onAlarmUpdateError(t));
        disposables.add(d);
    }

    /**
     * Loads the product list for the type id and hands it to onProductDataLoaded.
     */
    @Override
    public void onSelectType(int id) {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .getProductList(id)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(b -> onProductDataLoaded(b),
                        t -> onProductListError(t));
        disposables.add(d);
    }

    /**
     * The three account methods delegate to AccountHelper, passing this presenter as the account
     * state.
     */
    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean account, boolean keepLoginToast) {
        AccountHelper.saveAccountInfo(this, account, keepLoginToast);
    }

    /**
     * Requests an order id for the item's type and product id, sending its list position as the
     * final argument.
     */
    @Override
    public void onItemSelected(ProductData.ItemsBean bean, int position) {
        Disposable disposable = ServiceProvider.getInstance()
                .getApi()
                .postCharge(0, bean.getType(), bean.getProductId(), 2, position)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(r -> onOrderIdReceived(r),
                        t -> onOrderIdError(t));
        disposables.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        GooglePayManager.get().initGoogleBilling(owner, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onGooglePayCancel() {
                // A result that arrives while view is null is dropped.
                if (view != null) {
                    ((GooglePayContract) view).onGooglePayCancel();
                }
            }

            @Override
            public void onGooglePaySuccess(String productId, String orderId) {
                // The tracking event is recorded before the null check, so it counts every success
                // even when no view is held.
                LibraryTracker.trackEvent("me_click", "TopUpPagePay");
                if (view != null) {
                    ((GooglePayContract) view).onGooglePaySuccess(productId, orderId);
                }
            }

            // Renewal status reports are ignored.
            @Override
            public void onHaveAutoRenewing(boolean haveRenew) {

            }
        });
    }
}
