/*
 * Connects a web page screen to native services. Each public method either starts an API call,
 * whose result is delivered on the RxSchedulers schedulers and kept in the shared disposable
 * container, or passes JSON from the page to the Google billing manager. Results go back through
 * WebUiView callbacks for rating, image refresh, notify setting and payment outcomes. onCreate
 * registers the billing callback that passes payment success and cancel to the view. syncCookies
 * rebuilds the WebView cookies for the base H5 URL from stored login data. It adds device and
 * locale details only once the policy window flag is set.
 */
package MeldaZo;

import app.mvp.BasePresenter;

import app.startup.DeviceIdManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import GarlaRo.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;
import com.fennolio.novel.ui.webui_fennolio.bean.FilePathBean;
import com.fennolio.novel.ui.webui_fennolio.bean.H5OrderInfoBean;
import com.fennolio.novel.ui.webui_fennolio.bean.ProductInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import account.AccountHelper;

import config.H5Urls;

import schedulers.RxSchedulers;

import app.util.FeedbackHelper;
import app.util.UiUtils;
import app.util.PrefsCache;
import app.util.StringHelper;

/**
 * Implements IAccountState so that AccountHelper can save a login result and answer token and
 * login queries with this presenter as the owner.
 */
public class WebUiPresenter extends BasePresenter implements IAccountState {

    /** The presenter's request container (BasePresenter.disposables), disposed with it. */
    private final CompositeDisposable compositeDisposable = disposables;

    public WebUiPresenter(WebUiView view) {
        super(view);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);

