/*
 * Runs a membership purchase screen: onCreate wires Google billing so purchase results and
 * cancellations reach the view, loadVipList fetches membership products into the view, purchaseVip
 * starts a billing order for a chosen product, and submitFeedback posts a feedback entry. Network
 * calls go through the shared scheduler transformer, the product list is also bound through
 * LifecycleProvider's transformer, and each subscription is added to the presenter's disposables.
 */
package app.mine;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;
import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.mine_fennolio.bean.VIPInfoListModel;

import app.mvp.BasePresenter;

public class MembershipPresenter extends BasePresenter<GooglePayView> implements MembershipView2 {

    public MembershipPresenter(GooglePayView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The callback forwards only success and cancellation; the auto-renewing notice is
        // received and ignored. Each forward checks that the view is not null first.
        GooglePayManager.get().initGoogleBilling(owner, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onHaveAutoRenewing(boolean haveAutoRenewing) {

            }

            @Override
            public void onGooglePaySuccess(String orderId, String productId) {
                if (null != view) {
                    view.onGooglePaySuccess(orderId, productId);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (null != view) {
                    view.onGooglePayCancel();
                }
            }
        });
    }

    @Override
    public void loadVipList() {
         Disposable disposable = ServiceProvider.getInstance().getApi().getVipInfoLists()
                 .compose(RxSchedulers.getInstance().applySchedulers())
                 .compose(LifecycleProvider.transformer())
                .subscribe(this::handleMembershipProducts , this::handleMembershipError);
         disposables.add(disposable);
    }

    private void handleMembershipProducts(CommonBeanWrapper vipListModels) {
        // The wrapper's items go to the view as they are, and hiding the error view afterward
        // clears any earlier failure state.
        view.setMembershipProduct(vipListModels.items);
        view.hideEmptyErrorView();
    }

    private void handleMembershipError(Throwable throwable) {
        LogUtils.e("getMembershipProduct::" + throwable.getMessage());
        // Errors show the network-error text with the tag "1", the same tag the other presenters
        // here pass to showEmptyErrorView.
        view.showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error) , "1");
    }

    @Override
    public void purchaseVip(Activity activity, VIPInfoListModel model) {
        // A null model does nothing; otherwise type, type name, product id and price are passed
        // straight to the billing manager.
        if (null != model) GooglePayManager.get().payOrder(activity, model.getType(), model.getTypeName(), model.getProductId(), model.getPrice());
    }

    @Override
    public void submitFeedback(int feedbackType , String content) {


        // The body is a JSON object with "type" set to the feedback type and "desc" to the text;
        // any response shows the submitted message without checking its code, and a failure shows
        // the raw error message.
        JsonObject params = new JsonObject();
        params.addProperty("type", feedbackType);
        params.addProperty("desc", content);

        Disposable disposable = ServiceProvider.getInstance().getApi().postUserData(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(rsp -> handleFeedbackSubmitted(rsp),
                        throwable -> handlePayError(throwable));
        disposables.add(disposable);

    }

    private void handleFeedbackSubmitted(HttpResponse rsp) {
        view.showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    private void handlePayError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }
}
