/*
 * Sends login requests through the ServiceProvider API and reports the results back to the
 * LoginView. Each public action builds an Rx request, applies the shared schedulers and adds the
 * subscription to the inherited disposables. On a response code of 0 the account is first saved
 * through AccountHelper, then the view is told and analytics events are fired; any other code only
 * shows the server message. The error handlers are static, so they can log and show toasts but
 * never reach the view. The IAccountState methods pass this object to AccountHelper for token,
 * login state and saving.
 */
package app.login;

import com.blankj.utilcode.util.LogUtils;

import app.analytics.AdjustTracker;
import app.analytics.LibraryTracker;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.mvp.BasePresenter;

import schedulers.RxSchedulers;

import account.AccountHelper;

import app.util.AppLog;
import app.util.UiUtils;

/**
 * @Description: LoginPresenterImpl 类
 * 实现 LoginPresenter 接口，负责处理登录逻辑
 */
public class LoginPresenterImpl extends BasePresenter<LoginView> implements LoginPresenter, IAccountState {

    public LoginPresenterImpl(LoginView view) {
        super(view);
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void onVisible() {

    }

    /**
     * 发送验证码
     */
    @Override
    public void sendVerificationCode(String email) {
        // 发起获取验证码的请求
        Disposable subscribe = ServiceProvider.getInstance().getApi().sendEmail(email)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(LoginPresenterImpl::ignoreResponse, LoginPresenterImpl::logError);
        // Keeps a reference to the request next to the presenter's other subscriptions instead of
        // dropping the Disposable.
        disposables.add(subscribe);
    }

    /**
     * The success consumer reads nothing from the response, so on success the screen gets no
     * feedback and the response code is never checked.
     */
    public static void ignoreResponse(HttpResponse httpResponse) {
        // 忽略响应结果
    }

    public static void logError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
    }

    /**
     * 游客登录
     */
    @Override
    public void loginAsGuest(int type) {
        // 发起游客登录的请求
        Disposable subscribe = ServiceProvider.getInstance().getApi().regDeviceID()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(result -> handleGuestLoginResponse(type, result), LoginPresenterImpl::logNetworkErrorToast);
        disposables.add(subscribe);
    }

    private void handleGuestLoginResponse(int type, HttpResponse result) {
        AppLog.d(new Gson().toJson(result));
        // Only code 0 counts as success here; any other code just shows the server message.
        if (result.getCode() == 0) {
            // The account is saved with the visitor flag true before onLoginSuccess runs, so the
            // view already sees the stored account. If getData does not hold a LoginResultBean,
            // the cast throws inside the consumer and RxJava passes that throwable to the error
            // handler.
            saveAccountInfo((LoginResultBean) result.getData(), true);
            // 登录成功，调用 showMessageToast 显示成功信息
            view.showMessageToast(result.getMsg());
            // 通知界面登录成功
            view.onLoginSuccess((LoginResultBean) result.getData(), type);
            LibraryTracker.trackEvent("logging", "guest");
            AdjustTracker.trackLoginSuccess(R.string.novel_now_login_visitors_user_success);
        } else {
            // 登录失败，显示错误信息
            view.showMessageToast(result.getMsg());
        }
    }

    /**
     * Used for guest login errors, so it shows the network toast for every error, whatever its
     * cause and whether or not a connection exists.
     */
    public static void logNetworkErrorToast(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
    }

    /**
     * 第三方登录
     */
    @Override
    public void loginWithThirdParty(String token, int loginType) {
        // 准备请求参数
        JsonObject params = new JsonObject();
        params.addProperty("code", token); // 第三方登录的 token
        // The same loginType value later picks the analytics event after success.
        params.addProperty("source", loginType); // 区分 Google 或 Facebook
        // 发起第三方登录的请求
        Disposable subscribe = ServiceProvider.getInstance().getApi().loginWithThirdAccount(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(result -> handleThirdPartyLoginResponse(loginType, result), LoginPresenterImpl::logNetworkError);
        disposables.add(subscribe);
    }

    private void handleThirdPartyLoginResponse(int loginType, HttpResponse result) {
        AppLog.d(new Gson().toJson(result));
        if (result.getCode() == 0) {
            // Saved with the visitor flag false. Messages go through showMessage rather than
            // showMessageToast as in guest login.
            saveAccountInfo((LoginResultBean) result.getData(), false);
            // 登录成功，调用 showMessage 显示成功信息
            view.showMessage(result.getMsg());
            // 通知界面登录成功
            view.onLoginSuccess((LoginResultBean) result.getData(), loginType);
            // Type 2 logs the event with the Facebook success string, type 4 the one with the
            // Google string, and any other type logs nothing.
            switch (loginType) {
                case 2:
                    AdjustTracker.trackLoginOnce(R.string.novel_now_login_facebook_user_success);
                    break;
                case 4:
                    AdjustTracker.trackLoginOnce(R.string.novel_now_login_google_user_success);
                    break;
            }
        } else {
            // 登录失败，显示错误信息
            view.showMessage(result.getMsg());
        }
    }

    /**
     * Third-party errors show the network toast only when NetworkUtils.isConnected() returns false.
     */
    public static void logNetworkError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        if (!NetworkUtils.isConnected()) {
            UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
        }
    }

    @Override
    public String getUserToken() {
        // Passes this presenter as the IAccountState whose token AccountHelper reads.
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean isVisitor) {
        AccountHelper.saveAccountInfo(this, bean, isVisitor);
    }

}
