package app.mine;

import androidx.lifecycle.LifecycleOwner;

import app.account.AccountHelper;
import app.analytics.LibraryTracker;
import app.lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import GarlaRo.ServiceProvider;
import app.rx.Disposable;
import app.scheduler.RxSchedulers;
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
 * GooglePayManager callbacks to the RechargeView.
 */
public class RechargePresenter extends BasePresenter implements ProductPurchaseView, IAccountState {

    public RechargePresenter(RechargeView vv) {
        super(vv);
    }

    private static void onAlarmUpdateError(Throwable t) {
        com.blankj.utilcode.util.Lu3007Io6_2.o1c("updateAlarmInfo error = " + t.getMessage());
    }

    private static void onAutoRenewChecked(Boolean s) {
        // the result is not used
    }

    private void onFeedbackError(Throwable e) {
        com.blankj.utilcode.util.Lu3007Io6_2.o1c(e.getMessage());
        ((RechargeView) view).showMessage(e.getMessage());
    }

    private void onFeedbackSubmitted(HttpResponse o) {
        ((RechargeView) view).showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    private void onProductListError(Throwable t) {
        com.blankj.utilcode.util.Lu3007Io6_2.o1c("getProductList::" + t.getMessage());
        ((RechargeView) view).showEmptyErrorView(com.blankj.utilcode.util.cI6II_2.L00Lcc1().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    private void onProductDataLoaded(ProductData bean) {
        AppLog.d("productData ::" + new Gson().toJson(bean));
        ((RechargeView) view).setProductData(bean);
        ((RechargeView) view).hideEmptyErrorView();
        // Depending on this check of the item list, updateAlarmInfo is sent with id 2; its result
        // is discarded.
        if (com.blankj.utilcode.util.cLcI_2.L〇L(bean.getItems())) {
            onDeleteItem(2);
        }
    }

    private void onOrderIdReceived(HttpResponse o) {
        // debug text is built but not written anywhere
        new StringBuilder("getOrder: ").append(new Gson().toJson(o));
        // Only code 0 is success here, while AutoUnlockPresenter also accepts 200.
        if (o.getCode() == 0) {
            // String.valueOf turns null data into the text "null".
            String orderId = String.valueOf(o.getData());
            ((RechargeView) view).onOrderId(orderId);
        } else {
            ((RechargeView) view).onOrderIdFail();
            // On a failed code the view is told first, then the server message is shown as a
            // toast.
            UiUtils.showToast(o.getMsg());
        }
    }

    /**
     * A network error reports the failure to the view without a message.
     */
    private void onOrderIdError(Throwable r) {
        ((RechargeView) view).onOrderIdFail();
    }

    @Override
    public void onFeedbackSent(int rv, String etStr) {
        // The body fields type and desc carry the feedback category and its text.
        JsonObject body = new JsonObject();
        body.addProperty("type", rv);
        body.addProperty("desc", etStr);

        // Feedback and order requests are held only in disposables, without the lifecycle
        // transformer used for the list requests.
        Disposable repo = ServiceProvider.getInstance()
                .getApi()
                .submitFeedback(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(r -> onFeedbackSubmitted((HttpResponse) r),
                        t -> onFeedbackError((Throwable) t));
        disposables.add(repo);
    }

    @Override
    public void onDeleteItem(int id) {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .updateAlarmInfo(id)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(b -> onAutoRenewChecked((Boolean) b),
                        t -> onAlarmUpdateError((Throwable) t));
        disposables.add(d);
    }

    @Override
    public void onSelectType(int id) {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .getProductList(id)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(b -> onProductDataLoaded((ProductData) b),
                        t -> onProductListError((Throwable) t));
        disposables.add(d);
    }

    @Override
    public String getUserToken() {
        // Account methods delegate to AccountHelper with this presenter as the state holder.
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

    @Override
    public void onItemSelected(ProductData.ItemsBean bean, int position) {
        Disposable disposable = ServiceProvider.getInstance()
                .getApi()
                .getOrder(0, bean.getType(), bean.getProductId(), 2, position)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(r -> onOrderIdReceived((HttpResponse) r),
                        t -> onOrderIdError((Throwable) t));
        disposables.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Billing is set up with the lifecycle owner in onCreate; each callback checks view for
        // null before using it.
        GooglePayManager.get().initGoogleBilling(owner, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    ((RechargeView) view).onGooglePayCancel();
                }
            }

            @Override
            public void onGooglePaySuccess(String productId, String orderId) {
                // The tracking event is sent even when view is null.
                LibraryTracker.trackEvent("me_click", "TopUpPagePay");
                if (view != null) {
                    ((RechargeView) view).onGooglePaySuccess(productId, orderId);
                }
            }

            // The auto-renew status is not used.
            @Override
            public void onHaveAutoRenewing(boolean haveRenew) {

            }
        });
    }
}
