/*
 * Hosts a WebView page whose URL comes from the launching intent, extends that URL with query
 * parameters, and reads the final query string to set up the title bar, share button, login
 * requirement and cookie sync. Page scripts reach native code as MethodEvent posts on EventBus;
 * onEventMethod stores the event's callback name and parameter in fields, then starts a payment,
 * image pick, notification, review, profile or forced-login flow. WebUiPresenter does the network
 * work and reports back through the WebUiView methods here, which answer the page by loading
 * "javascript:" URLs built from that stored callback. initData must run first, because it wires
 * the listeners, settings and image picker before loading the page.
 */
package com.fennolio.novel.ui.webui_fennolio;

import MeldaZo.WebUiPresenter;
import MeldaZo.WebUiView;

import GarlaRo.ServiceProvider;

import account.AccountHelper;

import lifecycle.LifecycleProvider;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import app.bridge.DeepLinkHandler;

import top.zibin.luban.OnCompressListener;

import app.event.MethodEvent;

import app.flag.BooleanHolder;

import event.LoginSuccessEvent;

import app.garrimex.GarriMexManager;

import app.mvp.ErrorViews;

import app.pay.dialog.PayFeedbackDialog;

import com.blankj.utilcode.util.NetworkUtils;

import app.util.Navigator;

import util.NotificationUtils;

import app.util.PrefsCache;

import app.util.UiUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.CommonTitleView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.app_view.widgets.TitleViewHelper;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.images_fennolio.ImagePicker;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.mine_fennolio.MineEditUIActivity;
import com.fennolio.novel.ui.mine_fennolio.bean.ProfileBean;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import org.greenrobot.eventbus.Subscribe;

import dialog.CommonDialog;

import schedulers.RxSchedulers;

import app.startup.AccountStorage;

import top.zibin.luban.Luban;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as an IAccountState whose token, login and save calls all
 * delegate to AccountHelper.
 */
public class WebUIActivity extends BaseMvpActivity<WebUiPresenter> implements WebUiView, IAccountState {

