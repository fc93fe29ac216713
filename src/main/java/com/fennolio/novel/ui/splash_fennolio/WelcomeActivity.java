/*
 * Runs app startup and the welcome and login screen. onPostCreate either shows a plain splash and,
 * once the device id is ready, opens a Flutter activity (policy flag unset), or goes straight into
 * initMainFlow. initMainFlow reads the start type from the intent and picks the splash, login
 * panel or guide pager. For the default type it downloads a resource zip, fetches remote config
 * into PrefsCache, and routes by stored flags to home, the guide, a guest login or the login
 * panel. Facebook and Google sign-in tokens go to the presenter, which reports back through
 * onLoginSuccess.
 */
package com.fennolio.novel.ui.splash_fennolio;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SPUtils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ActivityUtils;

import account.AccountHelper;
import app.analytics.FacebookTracker;
import app.analytics.LibraryTracker;
import guide.GuideAdapter;
import lifecycle.LifecycleProvider;
import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.login.LoginView;
import app.mvp.ErrorViews;
import GarlaRo.ApiClient;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;
import schedulers.SchedulerProvider;
import app.startup.AdjustTracker;
import app.startup.DeviceIdManager;
import app.startup.FacebookReporter;
import app.startup.MemberShipChecker;
import app.util.AesUtils;
import app.util.AppInstalls;
import app.util.ImageLoader2;
import app.util.Navigator;
import app.util.PrefsCache;
import storage.StoragePaths;
import app.util.UiUtils;
import config.H5Urls;
import app.bridge.DeepLinkHandler;
import app.web2app.Web2AppProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.Subscribe;
import com.blankj.utilcode.util.AppUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.WelcomeFlutterActivity;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.bean.ConfigBean;
import com.fennolio.novel.base.images_fennolio.AppResourceDownload;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.login_fennolio.LoginActivity;
import com.fennolio.novel.ui.login_fennolio.bean.FirstWelcomeEvent;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's LoginView and as IAccountState, delegating account storage to
 * AccountHelper; CancelAdapt keeps the screen out of AutoSize scaling.
 */
public class WelcomeActivity extends BaseMvpActivity<LoginPresenter> implements LoginView, IAccountState, CancelAdapt {
    /**
     * The start type is stored under "login_start_type" and read by setupByStartType: 0 runs the
     * splash and config flow, 2 shows the login panel with a back button and no visitor entry, 3
     * shows the guide pager, and any other value shows the login panel with visitor entry.
     */
    public static void start(@NonNull Context context, int startType) {
        Bundle arg = new Bundle();
        arg.putInt("login_start_type", startType);
        Navigator.startActivityWithExtras(context, WelcomeActivity.class, arg);
    }

