/*
 * Hosts the rewards web page in a WebView and connects it to native app actions. The first time
 * the fragment becomes visible, or after a load that failed, it loads the full home address; after
 * a good load, later visits only ask the page to refresh itself through its getData function. The
 * page reaches native code through MethodEvent messages on the event bus, which start screens,
 * network calls or store links and sometimes answer a named JavaScript callback. A login success
 * event reloads an address saved during the forced-login check. The WebViewClient callbacks share
 * the loadSuccess and initSuccess flags, which decide the next visit's action.
 */
package com.fennolio.novel.ui.webui_fennolio;

import MeldaZo.WebUiPresenter;
import MeldaZo.WebUiView;

import GarlaRo.ServiceProvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import app.bridge.DeepLinkHandler;

import app.event.MethodEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.MineEditUIActivity;
import com.fennolio.novel.ui.mine_fennolio.bean.ProfileBean;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import app.mvp.ErrorViews;

import lifecycle.LifecycleProvider;

import config.H5Urls;

import java.util.HashMap;
import java.util.Map;

import app.eventbus.EventBus2;
import org.greenrobot.eventbus.Subscribe;

import schedulers.RxSchedulers;

import event.RewardTabEvent;

import dialog.CommonDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.startup.AccountStorage;

import com.blankj.utilcode.util.NetworkUtils;
import util.NotificationUtils;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.PrefsCache;

import event.LoginSuccessEvent;

public class RewardsFragment extends BaseMvpFragment<WebUiPresenter> implements WebUiView {
    @BindView(R.id.wvView)
    WebView mWvView;
    @BindView(R.id.progressBar)
    ProgressBar loadingBar;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    /**
     * Set only in onPageFinished, copying loadSuccess; while false, onUserVisible reloads the
     * whole home page instead of refreshing it.
     */
    public boolean initSuccess = false;
    /**
     * Reset to true at each page start and cleared by SSL or HTTP error callbacks, so it tells
     * whether the page that just finished had one of those errors.
     */
    public boolean loadSuccess = true;
    /**
     * Set by LoginSuccessEvent and cleared only once loadUrlNoCache has loaded a non-empty
     * cachedUrl. While true, becoming visible skips the getData() refresh.
     */
    public boolean needsReload = false;
    /**
     * Set by openAppStore and cleared by reportGoogleRateSuccess; while set, each later visible
     * event after a good load calls presenter.addToBookshelf.
     */
    public boolean rateRequested = false;

    /**
     * Address taken from a checkForcedLogin event and kept only when the login dialog is shown;
     * loadUrlNoCache loads it after a login success event.
     */
    public String cachedUrl = "";
    /**
     * When non-empty it replaces the whole computed home address, including any isHome parameter.
     */
    public String customUrl = "";

    /**
     * Copied from the most recent MethodEvent; eventUrl is also the target of openLinkFromEvent
     * and the source of cachedUrl.
     */
    public String eventName;
    public String eventUrl;
    public String jsCallbackName;
    /**
     * Built on first use and then reused, so the button handlers can dismiss the same instance.
     */
    public CommonDialog verifyDialog;

    private void reloadWebView() {
        if (mWvView != null) {
            mWvView.reload();
        }
    }