        // Each callback checks view for null before passing the result on, so a result that
        // arrives with no attached view is dropped; the auto-renew report is ignored.
        GooglePayManager.get().initGoogleBilling(owner, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onGooglePaySuccess(String productId, String orderId) {
                if (view != null) {
                    ((WebUiView) view).onGooglePaySuccess(productId, orderId);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    ((WebUiView) view).onGooglePayCancel();
                }
            }

            @Override
            public void onHaveAutoRenewing(boolean autoRenewing) {
            }
        });
    }

    @Override
    public void saveAccountInfo(LoginResultBean data, boolean isVisitor) {
        AccountHelper.saveAccountInfo(this, data, isVisitor);
    }

    /**
     * Fires the personal-data sync with no result or error handler; the subscription is kept only
     * so that disposing the presenter can cancel it.
     */
    public void triggerSync() {
        Disposable subscription = ServiceProvider.getInstance().getApi().syncPersonalData()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe();
        compositeDisposable.add(subscription);
    }

    /**
     * Sends the same personal-data sync request as triggerSync and likewise ignores the result.
     */
    public void triggerSyncAll() {
        Disposable subscription = ServiceProvider.getInstance().getApi().syncPersonalData()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe();
        compositeDisposable.add(subscription);
    }

    /**
     * On success the view is told the Google rate succeeded, and errors are only printed;
     * LifecycleProvider.transformer is applied as well as the disposable container.
     */
    public void addToBookshelf() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getBookshelfAddInfo()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::reportRateSuccess, Throwable::printStackTrace);
        compositeDisposable.add(disposable);
    }

    /**
     * The response body is ignored; only a successful emission matters.
     */
    private void reportRateSuccess(AddBookshelf data) {
        ((WebUiView) view).reportGoogleRateSuccess();
    }

    /**
     * Builds the cookie list, joins it with "; " and compares that with what CookieManager returns
     * for the base URL, rewriting only when they differ. For example, uid 42 and token abc start
     * the string with "userId=42; token=abc"; a missing stored id gives userId=-1.
     */
    public void syncCookies(Context context, String googlePlayId, boolean isGooglePlay) {
        int uid = PrefsCache.getIntFrom(context, "user_id", -1);
        String token = PrefsCache.getStringFrom(context, "user_token", "");
        List<String> cookies = new ArrayList<>();
        String cookieG = String.format("userId=%d", uid);
        String cookieT = String.format("token=%s", token);
        // Throws NullPointerException if the API client singleton returns null.
        Objects.requireNonNull(ApiClient.getInstance());
        // The app-info value names the channel: google when isGooglePlay is true, otherwise
        // readerhub, always followed by /android.
        String cookieX = String.format("X-App-Info=%s", "2.8.0" + "/" + (isGooglePlay ? "google" : "readerhub") + "/android");
        String cookieV = String.format("version=%s", "2.7.0");
        String cookieStatusBarHeight = String.format("status-bar-height=%d", getStatusBarHeight());
        cookies.add(cookieG);
        cookies.add(cookieT);
        cookies.add(cookieX);
        cookies.add(cookieV);
        cookies.add(cookieStatusBarHeight);
        // Device id, model, phone number, SIM country, language, country and time zone are added
        // only when HAS_INIT_POLICY_WINDOW is stored as true; otherwise the page gets five
        // cookies.
        if (PrefsCache.getBoolean2("HAS_INIT_POLICY_WINDOW", false)) {
            String cookieD = String.format("device=%s", DeviceIdManager.getInstance().getDeviceId());
            String cookieDI = String.format("device-info=%s", FeedbackHelper.getDeviceModel());
            String cookiePh = String.format("phone=%s", PrefsCache.getStringFrom(context, "phone_number", ""));
            String cookieCF = String.format("carrier-filter=%s", FeedbackHelper.getSimCountry());
            String cookieLF = String.format("language-filter=%s", Locale.getDefault().getLanguage());
            String cookieCF2 = String.format("country-filter=%s", Locale.getDefault().getCountry());
            String cookieTF = String.format("tz-filter=%s", TimeZone.getDefault().getID());
            cookies.add(cookieD);
            cookies.add(cookieDI);
            cookies.add(cookiePh);
            cookies.add(cookieCF);
            cookies.add(cookieLF);
            cookies.add(cookieCF2);
            cookies.add(cookieTF);
        }
        String requestCookie = StringHelper.join(cookies, "; ");
        CookieManager cookieManager = CookieManager.getInstance();
        String url = H5Urls.BASE_URL;
        // Nothing to do when the WebView already holds the same cookies
        if (TextUtils.equals(cookieManager.getCookie(url), requestCookie)) {
            return;
        }
        // removeAllCookies clears every cookie the WebView holds, not only those for this URL,
        // before each cookie is set one by one; with a null callback, nothing reports when the
        // removal finishes.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
        cookieManager.setCookie(url, cookieG);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        // Writes the in-memory cookies to persistent storage.
        cookieManager.flush();// 同步
    }

    /**
     * The result goes to the static handleAccountResponse, so this call touches no view.
     */
    public void fetchAccountInfo() {
        Disposable subscription = ServiceProvider.getInstance().getApi().getAccount()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(WebUiPresenter::handleAccountResponse, Throwable::printStackTrace);
        compositeDisposable.add(subscription);
    }

    /**
     * Stores the account only when code is 0 and data is present; any other response is ignored.
     * The data is cast to AccountBean, so this handler fits only the account endpoint.
     */
    public static void handleAccountResponse(HttpResponse response) {
        if (response.getCode() == 0 && response.getData() != null) {
            PrefsCache.saveAccount((AccountBean) response.getData());
        }
    }


    /**
     * Empty data, or JSON that parses to null, starts no purchase; the outcome arrives later
     * through the billing callback registered in onCreate.
     */
    public void payProduct(Activity activity, String data) {
        if (!TextUtils.isEmpty(data)) {
            ProductInfoBean bean = new Gson().fromJson(data, ProductInfoBean.class);
            if (bean != null) {
                GooglePayManager.get().payOrder(activity, bean.getChargeType(),
                        bean.getType(), bean.getTypeName(), bean.getProductId(), bean.getPrice());
            }
        }
    }

    /**
     * Reads the nested value object of an H5 order and passes its four fields, without a charge
     * type, to the shorter payOrder overload; a missing value object skips payment.
     */
    public void payH5Order(Activity activity, String data) {
        if (!TextUtils.isEmpty(data)) {
            H5OrderInfoBean bean = new Gson().fromJson(data, H5OrderInfoBean.class);
            H5OrderInfoBean.ValueBean valueBean = bean.getValue();
            if (valueBean != null) {
                GooglePayManager.get().payOrder(activity, valueBean.getType(),
                        valueBean.getTypeName(), valueBean.getProductId(), valueBean.getPrice());
            }
        }
    }

    /**
     * On success the view is told the notify setting was saved; errors are only printed.
     */
    public void updateNotifySetting() {
        Disposable subscription = ServiceProvider.getInstance().getApi().postCollect()
                .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(this::notifySettingSuccess, Throwable::printStackTrace);
        compositeDisposable.add(subscription);
    }

    private void notifySettingSuccess(HttpResponse data) {
        ((WebUiView) view).reportNotifySettingSuccess();
    }

    /**
     * Sends the file as the multipart part named image, using the file's own name. Success passes
     * the returned full path to the view, and failure shows a toast; both dismiss the shared
     * loading indicator.
     */
    public void uploadImage(File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        Disposable disposable = ServiceProvider.getInstance().getApi().uploadImage(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::refreshUploadedImage, WebUiPresenter::handleUploadError);
        compositeDisposable.add(disposable);
    }

    public static void handleUploadError(Throwable throwable) {
        LoadingManager.getInstance().dismissLoading();
        UiUtils.showToastResId(R.string.novel_now_txt_upload_pic_error);
    }

    private void refreshUploadedImage(FilePathBean data) {
        ((WebUiView) view).refreshImage(data.getFullPath());
        LoadingManager.getInstance().dismissLoading();
    }

    /**
     * Error handler for submitFeedback: logs the throwable's message and shows it on the view.
     */
    private void showErrorMessage(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        ((WebUiView) view).showMessage(throwable.getMessage());
    }

    private void showFeedbackSubmitted(HttpResponse data) {
        ((WebUiView) view).showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    /**
     * Posts a JSON body with the fields type and desc; for example, type 2 and "slow" send
     * {"type":2,"desc":"slow"}. Success shows the feedback-submitted string and failure shows the
     * error text.
     */
    public void submitFeedback(int type, String feedback) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.addProperty("desc", feedback);
        Disposable disposable = ServiceProvider.getInstance().getApi().postUserData(body)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::showFeedbackSubmitted, this::showErrorMessage);
        compositeDisposable.add(disposable);
    }

    /**
     * Looks up the platform dimension status_bar_height by name on the application resources and
     * returns it in pixels for the status-bar-height cookie.
     */
    public final int getStatusBarHeight() {
        Resources r = Utils.getApp().getResources();
        return r.getDimensionPixelSize(r.getIdentifier("status_bar_height", "dimen", "android"));
    }
}
