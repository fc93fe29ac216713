/*
 * Presenter for the home screen that fetches the account on every resume, reports an email record
 * and loads popup items. Each is an Rx call moved onto schedulers, tied to the lifecycle and added
 * to the inherited disposables. Account results are cached and announced by event, and popup items
 * go to the PopView passed to the constructor.
 */
package app.home;

import GarlaRo.ServiceProvider;

import androidx.lifecycle.LifecycleOwner;

import app.mvp.BasePresenter;
import app.util.PrefsCache;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.core_fennolio.bean.PopBean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.event.ProfileUpdateEvent;

import app.eventbus.EventBus2;

import lifecycle.LifecycleProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;

public class HomePresenter extends BasePresenter implements HomeView {

    public HomePresenter(PopView view) {
        super(view);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        //加载账户
        loadAccount();
    }

    @Override
    public void loadAccount() {
        // Errors are only printed, so a failed load leaves the cached account as it was.
        Disposable disposable = ServiceProvider.getInstance().getApi().getAccount()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe((account) -> applyAccount(account), throwable -> throwable.printStackTrace());

        disposables.add(disposable);
    }

    @Override
    public void sendEmailRecord(String userId, String emailRecordId) {//发送邮箱记录
        JsonObject postData = new JsonObject();
        postData.addProperty("userId",userId);
        postData.addProperty("emailRecordId",emailRecordId);

        // The response is not read; the call only reports the record to the server.
        Disposable disposable = ServiceProvider.getInstance().getApi().postEnRe4Server(postData)
                .map(response -> (HttpResponse<Object>) response)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe();

        disposables.add(disposable);
    }

    @Override
    public void loadPopWindow() {
        // A null result is skipped in showPopWindow, so the view is not touched.
        Disposable disposable = ServiceProvider.getInstance().getApi().getPopData(1)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe((popwindow) -> showPopWindow(popwindow), throwable -> throwable.printStackTrace());

        disposables.add(disposable);
    }

    /**
     * Static so other code can apply an account too. The cache is written before
     * ProfileUpdateEvent is posted, so listeners are told only after the save; null is ignored.
     */
    public static void applyAccount(AccountBean accountBean) {
        if (accountBean != null) {
            PrefsCache.saveAccount(accountBean);
            EventBus2.getDefault().post(new ProfileUpdateEvent());
            LogUtils.dTag("Account", "coin:" + accountBean.getCoin() + ",Bonus:" + accountBean.getBonus());
        }
    }


    /**
     * The declared checked exceptions pass through from setPopWindow. Inside the subscribe lambda
     * a throw goes to the error consumer and is printed.
     */
    private void showPopWindow(PopBean popBean) throws MalformedURLException, NoSuchAlgorithmException{
        if (popBean != null) {
            ((PopView) view).setPopWindow(popBean.getItems());
        }
    }
}