    @BindView(R.id.cl_splash)
    ConstraintLayout clSplash;
    @BindView(R.id.cl_login_welcome)
    View clLoginWelcome;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_welcome_logo)
    ImageView ivWelcomeLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_visitor_enter)
    TextView tvVisitorEnter;
    @BindView(R.id.iv_fk)
    ImageView ivFk;
    @BindView(R.id.iv_gp)
    ImageView ivGp;
    @BindView(R.id.splash_image)
    ImageView ivSplashImage;
    @BindView(R.id.splash_image_ad)
    ImageView ivSplashImageAd;
    @BindView(R.id.fl_skip)
    FrameLayout flSkip;
    @BindView(R.id.ll_skip)
    LinearLayout llSkip;
    @BindView(R.id.tv_count_time)
    TextView tvCountTime;
    @BindView(R.id.vts)
    View vts;
    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    /**
     * Created lazily by startFacebookLogin and fed every activity result in onActivityResult;
     * stays null until a Facebook login is attempted.
     */
    public CallbackManager callbackManager;
    /**
     * Set to null by cancelCountDown and never recreated, so once cancelled that way it cannot
     * open home again for this instance.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set only when the config response has a splash block; the splash ad click handler reads it.
     */
    public ConfigBean.Splash splashConfig;
    /**
     * Set when a splash ad click hands off to a deep link; onResume clears it and calls
     * routeAfterSplash once.
     */
    public boolean pendingSplashJump = false;
    /**
     * Becomes true only when loadSplashAd starts the timer for a logged-in user, so onResume
     * restarts the countdown only in that case.
     */
    private boolean countDownStarted = false;
    public ImmersionBar immersionBar;

    public WelcomeActivity() {
        // Counts 3000 ms in 1000 ms ticks. The label rounds remaining time up to whole seconds:
        // with 2400 ms left it shows 2400 / 1000 + 1 = "3s", and with 400 ms left it shows "1s".
        this.countDownTimer = new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                WelcomeActivity.this.tvCountTime.setText(String.format(Locale.getDefault(), "%ds", millisUntilFinished / 1000L + 1));
            }

            @Override
            public void onFinish() {
                // When the countdown finishes, home opens and this activity finishes, unless the
                // timer was cancelled first.
                WelcomeActivity.this.openHomeActivity();
            }
        };
    }

    @Override
    public void initData2() {
        setContentView(R.layout.novel_now_activity_welcome);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the DeviceIdManager.start calls made from onPostCreate and setupByStartType,
        // whose callbacks refer to this activity.
        DeviceIdManager.getInstance().release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeBeanEvent(FirstWelcomeEvent even) {
        initMainFlow();
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    /**
     * If the resource flag is already set, config is fetched at once. Otherwise config is fetched
     * only after the zip download reports success; on failure the callback returns false and
     * nothing further is routed from here.
     */
    public final void downloadResources() {
        String resourcesUrl = H5Urls.resourceUrl + "app_resources/" + "fennolio" + "/" + "fennolio_2.6.0.zip";
        // The flag is only read here, through SPUtils' default preferences; it is written
        // elsewhere.
        if (SPUtils.getInstance().getBoolean("RESOURCE_HAS_DOWNLOAD_2.7.0")) {
            fetchAppConfig();
        } else {
            AppResourceDownload.Companion.downloadResFile(resourcesUrl, downloaded -> {
                if (downloaded) {
                    fetchAppConfig();
                }
                return downloaded;
            });
        }
    }

    /**
     * Both outcomes of this request lead either to routing or to a stop when a proxy filter
     * applies. The lifecycle transformer ties the subscription to this screen.
     */
    public final void fetchAppConfig() {
        ServiceProvider.getInstance().getApi().getConfig()
                .compose(RxSchedulers.applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(baseResultBean -> applyAppConfig(baseResultBean), error -> onConfigError(error));
    }

    /**
     * The order matters. Ad flags are cached first, then the Facebook SDK is set up and config
     * values are cached, then the proxy check may stop the flow before any splash or routing
     * happens. With a null response the SDK is set up without config and routing proceeds
     * directly.
     */
    private void applyAppConfig(ConfigBean configBean) {
        if (configBean != null) {
            ConfigBean.AdConfig adConfig = configBean.getAdConfig();
            if (adConfig != null) {
                // The ad settings are copied into PrefsCache under fixed keys, so later reads do
                // not depend on this response.
                PrefsCache.put("bannerShow", adConfig.isBannerShow());
                PrefsCache.put("nativeShow", adConfig.isNativeShow());
                PrefsCache.put("interShow", adConfig.isInterShow());
                PrefsCache.put("splashShow", adConfig.isSplashShow());
                PrefsCache.put("interAdGap", adConfig.getInterAdGap());
                PrefsCache.put("nativeAdGap", adConfig.getNativeAdGap());
                PrefsCache.put("adGapSeconds", adConfig.getAdGapSeconds());
            }
            ConfigBean.Config config = configBean.getConfig();
            // Every path through applyAppConfig and onConfigError sets up the Facebook SDK exactly
            // once, with null when no config is available.
            FacebookReporter.getInstance().initFacebookSdk(this, config);
            if (config != null) {
                PrefsCache.put("config_change_log", config.getChangeLog());
                PrefsCache.put("config_download_url", config.getDownloadUrl());
                PrefsCache.put("config_profile_url", config.getProfileUrl());
                PrefsCache.put("config_update", config.getUpdate());
                PrefsCache.put("config_version", config.getVersion());
                PrefsCache.put("service_email", config.getServiceEmail());
                PrefsCache.put("service_facebook_homepage", config.getFacebookHomepage());
                // Later routing reads this value back. routeByLoginState uses it to choose between
                // the guide pager and an automatic guest login for users who have not started yet.
                PrefsCache.put("config_is_first_open_login", config.isFirstLoginPageOpen());
                PrefsCache.put("is_open_force_login", config.getIsOpenForceLogin());
                PrefsCache.put("is_proxy_filter", config.getProxyFilter());
                PrefsCache.put("isPreferencePageOpen", config.isPreferencePageOpen());
                PrefsCache.put("isFirstRecommendPageOpen", config.isFirstRecommendPageOpen());
                PrefsCache.put("config_facebook", config.isFacebookLogin());
                PrefsCache.put("config_google", config.isGoogleLogin());
                PrefsCache.put("config_share", config.isShareOpen());
                // Missing welfare values get defaults before caching: the state becomes 1 and each
                // icon becomes an empty string, so readers never see null.
                PrefsCache.put("config_welfare_state", config.getWelfareState() == null ? 1 : config.getWelfareState().intValue());
                PrefsCache.put("config_welfare_icon", config.getWelfareIcon() == null ? "" : config.getWelfareIcon());
                PrefsCache.put("config_welfare_gif_icon", config.getWelfareGifIcon() == null ? "" : config.getWelfareGifIcon());
                PrefsCache.put("config_welfare_svg_icon", config.getWelfareSvgIcon() == null ? "" : config.getWelfareSvgIcon());
                PrefsCache.put("config_welfare_select_icon", config.getWelfareSelectedIcon() == null ? "" : config.getWelfareSelectedIcon());
                PrefsCache.put("config_signed_in", config.isSignedIn());
                PrefsCache.put("config_signed_open", config.isSignOpen());
                // The sign field is decrypted with AesUtils before caching, so "config_sign" holds
                // the decrypted form.
                String decryptSign = AesUtils.decrypt(config.getSign(), "YOUR_CONFIG_SIGN_KEY");
                new StringBuilder().append("requestAppConfig: ").append(decryptSign);
                PrefsCache.put("config_sign", decryptSign);
                // Returning here leaves the splash showing with no routing at all.
                if (isProxyFiltered(config)) {
                    return;
                }
            } else if (is_ProxyFilter()) {
                return;
            }
            ConfigBean.Splash splash = configBean.getSplash();
            if (splash != null) {
                this.splashConfig = splash;
                // A non-empty splash image shows the ad and skip button and lets loadSplashAd
                // choose the route. A missing or empty image falls back to the static splash and
                // routeByLoginState.
                if (!TextUtils.isEmpty(splash.getImg())) {
                    this.flSkip.setVisibility(View.VISIBLE);
                    this.ivSplashImageAd.setVisibility(View.VISIBLE);
                    loadSplashAd(splash);
                } else {
                    if (this.ivSplashImage != null) {
                        this.ivSplashImage.setVisibility(View.VISIBLE);
                    }
                    this.flSkip.setVisibility(View.GONE);
                    this.ivSplashImageAd.setVisibility(View.GONE);
                    routeByLoginState();
                }
            } else {
                if (this.ivSplashImage != null) {
                    this.ivSplashImage.setVisibility(View.VISIBLE);
                }
                this.flSkip.setVisibility(View.GONE);
                this.ivSplashImageAd.setVisibility(View.GONE);
                routeByLoginState();
            }
        } else {
            FacebookReporter.getInstance().initFacebookSdk(this, null);
            routeByLoginState();
        }
    }

    /**
     * On error the SDK is set up without config. The cached proxy flag (default true) may stop the
     * flow; otherwise routing uses whatever login flags are already stored.
     */
    private void onConfigError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        FacebookReporter.getInstance().initFacebookSdk(this, null);
        if (is_ProxyFilter()) {
            return;
        }
        routeByLoginState();
    }

    /**
     * Stops the startup flow when the server asks to filter proxied clients and a proxy is active.
     */
    public final boolean isProxyFiltered(ConfigBean.Config config) {
        // Unlike is_ProxyFilter, this reads the server's flag from the fresh response rather than
        // the cached value.
        return config.getProxyFilter() && ApiClient.getInstance().isProxyEnabled();
    }

    /**
     * The ad image is loaded in every case, but only a logged-in user stays on it for the
     * countdown. A user who has not started goes to the guide, and anyone else sees the login
     * panel.
     */
    public final void loadSplashAd(ConfigBean.Splash splash) {
        final String img = splash.getImg();
        ImageLoader2.loadImage(this, this.ivSplashImageAd, img);
        // "is_login" and "is_get_started" are read through PrefsCache.getBooleanFrom with false as
        // default, so a fresh install counts as neither logged in nor started.
        if (PrefsCache.getBooleanFrom(Utils.getApp(), "is_login", false)) {
            this.countDownStarted = true;
            this.countDownTimer.start();
        } else if (!PrefsCache.getBooleanFrom(Utils.getApp(), "is_get_started", false)) {
            showGuidePager(0);
        } else {
            if (this.clSplash != null) {
                this.clSplash.setVisibility(View.GONE);
                this.clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Used when there is no splash ad. A logged-in user goes home at once. A user who has not
     * started gets the guide when "config_is_first_open_login" is true, otherwise an automatic
     * guest login. Anyone else sees the login panel.
     */
    public final void routeByLoginState() {
        if (PrefsCache.getBooleanFrom(Utils.getApp(), "is_login", false)) {
            openHomeActivity();
        } else if (!PrefsCache.getBooleanFrom(Utils.getApp(), "is_get_started", false)) {
            if (PrefsCache.getBoolean2("config_is_first_open_login", false)) {
                showGuidePager(0);
            } else {
                // The guest registration runs 600 ms later on the UI thread, so the splash stays
                // visible while the request starts.
                ThreadUtils.runOnUiThreadDelayed(() -> WelcomeActivity.this.requestVisitorLogin(), 600L);
            }
        } else {
            if (clSplash != null && clLoginWelcome != null) {
                this.clSplash.setVisibility(View.GONE);
                this.clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs on skip and after a deep-link return from the splash ad. For a logged-in user, going
     * home is posted to the decor view and then waits for the Web2App check, instead of opening
     * home directly as routeByLoginState does.
     */
    public final void routeAfterSplash() {
        if (PrefsCache.getBooleanFrom(Utils.getApp(), "is_login", false)) {
            getWindow().getDecorView().post(() -> skipToHomeDelayed());
        } else if (!PrefsCache.getBooleanFrom(Utils.getApp(), "is_get_started", false)) {
            showGuidePager(0);
        } else {
            if (this.clSplash != null) {
                this.clSplash.setVisibility(View.GONE);
                this.clLoginWelcome.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The page indicator is always hidden. The adapter is set again after its listener is
     * attached, and only then is the requested page selected.
     */
    public final void showGuidePager(int page) {
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }
        if (llIndicator != null) {
            llIndicator.setVisibility(View.GONE);
        }
        final GuideAdapter adapter = new GuideAdapter();
        if (this.mViewPager != null) {
            this.mViewPager.setAdapter(adapter);
            // Keeps one page on each side of the current one alive while swiping.
            this.mViewPager.setOffscreenPageLimit(1);
            this.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
            });
            adapter.setListener(new GuideAdapter.GuideListener() {
                @Override
                public void onPrevious(View view, int position) {
                    // Moving back stops at the first page; position 0 does nothing.
                    if (position > 0) {
                        WelcomeActivity.this.mViewPager.setCurrentItem(position - 1);
                    }
                }

                @Override
                public void onNext(View view, int position) {
                    // Moving forward needs at least two pages and a position before the last. With
                    // 3 pages, position 1 moves to 2 and position 2 does nothing.
                    if (adapter.getCount() > 1 && position < adapter.getCount() - 1) {
                        WelcomeActivity.this.mViewPager.setCurrentItem(position + 1);
                    }
                }

                @Override
                public void onFinish() {
                    // Finishing the guide always leads to guest registration, not to the login
                    // panel.
                    WelcomeActivity.this.requestVisitorLogin();
                }
            });
            this.mViewPager.setAdapter(adapter);
            this.mViewPager.setCurrentItem(page);
        }
    }

    /**
     * Passed as the DeviceIdManager callback in setupByStartType, so the resource download starts
     * only once the device id step completes.
     */
    private void startDownloadResources() {
        downloadResources();
    }

    /**
     * Requires the Facebook app to be installed, with a toast if it is not. The callback is
     * registered on the shared LoginManager on each attempt, and a successful token goes to the
     * presenter with login type 2.
     */
    public final void startFacebookLogin() {
        if (!AppInstalls.isFacebookInstalled()) {
            UiUtils.showToast(getString(R.string.novel_now_you_have_not_install_the_app));
            return;
        }
        // When the tracker is disabled the attempt ends silently, with no toast.
        if (!FacebookTracker.getInstance().enabled) {
            return;
        }
        if (this.callbackManager == null) {
            this.callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(this.callbackManager,

                new FacebookCallback<LoginResult>() {
                    public void handleLoginResult(LoginResult result) {
                        String token = result.getAccessToken().getToken();
                        mPresenter.loginWithThirdParty(token, 2);
                    }

                    @Override
                    public void onCancel() {
                        LogUtils.e("facebook callback cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        LogUtils.e("facebook callback error  : " + error.getMessage()
                                + ", getLocalizedMessage : " + error.getLocalizedMessage());
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        handleLoginResult(result);
                    }
                });
        // Requests the public_profile and email permissions. The result returns through
        // onActivityResult, which forwards it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * The Play Store check gates the attempt. The ID token is requested for the default web client
     * id, and 2457 is the request code that onActivityResult matches.
     */
    public final void startGoogleSignIn() {
        if (!AppInstalls.isPlayStoreInstalled()) {
            UiUtils.showToast(getString(R.string.novel_now_you_have_not_install_the_app));
            return;
        }
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail().build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException when sign-in fails or is cancelled; the exception is only
        // logged. On success the ID token goes to the presenter with login type 4.
        if (requestCode == 2457) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                this.mPresenter.loginWithThirdParty(idToken, 4);
            } catch (ApiException e) {
                String statuscode = e.getMessage() + "| Statuscode :" + e.getStatusCode()
                        + "  | Status :" + e.getStatus();
                LogUtils.e(statuscode);
            }
        }
        // Every result, including Google's, is also offered to the Facebook callback manager,
        // which acts only on the request codes it registered.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cancelling before opening home keeps the timer's onFinish from starting a second home
     * screen.
     */
    private void skipToHome() {
        cancelCountDown();
        openHomeActivity();
    }

    private void skipToHomeDelayed() {
        // Going home waits until Web2AppProvider runs its callback after its check.
        Web2AppProvider.getInstance().setCallbackAndCheck(() -> skipToHome());
    }

    /**
     * Home starts with empty extras and this activity finishes, so back does not return to the
     * splash.
     */
    public final void openHomeActivity() {
        Navigator.startActivityWithExtras(this, HomeUIActivity.class, new Bundle());
        finish();
    }

    /**
     * Uses the cached server flag with default true. Before any config has been saved, an enabled
     * proxy alone is enough to stop the flow.
     */
    public final boolean is_ProxyFilter() {
        boolean config2 = PrefsCache.getBoolean2("is_proxy_filter", true);
        boolean enabled = ApiClient.getInstance().isProxyEnabled();
        return config2 && enabled;
    }

    /**
     * mkdir creates only the last path segment and its result is ignored, so a missing parent
     * leaves the directory absent.
     */
    public final void ensureBooksDir() {
        File bookDir = new File(StoragePaths.getDirectory(this, "books"));
        if (!bookDir.exists()) {
            bookDir.mkdir();
        }
    }

    /**
     * The vts view is hidden as soon as either login option is turned off. Both options default to
     * shown when config never arrived.
     */
    public final void updateLoginOptions() {
        ImageLoaderKt.loadLocalImage(this.ivWelcomeLogo, "novel_now_app_welcome_logo");
        ImageLoaderKt.loadLocalImage(this.ivFk, "novel_now_ic_fb_login");
        ImageLoaderKt.loadLocalImage(this.ivGp, "novel_now_ic_google_login");
        boolean facebookLog = PrefsCache.getBoolean2("config_facebook", true);
        boolean googleLog = PrefsCache.getBoolean2("config_google", true);
        if (facebookLog) {
            this.ivFk.setVisibility(View.VISIBLE);
        } else {
            this.ivFk.setVisibility(View.GONE);
            this.vts.setVisibility(View.GONE);
        }
        if (googleLog) {
            this.ivGp.setVisibility(View.VISIBLE);
        } else {
            this.ivGp.setVisibility(View.GONE);
            this.vts.setVisibility(View.GONE);
        }
    }

    /**
     * Besides stopping the timer, this drops the reference, so the null checks in onStop and
     * onResume skip it from then on.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Any click is dropped while antiShakeUtils.isFastCall() returns true.
        if (antiShakeUtils.isFastCall()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_skip:
                routeAfterSplash();
                break;
            case R.id.tv_login:
                Navigator.startActivityWithExtras(this, LoginActivity.class, null);
                break;
            case R.id.tv_visitor_enter:
                this.mPresenter.loginAsGuest(0);
                break;
            case R.id.iv_fk:
                startFacebookLogin();
                break;
            case R.id.iv_gp:
                startGoogleSignIn();
                break;
            // A command that needs login makes the click do nothing, and nothing is reported. For
            // a skippable splash, an optional deep link is handled first and pendingSplashJump is
            // set, then the countdown stops and home opens. The splash id is reported through the
            // presenter whether or not it was skippable.
            case R.id.splash_image_ad:
                if (Navigator.needsLogin(splashConfig.getCmd())) {
                    break;
                }
                if (splashConfig.isSkip()) {
                    if (null != splashConfig && !TextUtils.isEmpty(splashConfig.getCmd())) {
                        pendingSplashJump = true;
                        DeepLinkHandler.handleProtocol(this, splashConfig.getCmd(), false);
                    }
                    cancelCountDown();
                    openHomeActivity();
                }
                if (splashConfig != null) {
                    // The numeric splash id is sent as a string through the presenter's
                    // sendVerificationCode.
                    this.mPresenter.sendVerificationCode(String.valueOf(splashConfig.getId()));
                }
                break;
            case R.id.tv_agreement:
                // The terms and privacy pages are hash routes appended to H5Urls.BASE_URL.
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            default:
                break;
        }
    }

    /**
     * Cancelling here stops the countdown from opening home while the screen is hidden; onResume
     * restarts it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPostCreate() {
        // Once initMainFlow has saved "HAS_INIT_POLICY_WINDOW", later launches skip the Flutter
        // window and start the main flow directly.
        if (PrefsCache.getBoolean2("HAS_INIT_POLICY_WINDOW", false)) {
            initMainFlow();
            // Still triggers the Web2App check, with a callback that does nothing.
            postEmptyTaskOnDecor();
        } else {
            setupSplashWindow();
            // The Flutter window opens only after the device id step completes and the Web2App
            // check has run its callback.
            DeviceIdManager.getInstance().start(() -> postOpenFlutterWindow());
        }
    }

    public final void postEmptyTaskOnDecor() {
        getWindow().getDecorView().post(() -> postEmptyTask());
    }

    public final void postOpenFlutterWindow() {
        getWindow().getDecorView().post(() -> postOpenFlutter());
    }

    private void postOpenFlutter() {
        Web2AppProvider.getInstance().setCallbackAndCheck(() -> openFlutterActivity());
    }

    /**
     * Static and empty: its only effect is to start Web2AppProvider's check.
     */
    public static void postEmptyTask() {
        Web2AppProvider.getInstance().setCallbackAndCheck(() -> {
        });
    }

    private void openFlutterActivity() {
        startActivity(new Intent(this, WelcomeFlutterActivity.class));
    }

    /**
     * Pads the login panel by the status bar height, hides the system bars and shows only the
     * static splash. This matches start type 0's layout, without the network flow.
     */
    public final void setupSplashWindow() {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        clLoginWelcome.setPadding(0, statusBarHeight, 0, 0);
        immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.novel_now_bg_window));
        this.clSplash.setVisibility(View.VISIBLE);
        if (this.ivSplashImage != null) {
            this.ivSplashImage.setVisibility(View.VISIBLE);
        }
        this.flSkip.setVisibility(View.GONE);
        this.ivSplashImageAd.setVisibility(View.GONE);
        this.clLoginWelcome.setVisibility(View.GONE);
    }

    /**
     * Saves the policy flag first, so a later launch goes straight here. It sets up crash
     * reporting, Adjust, the books directory, the launch deep link and the membership check before
     * setupByStartType picks the layout.
     */
    public final void initMainFlow() {
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", Boolean.TRUE);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        AdjustTracker.getInstance().init(this);
        ensureBooksDir();
        // Handles the launch intent's deep link before setupByStartType starts any routing.
        handleDeepLink();
        MemberShipChecker.getInstance().check();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        clLoginWelcome.setPadding(0, statusBarHeight, 0, 0);
        immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
        setupByStartType();
        updateLoginOptions();
        tvTitle.setText(getString(R.string.novel_now_welcome_title,
                AppUtils.getAppName()));
    }

    /**
     * Only non-empty intent data is passed on, with the third argument true, whereas the splash ad
     * click passes false. Any exception while reading the intent is logged and ignored.
     */
    public final void handleDeepLink() {
        try {
            Intent intent = getIntent();
            Uri dataUrl = null;
            if (null != intent.getData() && !TextUtils.isEmpty(intent.getData().toString())) {
                dataUrl = intent.getData();
                new StringBuilder().append("openDeepLink dataUrl = ").append(dataUrl);
            }
            if (null != dataUrl) {
                DeepLinkHandler.handleProtocol(this, dataUrl.toString(), true);
            } else {
                LogUtils.e("WelcomeActivity","openDeepLink dataUrl is null...");
            }
        } catch (Exception e) {
            LogUtils.e("WelcomeActivity","没有获取到链接,errorMsg = " + e.getMessage());
        }
    }

    /**
     * Registers the device as a guest. The subscription is auto-disposed with this activity, and a
     * network error only shows a toast.
     */
    public final void requestVisitorLogin() {
        ServiceProvider.getInstance().getApi().regDeviceID()
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(response -> onVisitorLoginResponse(response),
                        error -> showNetworkErrorToast(error));
    }

    private void onVisitorLoginResponse(HttpResponse<LoginResultBean> response) {
        // Only code 0 is handled. Any other code leaves the screen as it is, with no message.
        if (response.getCode() == 0) {
            LoginResultBean data = response.getData();
            LibraryTracker.trackEvent("logging", "guest");
            saveAccountInfo(response.getData(), true);
            // Marking "is_get_started" makes later launches that are not logged in show the login
            // panel instead of the guide or guest flow.
            PrefsCache.put("is_get_started", Boolean.TRUE);
            PrefsCache.put("is_first_big_cover_started", Boolean.TRUE);
            app.analytics.AdjustTracker.trackLoginSuccess(R.string.novel_now_login_visitors_user_success);
            HomeUIActivity.start(this, data.isRegister(), data.getAwardBonus());
            finish();
        }
    }

    /**
     * Static, so it can serve as the error consumer without touching this activity's views.
     */
    public static void showNetworkErrorToast(Throwable error) {
        LogUtils.e(error.getMessage());
        UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
    }

    public final void setupByStartType() {
        // A missing extra counts as 0, the full splash flow.
        int start_type = getIntent().getIntExtra("login_start_type", 0);
        if (start_type == 0) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.novel_now_bg_window));
            this.clSplash.setVisibility(View.VISIBLE);
            if (this.ivSplashImage != null) {
                this.ivSplashImage.setVisibility(View.VISIBLE);
            }
            this.flSkip.setVisibility(View.GONE);
            this.ivSplashImageAd.setVisibility(View.GONE);
            this.clLoginWelcome.setVisibility(View.GONE);
            // Only type 0 reaches the network flow. The resource download, config fetch and
            // routing start once the device id step completes, and the Facebook report is sent
            // right away.
            DeviceIdManager.getInstance().start(() -> startDownloadResources());
            FacebookReporter.getInstance().report();
        } else if (2 == start_type) {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.novel_now_bg_window));
            if (this.ivSplashImage != null) {
                this.ivSplashImage.setVisibility(View.GONE);
            }
            this.ivBack.setVisibility(View.VISIBLE);
            this.tvVisitorEnter.setVisibility(View.GONE);
            this.clSplash.setVisibility(View.GONE);
            this.clLoginWelcome.setVisibility(View.VISIBLE);
        } else if (3 == start_type) {
            this.clSplash.setVisibility(View.VISIBLE);
            this.flSkip.setVisibility(View.GONE);
            this.ivSplashImageAd.setVisibility(View.GONE);
            this.clLoginWelcome.setVisibility(View.GONE);
            // Type 3 keeps the splash layer visible behind the guide pager and hides the ad and
            // the login panel.
            showGuidePager(0);
        } else {
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.novel_now_bg_window));
            this.ivBack.setVisibility(View.GONE);
            this.tvVisitorEnter.setVisibility(View.VISIBLE);
            this.clSplash.setVisibility(View.GONE);
            this.clLoginWelcome.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These view callbacks all delegate to ErrorViews with this activity and keep no state here.
     */
    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    public void showLoadingDialog(int state) {
        ErrorViews.showEmptyErrorCode(this, state);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showMessageToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void showMessage(int stringid) {
        ErrorViews.showMessageByCode(this, stringid);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String message, String errorCode) {
        ErrorViews.showErrorDetail(this, message, errorCode);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean all) {
        AccountHelper.saveAccountInfo(this, bean, all);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public void onLoginSuccess(LoginResultBean accountRelevantInfo, int loginType) {
        // The login type maps to an analytics label: 0 is guest, 4 is Google, and any other value,
        // including Facebook's 2, is logged as Facebook.
        if (loginType == 0) {
            LibraryTracker.trackEvent("logging", "guest");
        } else if (loginType == 4) {
            LibraryTracker.trackEvent("logging", "google_logging");
        }else{
            LibraryTracker.trackEvent("logging", "facebook_logging");
        }
        PrefsCache.put("is_first_big_cover_started", Boolean.TRUE);
        // Finishing all activities before starting home clears the back stack, including this
        // screen and any login screens opened from it.
        ActivityUtils.finishAllActivities();
        HomeUIActivity.start(this, accountRelevantInfo.isRegister(), accountRelevantInfo.getAwardBonus());
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancel then start restarts the countdown from the full 3 seconds, so returning from the
        // background never jumps straight to home.
        if (countDownStarted && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
        // The flag is cleared before routing, so the deep-link return is handled only once.
        if (pendingSplashJump) {
            pendingSplashJump = false;
            routeAfterSplash();
        }
    }
}