    /**
     * Three paths: no good load yet, so load the home page; a good load with no post-login reload
     * pending, so refresh the page data; and a store visit started, so report it through the
     * presenter.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (!initSuccess) {
            loadHomeUrl();
        } else {
            if (!needsReload) {
                refreshPage();
            }
            if (rateRequested) {
                presenter.addToBookshelf();
            }
        }
    }

    private void onRetryClick(View view) {
        loadHomeUrl();
    }

    /**
     * Does nothing once the views are unbound; the retry button runs the full home load again.
     */
    public void showErrorView() {
        if (emptyErrorView == null) {
            return;
        }

        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2("", "1");
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    public WebView getWebView() {
        return mWvView;
    }

    public final void showVerifyDialog() {
        if (verifyDialog == null) {
            verifyDialog = new CommonDialog.Builder(requireContext())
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
        sendVerifyEmail();
        verifyDialog.dismiss();
    }

    /**
     * Needs the bound WebView, so initView calls it first; the keyboard listener sends each new
     * keyboard height to the page.
     */
    public final void initWebSettings() {
        WebSettings settings = mWvView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(1);
        settings.setBlockNetworkImage(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setTextZoom(100);
        settings.setDefaultTextEncodingName("UTF-8");
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), this::hideKeyboard);
    }

    /**
     * The visitor check comes first, so a visitor goes to the welcome screen with start type 2
     * even if the profile has an email; otherwise an empty email opens the profile editor and a
     * present one offers the verify dialog.
     */
    private void handleProfile(ProfileBean profileBean) {
        boolean isVisitor = PrefsCache.getBoolean2("is_visitor_login", false);
        if (isVisitor) {
            Bundle extras = new Bundle();
            extras.putInt("login_start_type", 2);
            Navigator.startActivityWithExtras(requireActivity(), WelcomeActivity.class, extras);
        } else if (TextUtils.isEmpty(profileBean.getEmail())) {
            Bundle extras = new Bundle();
            extras.putInt("H5_TO_PROFILE", 1);
            Navigator.startActivityWithExtras(requireContext(), MineEditUIActivity.class, extras);
        } else {
            showVerifyDialog();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showEmptyErrorView(String title, String message) {
        ErrorViews.showErrorDetail(this, title, message);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    /**
     * Settings and clients must be in place before the bus is registered, because event handlers
     * call into the WebView.
     */
    @Override
    public void initView(View view) {
        initWebSettings();
        setupWebViewClients();
        registerEventBus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_rewards;
    }

    public final void setupWebViewClients() {
        mWvView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The liveness check comes first, so a detached fragment's flags are left alone.
                if (!isFragmentActive(RewardsFragment.this)) {
                    return;
                }
                // Reset for each new page so an error from an earlier page does not mark this one
                // as failed.
                setLoadSuccess(RewardsFragment.this, true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFragmentActiveOnFinish(RewardsFragment.this)) {
                    return;
                }
                // For example, an SSL error between start and finish leaves loadSuccess false, so
                // initSuccess becomes false and the next visit calls loadHomeUrl again.
                if (isLoadSuccess(RewardsFragment.this)) {
                    initSuccess = true;
                } else {
                    initSuccess = false;
                }

                // The error view depends only on network connectivity, not on the load flags.
                if (!NetworkUtils.isConnected()) {
                    showErrorView();
                } else {
                    hideEmptyErrorView();
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                try {
                    mWvView.getOriginalUrl();
                } catch (Exception ignored) {
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Context context = getContext();
                // With no context the fragment is detached, so the navigation is consumed and
                // nothing loads.
                if (context == null) return true;
                String url = request.getUrl().toString();
                // Addresses the deep-link handler accepts are consumed here; all others fall
                // through to the default WebView handling.
                if (DeepLinkHandler.handleProtocol(requireContext(), url, false, "")) {
                    String title = requireActivity().getIntent().getStringExtra("title");
                    if (!TextUtils.isEmpty(title)) {
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                isFragmentActiveOnError(RewardsFragment.this);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load, and the page is then marked as failed.
                super.onReceivedSslError(view, handler, error);
                setLoadSuccess(RewardsFragment.this, false);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse resp) {
                super.onReceivedHttpError(view, request, resp);
                setLoadSuccess(RewardsFragment.this, false);
            }
        });
        mWvView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadingBar == null) {
                    return;
                }
                // Below 100 the page is hidden but keeps its layout space (INVISIBLE) while the
                // bar shows progress, for example 40; at 100 the bar goes and the page reappears
                // 100 ms later.
                if (newProgress == 100) {
                    loadingBar.setVisibility(View.GONE);
                    mWvView.postDelayed(() -> showWebView(), 100L);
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
                if (mWvView != null) {
                    mWvView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMethod(MethodEvent event) {
        if (!isAlive()) return;
        eventName = event.methodName;
        eventUrl = event.methodParam;
        jsCallbackName = event.callback;

        if ("turnOnNotify".equalsIgnoreCase(eventName)) {
            // If notifications are already on, the server setting is updated; if not, the system
            // notification settings open instead.
            if (NotificationUtils.isNotifyEnabled(requireContext())) {
                showMessage(Utils.getApp().getString(R.string.novel_now_txt_notify_turn_on));
                presenter.updateNotifySetting();
            } else {
                NotificationUtils.openNotifySettings(requireContext(), Utils.getApp().getApplicationInfo());
            }
        } else if ("joinFacebook".equalsIgnoreCase(eventName)) {
            presenter.triggerSync();
            openLinkFromEvent();
        } else if ("focusFacebook".equalsIgnoreCase(eventName)) {
            presenter.triggerSyncAll();
            openLinkFromEvent();
        } else if ("fruitSort".equalsIgnoreCase(eventName) || "lucky77".equalsIgnoreCase(eventName)) {
        } else if ("unlockNovelChapters".equalsIgnoreCase(eventName)) {
            HomeUIActivity.start(requireContext(), 1);
        } else if ("unlock15Chapters".equalsIgnoreCase(eventName)) {
            HomeUIActivity.start(requireContext(), 1);
        } else if ("shareBook".equalsIgnoreCase(eventName)) {
            HomeUIActivity.start(requireContext(), 1);
        } else if ("setting".equals(eventName)) {
            loadProfile();
        } else if ("fiveStarReviews".equalsIgnoreCase(eventName)) {
            openAppStore();
        } else if ("checkForcedLogin".equals(eventName)) {
            // Cleared first, so an address from an earlier check is not reused unless the login
            // dialog is shown again.
            cachedUrl = "";
            boolean forceLoginEnabled = PrefsCache.getBoolean2("is_open_force_login", false);
            boolean isVisitor = PrefsCache.getBoolean2("is_visitor_login", false);

            // A forced-login user who is not a visitor gets the callback, as does anyone when
            // forced login is off; a visitor under forced login gets none.
            if (forceLoginEnabled && !isVisitor && isCallbackName(jsCallbackName)) {
                try {
                    // The name has passed isCallbackName, which admits no '%', so joining it into
                    // the format pattern adds no format specifiers; a callback "app.done" gives
                    // "javascript:app.done('true');".
                    String script = String.format("javascript:" + jsCallbackName + "('%b');", true);
                    ThreadUtils.runOnUiThread(() -> runScript(script));
                } catch (Exception ignored) {
                }
            }
            if (!forceLoginEnabled && isCallbackName(jsCallbackName)) {
                try {
                    String script = String.format("javascript:" + jsCallbackName + "('%b');", true);
                    ThreadUtils.runOnUiThread(() -> runScriptDirect(script));
                } catch (Exception ignored) {
                }
            }
            // If the dialog is shown, the event's address is kept for loadUrlNoCache to load once
            // login succeeds.
            if (Navigator.showLoginDialog(true)) {

                cachedUrl = eventUrl;
            }
        } else if (eventName.equalsIgnoreCase("updateInfo")) {
            presenter.fetchAccountInfo();
        }
    }

    /**
     * The request is tied to this fragment's lifecycle; success goes to handleProfile and failure
     * only clears the loading state.
     */
    public final void loadProfile() {
        if (!isAlive()) return;
        ServiceProvider.getInstance()
                .getApi()
                .getProfile()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(
                        response -> handleProfile(response),
                        throwable -> onEmailRequestError(throwable)
                );
    }

    /**
     * Accepts a JavaScript identifier or dotted path, for example "app.onDone", and rejects
     * anything with brackets, quotes or spaces such as "alert(1)", so only a plain name reaches
     * the script.
     */
    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private void hideKeyboard(int height) {
        // For a height of 320 the script is "javascript:keyboardHide('320');".
        String script = String.format("javascript:keyboardHide('%d');", height);
        System.out.println("-------->" + script);
        ThreadUtils.runOnUiThread(() -> executeScript(script));
    }

    /**
     * Skips the call once the WebView is unbound, unlike the two runScript helpers below.
     */
    private void executeScript(String js) {
        if (mWvView != null) {
            mWvView.loadUrl(js);
        }
    }

    private void runScript(String script) {
        mWvView.loadUrl(script);
    }

    private void runScriptDirect(String script) {
        mWvView.loadUrl(script);
    }

    /**
     * Calls the page's own getData function, so the page refreshes its data without a full
     * navigation.
     */
    private void refreshData() {
        String jsCode = "javascript:getData()";
        mWvView.loadUrl(jsCode);
    }

    private void loadUrlNoCache() {
        if (!isAlive()) return;
        // With no saved address nothing loads and needsReload stays set, so visible events keep
        // skipping the getData refresh.
        if (!TextUtils.isEmpty(cachedUrl)) {
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Pragma", "public");
            headers.put("Cache-Control", "public, max-age=31536000");

            // History and cache are cleared and cookies synced for the address before the load, so
            // the page is requested fresh after login.
            mWvView.clearHistory();
            mWvView.clearCache(true);
            presenter.syncCookies(requireContext(), cachedUrl, false);
            mWvView.loadUrl(cachedUrl, headers);

            needsReload = false;
        }
    }

    private void openLinkFromEvent() {
        Intent intent = DeepLinkHandler.createViewIntent(eventUrl);
        // Starts the intent only if some activity can handle it, so a missing handler does not
        // throw.
        if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    public final void registerEventBus() {
        // Guarded so a second initView call does not register the fragment twice.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceLogin(LoginSuccessEvent event) {
        // The flag blocks the visible-event refresh until the delayed load has run; loadUrlNoCache
        // does its own liveness check.
        needsReload = true;
        mWvView.postDelayed(() -> loadUrlNoCache(), 500L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardsChangeActiveTabEvent(RewardTabEvent event) {
        // Asks the page to switch its active tab through window.changeActiveTab.
        if (!isAlive()) return;
        try {
            ThreadUtils.runOnUiThread(() -> activateTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void activateTab() {
        mWvView.loadUrl("javascript:window.changeActiveTab()");
    }

    /**
     * Errors from posting to the UI thread are swallowed, so a refresh that cannot run is simply
     * skipped.
     */
    public final void refreshPage() {
        try {
            ThreadUtils.runOnUiThread(() -> refreshData());
        } catch (Exception ignored) {
        }
    }

    public final void loadHomeUrl() {
        try {
            // For example, with HomeUIActivity on top the address becomes BASE_URL +
            // "#/welfarePage?hideNav=1&isHome=true"; any other top activity leaves out the isHome
            // part.
            String url = H5Urls.BASE_URL + "#/welfarePage?hideNav=1";
            if (ActivityUtils.getTopActivity() instanceof HomeUIActivity) {
                url = url + "&isHome=true";
            }
            // A custom address set from outside replaces the default rewards page
            if (!TextUtils.isEmpty(customUrl)) {
                url = customUrl;
            }
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Pragma", "public");
            headers.put("Cache-Control", "public, max-age=31536000");

            // Same fresh-load sequence as loadUrlNoCache, followed by a reload 500 ms later.
            mWvView.clearHistory();
            mWvView.clearCache(true);
            presenter.syncCookies(requireContext(), url, false);
            mWvView.loadUrl(url, headers);
            mWvView.postDelayed(() -> reloadWebView(), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onEmailRequestError(Throwable throwable) {
        hideLoadingDialog();
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public static void setLoadSuccess(RewardsFragment fragment, boolean success) {
        fragment.loadSuccess = success;
    }

    public static boolean isLoadSuccess(RewardsFragment fragment) {
        return fragment.loadSuccess;
    }

    /** True while the fragment is attached to a running activity and not being removed. */
    public boolean isAlive() {
        // Each condition must hold, so a fragment that is added but whose activity is finishing
        // counts as not alive.
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    public static boolean isFragmentActive(RewardsFragment fragment) {
        return fragment.isAlive();
    }

    public static boolean isFragmentActiveOnFinish(RewardsFragment fragment) {
        return fragment.isAlive();
    }

    public static boolean isFragmentActiveOnError(RewardsFragment fragment) {
        return fragment.isAlive();
    }

    /**
     * First targets the store app through a market address; if that start throws, it opens the
     * store web page instead.
     */
    public final void openAppStore() {
        String packageName = requireContext().getPackageName();
        try {
            Uri marketUri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.setPackage("com.android.vending");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(storeIntent);
        } finally {
            // Set in finally, so it is set even if the fallback start throws and the exception
            // then propagates.
            rateRequested = true;
        }
    }

    public static void showEmailFailedToast(Throwable throwable) {
        UiUtils.showToast("Email could not be sent, please try again");
    }

    private void handleEmailResponse(HttpResponse response) {
        // Code 0 confirms the email was sent, 1008009 opens the profile editor, and any other code
        // shows nothing.
        if (response.getCode() == 0) {
            UiUtils.showToast("Email sent successfully,please go to confirm");
        } else if (response.getCode() == 1008009) {
            Navigator.startActivity(requireContext(), MineEditUIActivity.class);
        }
    }

    /**
     * Sends the email stored for the account, not the one in the fetched profile, and shows a
     * failure toast on error.
     */
    public final void sendVerifyEmail() {
        ServiceProvider.getInstance()
                .getApi()
                .sendEmail(AccountStorage.getInstance().getAccountEmail())
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(
                        response -> handleEmailResponse(response),
                        throwable -> showEmailFailedToast(throwable)
                );
    }

    @Override
    public void showMessage(int resId) {
        ErrorViews.showMessageByCode(this, resId);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        ErrorViews.showMessageIfNeeded(this, message, type);
    }

    @Override
    public WebUiPresenter createPresenter() {
        return new WebUiPresenter(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void refreshImage(String filePath) {
    }

    @Override
    public void onGooglePaySuccess(String productId, String userId) {
    }

    @Override
    public void onGooglePayCancel() {
    }

    /**
     * Clearing the flag stops later visible events from calling addToBookshelf again.
     */
    @Override
    public void reportGoogleRateSuccess() {
        rateRequested = false;
        refreshPage();
    }

    @Override
    public void reportNotifySettingSuccess() {
        refreshPage();
    }
}