    @BindView(R.id.loadingBar)
    ProgressBar loadingBar;
    @BindView(R.id.mCtvTitle)
    CommonTitleView mCtvTitle;
    @BindView(R.id.mWvView)
    WebView mWvView;
    @BindView(R.id.emptyErrorView)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.frame_root)
    FrameLayout frameRoot;
    @BindView(R.id.fl_customer_services)
    FrameLayout flCustomerServices;
    @BindView(R.id.iv_customer_service)
    ImageView ivCustomerService;
    @BindView(R.id.view_cover)
    View view_cover;

    /**
     * Starts as the "url" extra, gets type, page and toFrom parameters appended and is URL-decoded
     * in initData; the navigation hooks also match later URLs against it as a substring.
     */
    public String url;
    public int type;
    public String toFrom;
    public String page;
    /**
     * Replaced in initData by the "share" query value, which is null when the parameter is absent.
     */
    public String shareFlag = "0";
    /**
     * JS function name from the most recent MethodEvent; every script sent back to the page calls
     * it, and onGooglePayEvent reloads the page only while it is empty.
     */
    public String callback;
    public String methodParam;
    public boolean showTitleBar;
    /**
     * Set when the user is sent to the system notification settings so that onResume can check the
     * result on return.
     */
    public boolean pendingNotifyCheck = false;
    /**
     * Set after the store page is opened; while true, every onResume calls addToBookshelf until
     * reportGoogleRateSuccess clears it.
     */
    public boolean pendingRateCheck = false;
    /**
     * Once true, the navigation hooks stop re-evaluating it, and both back paths finish the
     * activity instead of going back in WebView history.
     */
    public boolean paySuccess = false;
    public boolean fromVipPage = false;

    public final ImagePicker imagePicker = new ImagePicker();
    /**
     * Holds the methodParam of a checkForcedLogin request while the login dialog is open, so
     * onForceLogin can load it after login.
     */
    public String pendingUrl = "";

    @Override
    public WebUiPresenter createPresenter() {
        return new WebUiPresenter(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_h5);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        // View.post queues the change on the UI thread, so presenter callbacks can hide the view
        // from any thread.
        emptyErrorView.post(this::hideEmptyErrorViewNow);
    }

    private void hideEmptyErrorViewNow() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    /**
     * Enables JavaScript and pop-up windows, disables file access and caching, and pins text zoom
     * at 100 so system font scaling does not resize the page; it also starts keyboard tracking.
     * mWvView must already be bound.
     */
    public final void initWebSettings() {
        WebSettings webSettings = mWvView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("UTF-8");
        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardHeightChanged);
    }

    private void onKeyboardHeightChanged(int height) {
        // Example: a reported keyboard height of 600 builds "javascript:keyboardHide('600');",
        // which runs on the UI thread.
        String callBack = String.format("javascript:keyboardHide('%d');", height);
        System.out.println("-------->" + callBack);
        ThreadUtils.runOnUiThread(() -> runJsIfAttached(callBack));
        // The bottom margin is set to the keyboard height so the web content stays above the
        // keyboard; the cast requires frameRoot's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frameRoot.getLayoutParams();
        lp.bottomMargin = height;
        frameRoot.setLayoutParams(lp);
    }

    private void runJsIfAttached(String script) {
        // Loading a "javascript:" URL runs the script in the current page instead of navigating.
        if (mWvView != null) mWvView.loadUrl(script);
    }

    public final void initImagePicker() {
        imagePicker.registerLaunchers(this);
        // Each picked or captured image goes to handleImagePicked, which shows a loading indicator
        // and starts compression.
        imagePicker.setCallback((uri, type) -> handleImagePicked(uri, type));
    }

    public final void compressAndUpload(String path) {
        // A one-element array lets the anonymous listener store its result, because captured
        // locals must be effectively final.
        final File[] compress = new File[1];
        // With Luban, ignoreBy(100) leaves files under 100 KB uncompressed, and paths rejected by
        // shouldCompress are returned as they are.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .filter(filePath -> shouldCompress(filePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() { }

                    @Override
                    public void onSuccess(File file) {
                        compress[0] = file;
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        op.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(compress[0].getAbsolutePath(), op);
                        // Success hands the compressed file to the presenter for upload; only the
                        // error path dismisses the loading indicator here.
                        mPresenter.uploadImage(compress[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingManager.getInstance().dismissLoading();
                    }
                })
                .launch();
    }

    public static boolean shouldCompress(String path) {
        // Example: "Photo.GIF" lowercases to end in ".gif" and gives false, "a.jpg" gives true,
        // and an empty or null path gives false.
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    /**
     * Tries a market: intent limited to the Play Store app; if starting it throws, for example
     * when no activity handles it, the https store page opens instead. The finally block sets
     * pendingRateCheck even when the fallback also throws.
     */
    public final void openMarketForReview() {
        String pkg = getPackageName();
        try {
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } finally {
            pendingRateCheck = true;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);
        toFrom = intent.getStringExtra("toFrom");
        page = intent.getStringExtra("page");
        fromVipPage = intent.getBooleanExtra("is_from_vip_page", false);

        // The customer-service button appears only on the "#/FAQNEW" route; a null url hides it
        // and returns before listeners, settings and loading are set up.
        flCustomerServices.setVisibility(url != null && url.contains("#/FAQNEW") ? View.VISIBLE : View.GONE);
        if (url == null) return;

        // Only withdrawal URLs get a type: type 1 always appends "&type=1", and type 0 appends
        // "&type=0" unless either type is already there. Example: ".../withdrawal?x=1" with type 0
        // becomes ".../withdrawal?x=1&type=0".
        if (url.contains("withdrawal")) {
            if (type == 1) {
                url += "&type=1";
            } else if (type == 0 && !url.contains("type=0") && !url.contains("type=1")) {
                url += "&type=0";
            }
        }
        // Parameters are joined with '&', so the URL is expected to have a query already; page "2"
        // and toFrom "mine" add "&page=2&toFrom=mine".
        if (!TextUtils.isEmpty(page)) {
            url += "&page=" + page;
        }
        if (!TextUtils.isEmpty(toFrom)) {
            url += "&toFrom=" + toFrom;
        }

        // Listeners are attached before the first load so the clients see that load.
        initListeners();
        if (!TextUtils.isEmpty(url)) {
            // The whole URL is decoded before parsing, so an encoded '&' or '=' inside a value
            // acts as a separator in parseUrlParams.
            url = URLDecoder.decode(url);
            HashMap<String, String> params = parseUrlParams(url);
            String hideNav = params.get("hideNav");
            String needInviteCode = params.get("needInviteCode");
            // Only hideNav=1 hides the title bar; any other value, or none, shows it.
            if (!TextUtils.isEmpty(hideNav) && "1".equals(hideNav)) {
                showTitleBar = false;
            } else {
                showTitleBar = true;
            }
            shareFlag = params.get("share");
            if ("1".equals(shareFlag)) {
                mCtvTitle.setRightOneVisible(true);
            } else {
                mCtvTitle.setRightOneVisible(false);
            }
            String loginParam = params.get("login");
            if ("1".equals(loginParam)) {
                // finish() does not return, so the rest of initData still runs on the finishing
                // activity.
                if (!isLogin()) {
                    finish();
                }
            }
            // The isFromVip query value replaces the intent extra; if the parameter is absent the
            // flag becomes false.
            fromVipPage = "1".equals(params.get("isFromVip"));
        }
        mCtvTitle.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        initWebSettings();
        reloadPage();
        loadCustomerServiceIcon();
        initImagePicker();
    }

    /**
     * Splits the text after the first '?' on '&', skips pieces without '=', and splits each pair
     * at its first '='. Example: "p?x=1&y=b=c&z" gives {x=1, y=b=c}. A repeated key keeps its last
     * value, and a fragment after the query stays inside the last value, so "p?x=1#/a" gives
     * x="1#/a".
     */
    public final HashMap<String, String> parseUrlParams(String url) {
        int indexFlag = url.indexOf("?");
        HashMap<String, String> params = new HashMap<>();
        if (indexFlag < 0) return params;
        String paramPart = url.substring(indexFlag + 1);
        String[] kvs = paramPart.split("&");
        for (String kv : kvs) {
            if (TextUtils.isEmpty(kv) || !kv.contains("=")) continue;
            String[] kvParam = kv.split("=", 2);
            params.put(kvParam[0], kvParam[1]);
        }
        return params;
    }

    public final void loadCustomerServiceIcon() {
        ImageLoaderKt.loadLocalImage(ivCustomerService, "novel_now_ic_customer_service");
    }

    /**
     * Static with an unused View parameter so it fits a click-listener method reference; it only
     * opens the GarriMexManager conversation.
     */
    public static void openGarriMex(View view) {
        GarriMexManager.getInstance().showConversation();
    }

    public final void initListeners() {
        mCtvTitle.setOnCommonTitleClickListener(new CommonTitleView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                // The back arrow follows WebView history until paySuccess latches, then closes the
                // screen.
                if (mWvView.canGoBack() && !isPaySuccess()) {
                    mWvView.goBack();
                } else {
                    finish();
                }
            }

            @Override
            public void onRightTwoClick() {
                TitleViewHelper.setTitleListener(this);
            }

            @Override
            public void onRightButtonClick() {
                TitleViewHelper.removeTitleListener(this);
            }

            @Override
            public void onLeftTextClick() {
                TitleViewHelper.addTitleListener(this);
            }

            @Override
            public void onRightOneClick() {
                // not implemented
            }
        });
        flCustomerServices.setOnClickListener(view -> openGarriMex(view));

        mWvView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Hiding the cover lets whatever the WebView shows after a failed request become
                // visible.
                if (view_cover != null) {
                    view_cover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, the offline state decides whether the empty-error view
                // is shown or hidden, and then the page title is applied.
                if (!NetworkUtils.isConnected()) {
                    showEmptyErrorView();
                } else {
                    hideEmptyErrorView();
                }
                onLoadFinish(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                try {
                    // getOriginalUrl is the URL first requested for the current page, before
                    // redirects; any exception in this block is swallowed.
                    String originalUrl = mWvView.getOriginalUrl();
                    if (TextUtils.isEmpty(originalUrl)) {
                        return;
                    }
                    // once a result page is reached, back navigation closes the screen instead of going back
                    if (!isPaySuccess()) {
                        setPaySuccess(originalUrl.contains(WebUIActivity.this.url) || originalUrl.contains("success"));
                    }
                    new StringBuilder().append("onLoadResource() called with: webView = [").append(originalUrl)
                            .append("], s = [").append(isPaySuccess()).append("]");
                } catch (Exception e) {
                    return;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!isPaySuccess()) {
                    setPaySuccess(url.contains(WebUIActivity.this.url) || url.contains("success"));
                }
                new StringBuilder().append("reloadUrl:").append(url);
                // When DeepLinkHandler consumes the URL, the WebView does not load it, and the
                // title becomes the intent's "title" extra unless that contains "http"; otherwise
                // default loading proceeds.
                if (DeepLinkHandler.handleProtocol(WebUIActivity.this, url, false, mCtvTitle)) {
                    String title = getIntent().getStringExtra("title");
                    if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                        mCtvTitle.setTitleName(title);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        mWvView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadingBar == null) return;
                // At 100 the bar and cover are hidden and the WebView reappears 100 ms later;
                // below 100 it stays INVISIBLE, keeping its layout but not drawing, so partly
                // loaded pages are not shown.
                if (newProgress == 100) {
                    loadingBar.setVisibility(View.GONE);
                    view_cover.setVisibility(View.GONE);
                    mWvView.postDelayed(this::showWebView, 100L);
                } else {
                    loadingBar.setVisibility(View.VISIBLE);
                    loadingBar.setProgress(newProgress);
                    if (mWvView != null) {
                        mWvView.setVisibility(View.INVISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            private void showWebView() {
                if (mWvView != null) mWvView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shown after a cancelled payment; the chosen type and reason go to the presenter, if one is
     * still attached.
     */
    public final void showPayFeedbackDialog() {
        PayFeedbackDialog dialog = new PayFeedbackDialog(this);
        dialog.setListener((type, reason) -> submitFeedbackToPresenter(type, reason));
        dialog.show();
    }

    private void submitFeedbackToPresenter(int type, String reason) {
        if (mPresenter != null) {
            mPresenter.submitFeedback(type, reason);
        }
    }

    public void onLoadFinish(WebView view, String url) {
        String title = view.getTitle();
        // An empty page title, or one containing "storyhub.example/", leaves the current title
        // unchanged.
        if (!TextUtils.isEmpty(title) && !title.contains("storyhub.example/")) {
            mCtvTitle.setTitleName(title);
        }
    }

    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean rememberMe) {
        AccountHelper.saveAccountInfo(this, loginResultBean, rememberMe);
    }

    private boolean isPaySuccess() {
        return paySuccess;
    }

    private void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Title-bar visibility is re-applied on every resume from the flag set in initData.
        if (!showTitleBar) {
            if (mCtvTitle != null) mCtvTitle.setVisibility(View.GONE);
        } else {
            if (mCtvTitle != null) mCtvTitle.setVisibility(View.VISIBLE);
        }
        if (pendingRateCheck) {
            mPresenter.addToBookshelf();
        }
        // On return from the notification settings, an enabled state is sent to the presenter;
        // otherwise the flag is cleared and the check is not repeated.
        if (pendingNotifyCheck) {
            if (NotificationUtils.isNotifyEnabled(this)) {
                mPresenter.updateNotifySetting();
            } else {
                pendingNotifyCheck = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mWvView == null) return;
        // Same rule as the title back arrow: history back until paySuccess, otherwise the default
        // back behaviour.
        if (mWvView.canGoBack() && !paySuccess) {
            mWvView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and then detached from its parent before the activity's own
        // teardown.
        if (mWvView != null) {
            mWvView.destroy();
            ViewGroup wvParent = (ViewGroup) mWvView.getParent();
            if (wvParent != null) wvParent.removeView(mWvView);
        }
        super.onDestroy();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String msg, String code) {
        ErrorViews.showErrorDetail(this, msg, code);
    }

    @Override
    public void showMessage(int msgId) {
        ErrorViews.showMessageByCode(this, msgId);
    }

    @Override
    public void showMessage(String msg, int type) {
        ErrorViews.showMessageIfNeeded(this, msg, type);
    }

    @Override
    public void showMessage(String msg) {
        ErrorViews.showMessage(this, msg);
    }

    /**
     * The retry button calls reloadPage, which clears history and cache before loading url again.
     */
    public void showEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2("", "1");
        emptyErrorView.getBtnAction().setOnClickListener(this::onEmptyActionClick);
    }

    /**
     * Delegates to ErrorViews.showEmptyError; hideLoadingDialog undoes it through
     * ErrorViews.clearErrorView, and fetchProfile calls them as a pair.
     */
    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    public void showLoadingDialog(int resId) {
        ErrorViews.showEmptyErrorCode(this, resId);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGooglePayEvent(BooleanHolder event) {
        // Reloads only while no JS callback is stored; when one is stored, this event leaves the
        // page as it is.
        if (mWvView != null && TextUtils.isEmpty(callback)) {
            mWvView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogin(LoginSuccessEvent event) {
        // After 500 ms, loadPendingUrl loads pendingUrl, or does nothing if checkForcedLogin left
        // it empty.
        mWvView.postDelayed(this::loadPendingUrl, 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMethod(MethodEvent event) {
        // Stays null when methodParam is empty or is not a JSON object, because parse errors are
        // only printed.
        JsonObject jo = null;
        // Stored in fields because later results, such as payment, upload and login, answer the
        // page with them.
        callback = event.callback;
        String methodName = event.methodName;
        methodParam = event.methodParam;
        if (!TextUtils.isEmpty(methodParam)) {
            try {
                JsonParser parser = new JsonParser();
                jo = parser.parse(event.methodParam).getAsJsonObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // "setting" must match exactly; every other method name is compared case-insensitively.
        if ("setting".equals(methodName)) {
            fetchProfile();
        } else if ("fiveStarReviews".equalsIgnoreCase(methodName)) {
            openMarketForReview();
        } else if ("turnOnNotify".equalsIgnoreCase(methodName)) {
            if (!NotificationUtils.isNotifyEnabled(this)) {
                pendingNotifyCheck = true;
                NotificationUtils.openNotifySettings(this, getApplicationInfo());
            } else {
                showMessage(Utils.getApp().getString(R.string.novel_now_txt_notify_turn_on));
                mPresenter.updateNotifySetting();
            }
        } else if (methodName.equalsIgnoreCase("buyGold")) {
            mPresenter.payH5Order(this, methodParam);
        } else if (methodName.equalsIgnoreCase("activityPay")) {
            mPresenter.payProduct(this, methodParam);
        } else if (methodName.equalsIgnoreCase("feedbackPhoto")) {
            // A "type" of 1 opens the camera and 2 opens the gallery; a missing JSON object gives
            // 0, and then nothing happens.
            int selection = jo != null ? jo.get("type").getAsInt() : 0;
            switch (selection) {
                case 1:
                    imagePicker.openCamera(this);
                    return;
                case 2:
                    imagePicker.pickImage();
                    return;
            }
        } else if ("checkForcedLogin".equalsIgnoreCase(methodName)) {
            // With force login on and no visitor session, or with force login off, the page gets
            // callback('true'), for example "javascript:onCheck('true');"; with force login on and
            // a visitor session it gets no reply. If showLoginDialog returns true, methodParam is
            // kept for loading after login.
            pendingUrl = "";
            boolean isForceLogin = PrefsCache.getBoolean2("is_open_force_login", false);
            boolean isVisitor = PrefsCache.getBoolean2("is_visitor_login", false);
            if (isForceLogin && !isVisitor) {
                try {
                    String forcedLoginCallback = "javascript:" + callback + "('%b');";
                    String jsContent = String.format(forcedLoginCallback, true);
                    ThreadUtils.runOnUiThread(() -> loadUrlDirect(jsContent));
                } catch (Exception e) {
                    // ignored
                }
            }
            if (!isForceLogin) {
                try {
                    String checkCallbackFormat = "javascript:" + callback + "('%b');";
                    String response = String.format(checkCallbackFormat, true);
                    new StringBuilder().append("onEventMethod: ").append(response);
                    ThreadUtils.runOnUiThread(() -> loadJsCommand(response));
                } catch (Exception e) {
                    // ignored
                }
            }
            if (Navigator.showLoginDialog(true)) {
                pendingUrl = methodParam;
            }
        } else if (methodName.equalsIgnoreCase("updateInfo")) {
            mPresenter.fetchAccountInfo();
        }
    }

    @Override
    public void reportGoogleRateSuccess() {
        // Clears the flag so onResume stops calling addToBookshelf, then asks the page to refresh
        // through its getData() function.
        pendingRateCheck = false;
        try {
            ThreadUtils.runOnUiThread(this::requestJsDataAfterRate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reportNotifySettingSuccess() {
        // Clears the flag so onResume stops checking, then asks the page to refresh through
        // getData().
        pendingNotifyCheck = false;
        try {
            ThreadUtils.runOnUiThread(this::requestJsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGooglePaySuccess(String content, String result) {
        if (!TextUtils.isEmpty(callback)) {
            // Example: callback "payDone" with result "ok" runs "javascript:payDone('ok');"; with
            // no stored callback nothing is sent.
            String paySuccessFormat = "javascript:" + callback + "('%s');";
            String script = String.format(paySuccessFormat, result);
            System.out.println("-------->" + script);
            ThreadUtils.runOnUiThread(() -> runPayJsCommand(script));
        }
    }

    @Override
    public void onGooglePayCancel() {
        showPayFeedbackDialog();
    }

    @Override
    public void refreshImage(String fullPath) {
        new StringBuilder().append("refreshImage fullPath::").append(fullPath);
        // Passes the uploaded path to whichever callback the latest MethodEvent stored, normally
        // the one from feedbackPhoto.
        String format = "javascript:" + callback + "('%s');";
        final String javascriptCommand = String.format(format, fullPath);
        System.out.println("-------->" + javascriptCommand);
        new StringBuilder().append("javascriptCommand::").append(javascriptCommand);
        ThreadUtils.runOnUiThread(() -> runJsCommand(javascriptCommand));
    }

    /**
     * Called for the "setting" method: shows the loading view, fetches the profile tied to this
     * activity's lifecycle, and hands the result to handleProfileLoaded or onProfileError.
     */
    public final void fetchProfile() {
        showLoadingDialog();
        ServiceProvider.getInstance().getApi().getProfile()
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(response -> handleProfileLoaded(response),
                        error -> onProfileError(error));
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback; the type argument is ignored, and the
     * URI's string form is passed on as the path.
     */
    private Unit handleImagePicked(Uri uri, Integer type) {
        LoadingManager.getInstance().showLoading(this, "Uploading");
        compressAndUpload(uri.toString());
        return null;
    }

    /**
     * A visitor session opens WelcomeActivity with login_start_type 2 and keeps this screen open;
     * a profile with no email opens MineEditUIActivity with H5_TO_PROFILE 1 and finishes;
     * otherwise the verify-email dialog is shown.
     */
    private void handleProfileLoaded(ProfileBean response) {
        hideLoadingDialog();
        boolean isVisitor = PrefsCache.getBoolean2("is_visitor_login", false);
        if (isVisitor) {
            Bundle bundle = new Bundle();
            bundle.putInt("login_start_type", 2);
            Navigator.startActivityWithExtras(this, WelcomeActivity.class, bundle);
        } else if (TextUtils.isEmpty(response.getEmail())) {
            Bundle bundle = new Bundle();
            bundle.putInt("H5_TO_PROFILE", 1);
            Navigator.startActivityWithExtras(this, MineEditUIActivity.class, bundle);
            finish();
        } else {
            showVerifyEmailDialog();
        }
    }

    private void onProfileError(Throwable t) {
        hideLoadingDialog();
    }

    /**
     * Runs the page's getData() function so it can refresh after a native setting changes.
     */
    private void requestJsData() {
        String script = "javascript:getData()";
        mWvView.loadUrl(script);
    }


    private void requestJsDataAfterRate() {
        String script = "javascript:getData()";
        mWvView.loadUrl(script);
    }

    private void loadUrlDirect(String scriptUrl) {
        mWvView.loadUrl(scriptUrl);
    }

    private void loadJsCommand(String commandScript) {
        mWvView.loadUrl(commandScript);
    }

    private void runJsCommand(String commandScript) {
        mWvView.loadUrl(commandScript);
    }

    private void runPayJsCommand(String commandScript) {
        mWvView.loadUrl(commandScript);
    }

    private void loadPendingUrl() {
        if (!TextUtils.isEmpty(pendingUrl)) {
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Pragma", "public");
            headers.put("Cache-Control", "public, max-age=31536000");
            mWvView.clearHistory();
            mWvView.clearCache(true);
            mPresenter.syncCookies(this, pendingUrl, false);
            mWvView.loadUrl(pendingUrl, headers);
        }
    }

    public final void reloadPage() {
        // With an empty url nothing loads, and the WebView keeps its current content.
        if (TextUtils.isEmpty(url)) return;
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Pragma", "public");
        headers.put("Cache-Control", "public, max-age=31536000");
        mWvView.clearHistory();
        mWvView.clearCache(true);
        // Cookies are synced for url before loadUrl so the first request carries them; fromVipPage
        // is passed through to the presenter.
        mPresenter.syncCookies(this, url, fromVipPage);
        mWvView.loadUrl(url, headers);
    }

    public static void showEmailFailedToast(Throwable t) {
        UiUtils.showToast("Failed to send email, please try again");
    }

 
    private void handleSendEmailResponse(HttpResponse result) {
        // Code 0 shows a success toast, and 1008009 opens the profile editor and finishes; any
        // other code shows nothing.
        if (result.getCode() == 0) {
            UiUtils.showToast("Email sent successfully,please go to confirm");
        } else if (result.getCode() == 1008009) {
            Navigator.startActivity(this, MineEditUIActivity.class);
            finish();
        }
    }

    public final void showVerifyEmailDialog() {
        // The dialog is built once and reused by later calls.
        if (verifyDialog == null) {
            verifyDialog = new CommonDialog.Builder(this)
                    .setTitle("Verify Email Address")
                    .setMessage("Verify your email for password recovery and keep yourself posted about rewards issued to your account via email")
                    .setNegativeButton("Not now", this::onNotNowClick)
                    .setPositiveButton("Verify", this::onVerifyClick)
                    .build();
        }
        verifyDialog.show();
    }

    private void onNotNowClick(View v) {
        verifyDialog.dismiss();
    }

    private void onVerifyClick(View v) {
        // The request is sent before the dialog closes; its outcome arrives in
        // handleSendEmailResponse or showEmailFailedToast.
        requestVerifyEmail();
        verifyDialog.dismiss();
    }

    public final void requestVerifyEmail() {
        // Sends to the address held by AccountStorage without showing a loading view; a failure
        // shows a generic toast.
        ServiceProvider.getInstance().getApi().sendEmail(AccountStorage.getInstance().getAccountEmail())
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(response -> handleSendEmailResponse(response),
                        error -> showEmailFailedToast(error));
    }

    private void onEmptyActionClick(View v) {
        reloadPage();
    }

    /**
     * Null until showVerifyEmailDialog first runs; both button handlers assume it exists.
     */
    public CommonDialog verifyDialog;
}
