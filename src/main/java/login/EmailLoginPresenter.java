/*
 * Presenter behind a LoginView that logs a user in by email. loginWithEmail sends email, code and
 * password as a JSON body to loginV2 and handles the reply on the main thread. A reply with code 0
 * saves the account, shows the server message, tells the view and records a tracking event; any
 * other code goes to onLoginFailed. Thrown errors take the handleError path instead. The request's
 * Disposable is kept in a field and released from onDestroy, and the other lifecycle calls pass
 * through to LifecycleDispatcher or to the interface defaults.
 */
package login;

import com.blankj.utilcode.util.LogUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import account.AccountHelper;
import app.analytics.AdjustTracker;
import app.mvp.DisposableUtil;
import app.mvp.LifecycleDispatcher;
import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import app.util.AppLog;
import app.util.UiUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

public class EmailLoginPresenter implements EmailLoginContract, IAccountState {

    /**
     * Set once in the constructor; every login outcome, success or failure, is reported here.
     */
    public final LoginView view;
    /**
     * Holds only the latest login request; a second loginWithEmail call replaces it, so onDestroy
     * releases only that one.
     */
    public Disposable disposable;

    public EmailLoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * The message is always logged. The network toast shows only when NetworkUtils.isConnected()
     * returns false; online, the view hears of the failure with code -1, which no field claims.
     */
    public void handleError(Throwable e) {
        LogUtils.e(e.getMessage());
        if (!NetworkUtils.isConnected()) {
            UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
        } else {
            view.onLoginFailed(-1, e.getMessage());
        }
    }

    private void handleLoginResponse(HttpResponse response) {
        AppLog.json(new Gson().toJson(response));
        // Only code 0 is success; any other value, negative codes included, is passed to
        // onLoginFailed with the server's message.
        if (response.getCode() == 0) {
            // The account is saved before the view hears of success, so onLoginSuccess runs after
            // the save call has returned.
            saveAccountInfo((LoginResultBean) response.getData(),false);
            view.showMessage(response.getMsg());
            view.onLoginSuccess();
            AdjustTracker.trackLoginOnce(R.string.novel_now_login_email_user_success);
        } else {
            view.onLoginFailed(response.getCode(), response.getMsg());
        }
    }

    public void init() {

    }

    /**
     * Hands the given Disposable, together with this presenter, to DisposableUtil.dispose.
     */
    public void subscribe(Disposable disposable) {
        DisposableUtil.dispose(this, disposable);
    }

    public void unsubscribe() {
        // Sends the stored request through subscribe; the field is still null if loginWithEmail
        // never ran.
        subscribe(disposable);
    }

    @Override
    public void onFirstShown() {
        LifecycleDispatcher.dispatchFirstShown(this);
    }

    @Override
    public void loginWithEmail(String emailAddress, String emailCode, String password) {
        // Gson's addProperty stores a null argument as JsonNull, so all three keys are always
        // present in the body.
        JsonObject requestMap = new JsonObject();
        requestMap.addProperty("emailCode", emailCode);
        requestMap.addProperty("email", emailAddress);
        requestMap.addProperty("password", password);

        // observeOn moves both handlers onto the main thread, where they touch the view and show
        // toasts.
        disposable = ServiceProvider.getInstance()
                .getApi().loginV2(requestMap)
                .observeOn(RxSchedulers.getInstance().mainThread())
                .subscribe(this::handleLoginResponse, this::handleError);
    }

    @Override
    public void onShown() {
        LifecycleDispatcher.dispatchShown(this);
    }

    @Override
    public void onHidden() {
        LifecycleDispatcher.dispatchHidden(this);

    }

    @Override
    public String getUserToken() {
        // Token and login state are read from AccountHelper with this presenter passed in.
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Runs init, which does nothing here.
        init();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releasing the pending request at destroy keeps its handlers from running against a view
        // that is gone.
        unsubscribe();
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Pause, resume, start and stop add nothing and fall back to the contract's default
        // methods.
        EmailLoginContract.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        EmailLoginContract.super.onResume(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        EmailLoginContract.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        EmailLoginContract.super.onStop(owner);
    }

    /**
     * Login passes isVisitor as false.
     */
    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean isVisitor) {
        AccountHelper.saveAccountInfo(this, bean, isVisitor);
    }

}
