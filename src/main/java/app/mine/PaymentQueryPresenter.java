/*
 * Each requestPayment call fetches the getSendIds result and passes the BikiniBottomBean straight
 * to the PaymentQueryView's showPayment.
 */
package app.mine;

import com.blankj.utilcode.util.GsonUtils;

import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;

public class PaymentQueryPresenter extends BasePresenter {

    public PaymentQueryPresenter(PaymentQueryView vv) {
        super(vv);
    }

    private void onPaymentQueried(BikiniBottomBean m) {
        // debug text is built but not written anywhere
        new StringBuilder("queryPayment: ").append(GsonUtils.toJson(m));
        ((PaymentQueryView) view).showPayment(m);
    }

    private static void onError(Throwable e) {
        // errors of the payment query are ignored
    }

    /**
     * Each call starts a new request, with the lifecycle transformer applied after the schedulers,
     * and its disposable is added to the inherited disposables.
     */
    public void requestPayment() {
        Disposable d = ServiceProvider.getInstance().getApi()
                .getSendIds()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(b -> onPaymentQueried(b),
                        t -> onError(t));
        this.disposables.add(d);
    }
}
