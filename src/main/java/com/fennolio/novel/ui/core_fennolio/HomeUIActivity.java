/*
 * Hosts the app's main screen: five tab fragments in a pager, switched by the custom tab bar, the
 * TabLayout callbacks, new intents and event-bus messages, with currentTab recording the visible
 * index. After the startup manager reports ready, the presenter's pop-window list comes back
 * through setPopWindow, sorted by style code: code 0 goes to the big ad dialog, code 1 to a
 * closable cover on the Discover tab, and any other code to a floating cover that slides half off
 * screen while the user scrolls and returns after a timer. Cached or Adjust-delivered deep links,
 * email-record reporting, the notification and register dialogs, and a rewards-web-view-first,
 * double-press-to-exit back flow complete the class; idleTimer, popStyleCode and suspensionShown
 * are shared between the tab handlers, touch dispatch and pop handling.
 */
package com.fennolio.novel.ui.core_fennolio;

import com.blankj.utilcode.util.Utils;

import app.garrimex.GarriMexManager;
import app.analytics.LibraryTracker;
import auth.result.Token;
import app.eventbus.EventBus2;
import app.bridge.DeepLinkHandler;
import config.H5Urls;
import event.EventMessage;
import event.DeeplinkEvent;
import events.HomePageLoadedEvent;
import event.RewardTabEvent;
import org.greenrobot.eventbus.Subscribe;
import app.home.HomePresenter;
import app.home.HomeView;
import app.home.PopView;
import app.mvp.ErrorViews;
import app.pager.PrimaryViewPagerAdapter;
import event.ShelfEditEvent;
import app.startup.AdjustTracker;
import startup.StartupManager;
import app.util.AppFlags;
import app.util.DateUtils;
import app.util.DimensionUtils;
import app.util.ImageLoader2;
import app.util.Navigator;
import util.NotificationUtils;
import app.util.PrefsCache;
import app.util.ScreenUtils;
import app.util.UiUtils;
import web2app.Web2AppConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.blankj.utilcode.util.ClickUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.TabViewPager;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.app_view.widgets.HomeAdDialog;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.core_fennolio.bean.PopBean;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.core_fennolio.widget.RecommendView;
import com.fennolio.novel.ui.genres_fennolio.GenresTabFragment;
import com.fennolio.novel.ui.kotlinsdk.widget.URLSVGAImageView;
import com.fennolio.novel.ui.main_fennolio.DiscoverTabFragment;
import com.fennolio.novel.ui.mine_fennolio.MineFragment;
import com.fennolio.novel.ui.shelf_fennolio.LibraryFragment;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;
import com.fennolio.novel.ui.webui_fennolio.RewardsFragment;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 主界面
 */
public class HomeUIActivity extends BaseMvpActivity<HomeView> implements PopView, TabLayout.OnTabSelectedListener {
    /**
     * Preference key, read with a default of true; either button of the notification dialog writes
     * false, so the dialog keeps appearing on each check until the user answers it once.
     */
    private static final String IS_OPEN_MSG_DIALOG = "is_open_msg_dialog";
    /**
     * Delay in milliseconds between a finger lift with the floating cover slid out and its slide
     * back.
     */
    private static final long TIMER_WAIT_TIME = 500;
    @BindView(R.id.fg_container)
    TabViewPager fgContainer;
    @BindView(R.id.tl_main_tab)
    MainTabView tlMainTab;
    @BindView(R.id.recommend_view)
    RecommendView recommend_view;
    @BindView(R.id.frame_touch)
    RelativeLayout frame_touch;
    @BindView(R.id.cl_close_cover)
    ConstraintLayout clCloseCover;
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.iv_close_cover)
    AppCompatImageView ivCloseCover;

    @BindView(R.id.iv_close_svg_cover)
    URLSVGAImageView ivCloseSVGCover;
    @BindView(R.id.iv_suspension_cover)
    AppCompatImageView ivSuspensionCover;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    public ImmersionBar mImmersionBar;
    public PrimaryViewPagerAdapter mainPagerAdapter;
    public boolean exitOnDestroy;
    public HomeAdDialog homeAdDialog;
    /**
     * Starts at 1 to match the pager, which initFragments opens on index 1 (Discover);
     * setPopWindow and dispatchTouchEvent read it to decide whether cover pop-ups and the gesture
     * logic apply.
     */
    public int currentTab = 1;

    // 悬浮封面相关
    public PopBean.ItemsBean suspensionItem;
    /**
     * Filled by the global-layout listener in initSuspensionCover; it stays 0 until that listener
     * runs, so slide animations started earlier move the cover nowhere.
     */
    public int suspensionOffset; // 滑出偏移量
    /**
     * Set on a finger lift that schedules a slide-back; a new touch down within 1500 ms of it
     * cancels that pending slide-back.
     */
    public long lastReleaseTime = 0;
    /**
     * True while the floating cover sits in its resting place; slideSuspensionOut clears it and
     * slideSuspensionBack sets it again, so a scroll triggers only one slide-out.
     */
    public boolean suspensionShown = true;
    public float lastTouchY;
    /**
     * Holds the pending SuspensionRestoreTask; every tab handler other than Discover and onDestroy
     * cancel it so the cover is not animated later.
     */
    public Timer idleTimer;
    /**
     * Style code of the last non-zero pop item handled by setPopWindow; onDiscoverTabSelected uses
     * it to restore that pop-up when the user returns to Discover.
     */
    public int popStyleCode;
    public ConfigDialog registerDialog, messageNotifyDialog;
    public long lastBackPressTime;
    public List<Fragment> mainFragments = new ArrayList<>();
    
    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_main);
    }

    @Override
    public void initViews() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
        // Because this post is delayed, the synchronous initFragments call below always finishes
        // before the cached deep link is handled.
        handler.postDelayed(() -> {
            initDeepLinkFromCache();
        }, 200);
        initFragments();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void detachRecommendView() {
        try {
            recommend_view.hideAndRelease();
            frame_touch.setOnTouchListener(null);
            frame_touch.setVisibility(View.GONE);
            frame_touch = null;
            recommend_view = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the looper of the thread that constructs the activity, which for an activity is
     * the main thread, so posted tasks run on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable showAdDialogTask;

    {
        // Kept as one Runnable instance so onDestroy can remove exactly this pending callback.
        showAdDialogTask = () -> showAdDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeAdDialog is created only by this delayed task, so it is null for the first 300 ms
        // after creation.
        handler.postDelayed(showAdDialogTask, 300);
        GarriMexManager.getInstance().init();
        // Reports an email push record carried by the launch intent; onNewIntent does the same for
        // later intents.
        handleEmailRecord(getIntent());
        ImageLoaderKt.loadLocalImage(ivClose, "novel_now_ic_main_close");
    }

    @Override
    public void onBackPressed() {
        if (currentTab == 2) {
            Fragment fragment = mainPagerAdapter.getItem(2);
            if (fragment != null && fragment instanceof RewardsFragment) {
                WebView webview = ((RewardsFragment) fragment).getWebView();
                if (webview != null && webview.canGoBack()) {
                    webview.goBack();
                    return;
                }
            }
        }
        if (isFragmentInterceptBackPressed()) {
            return;
        }
        if (isExitApp()) {
            exitOnDestroy = true;
            System.exit(0);
        }
    }

    public boolean isFragmentInterceptBackPressed() {
        // The library fragments are only asked when AppFlags flag two is set, and the flag is
        // cleared before asking, so each set of the flag allows at most one interception.
        if (AppFlags.isFlagTwo()) {
            AppFlags.setFlagTwo(false);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof LibraryFragment && ((LibraryFragment) fragment).onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isExitApp() {
        // For example, a first press at 10000 ms shows the toast and stores the time; a press at
        // 11500 ms (1500 ms later, within 2000) exits, while one at 12500 ms shows the toast again
        // and restarts the window.
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime != 0 && currentTime - lastBackPressTime <= 2000) {
            return true;
        }
        UiUtils.showToastResId(R.string.novel_now_click_again_to_exit_app);
        lastBackPressTime = currentTime;
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Touches reported outside the window are consumed here instead of reaching the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        if (null != handler) {
            handler.removeCallbacks(showAdDialogTask);
        }
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        super.onDestroy();
        if (null != homeAdDialog && homeAdDialog.isShowing()) {
            homeAdDialog.dismiss();
            homeAdDialog = null;
        }
        // Set by onBackPressed, which already exits; this repeats the exit if destruction gets
        // this far.
        if (exitOnDestroy) {
            System.exit(0);
        }
    }

    public final void initFragments() {
        // The list order fixes the tab indices used as literals throughout the class: 0 Library, 1
        // Discover, 2 Rewards, 3 Genres, 4 Me; reordering it breaks the casts in onBackPressed and
        // onMainTabEvent.
        mainFragments = Arrays.asList(new LibraryFragment(),
                new DiscoverTabFragment(),
                new RewardsFragment(),
                new GenresTabFragment(),
                new MineFragment());
        mainPagerAdapter = new PrimaryViewPagerAdapter(getSupportFragmentManager(), mainFragments);
        fgContainer.setAdapter(mainPagerAdapter);
        // An offscreen limit equal to the fragment count keeps all five fragments alive, and save
        // is disabled so the pager does not restore an old page on recreation.
        fgContainer.setOffscreenPageLimit(mainFragments.size());
        fgContainer.setSaveEnabled(false);
        tlMainTab.setOnTabClickListener(this::onMainTabClick);
        // Selects Discover in the tab bar and the pager without animation, matching the initial
        // currentTab of 1.
        tlMainTab.selectDiscoverTab();
        fgContainer.setCurrentItem(1, false);
    }

    private void onMainTabClick(int index) {
        // Rewards (index 2) needs a signed-in user; if the visitor login dialog is shown, the tab,
        // pager and currentTab stay unchanged.
        if (index == 2 && Navigator.showVisitorLoginDialog()) {
            return;
        }
        currentTab = index;
        fgContainer.setCurrentItem(index);
        // currentTab is updated before dispatch because the tab handlers and setPopWindow read it.
        if (currentTab == 0) {
            onLibraryTabSelected();
        } else if (currentTab == 1) {
            onDiscoverTabSelected();
        } else if (currentTab == 2) {
            onRewardsTabSelected();
        } else if (currentTab == 3) {
            onGenresTabSelected();
        } else if (currentTab == 4) {
            onMeTabSelected();
        }
    }

    private void initDeepLinkFromCache() {
        String dataUrl = Web2AppConfig.getInstance().getDataUrl();
        initDeepLink(dataUrl);
    }

    public final void initDeepLink(String dataUrl) {
        try {
            // The literal string "null" is treated like an empty URL, since the cached value can
            // hold that text.
            if (!TextUtils.isEmpty(dataUrl) && !dataUrl.equals("null")) {
                //需要根据是否是深链 选择跳转那个页面
                boolean isDeepLink = Web2AppConfig.getInstance().isDeepLink();
                new StringBuilder().append("initDeepLink dataUrl = ").append(dataUrl).append(" isDeepLink = ").append(isDeepLink);
                DeepLinkHandler.handleProtocol(HomeUIActivity.this, dataUrl, isDeepLink);
            } else {
                //需要根据是否是深链 选择跳转那个页面
                boolean isDeepLink = Web2AppConfig.getInstance().isDeepLink();
                new StringBuilder().append("initDeepLink dataUrl is null, isDeepLink = ").append(isDeepLink);
                // With no cached URL, a listener is registered so a deep link Adjust delivers
                // later is routed through openDeepLink with the deep-link flag read now.
                AdjustTracker.getInstance()
                        .setDeeplinkListener(uri -> openDeepLink(isDeepLink, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDeepLink(boolean isDeepLink, Uri uri) {
        DeepLinkHandler.handleProtocol(HomeUIActivity.this, String.valueOf(uri), isDeepLink);
    }

    public final void showAdDialog() {
        homeAdDialog = new HomeAdDialog(this);
        homeAdDialog
                .setDismissListener(this::setRecommendViewBg);
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mPresenter) {
            mPresenter.loadAccount();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without extras are ignored entirely, including the email record.
        if (intent.getExtras() == null) return;
        String dataUrl = Web2AppConfig.getInstance().getDataUrl();
        // A cached deep-link URL takes priority over the page index; the index extra comes from
        // the static start methods as a decimal string and selects both the pager page and the tab
        // bar.
        if (!TextUtils.isEmpty(dataUrl) && !dataUrl.equals("null")) {
            initDeepLink(dataUrl);
        } else {
            String pageIndex = intent.getStringExtra("page_one_level_index");
            if (!TextUtils.isEmpty(pageIndex)) {
                int index = Integer.parseInt(pageIndex);
                fgContainer.setCurrentItem(index);
                tlMainTab.selectTab(index);
            }
        }
        handleEmailRecord(intent);
    }

    public final void handleEmailRecord(Intent intent) {
        // 处理邮件推送
        if (intent != null) {
            String emailRecordId = intent.getStringExtra("key_email_record_id");
            if (!TextUtils.isEmpty(emailRecordId)) {
                // When no user id is stored, -1 is used and sent as the string "-1".
                int userId = PrefsCache.getIntFrom(Utils.getApp(), "user_id", -1);
                mPresenter.sendEmailRecord(String.valueOf(userId), emailRecordId);
            }

        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Unlike onMainTabClick, this path has no login check, and any index outside 0 to 3 is
        // treated as the Me tab.
        int index = tab.getPosition();
        fgContainer.setCurrentItem(index);
        currentTab = index;
        if (index == 0) {
            onLibraryTabSelected();
        } else if (index == 1) {
            onDiscoverTabSelected();
        } else if (index == 2) {
            onRewardsTabSelected();
        } else if (index == 3) {
            onGenresTabSelected();
        } else {
            onMeTabSelected();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void showEmptyErrorView(String title, String message) {
        // The view callbacks below all delegate to ErrorViews with this activity as host.
        ErrorViews.showErrorDetail(this, title, message);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showMessage(String msg) {
        ErrorViews.showMessage(this, msg);
    }

    @Override
    public void showMessage(int code) {
        ErrorViews.showMessageByCode(this, code);
    }

    @Override
    public void showMessage(String msg, int code) {
        ErrorViews.showMessageIfNeeded(this, msg, code);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    public void showLoadingDialog(int code) {
        ErrorViews.showEmptyErrorCode(this, code);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    public void showWelcomeBack(int days) {
    }

    /**
     * Sticky, so a deep link posted before this activity registers on the bus is still delivered
     * when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onFbDelayLinkEvent(DeeplinkEvent event) {
        DeepLinkHandler.handleProtocol(HomeUIActivity.this, event.deepLink, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMainHomeAdEvent(@NotNull HomePageLoadedEvent event) {
        // 启动流程完成后再请求广告弹窗
        StartupManager.getInstance().runWhenReady(this::requestHomeAd);
    }

    public final void requestHomeAd() {
        mPresenter.loadPopWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(EventMessage eventMessage) {
        if (mainPagerAdapter != null) {
            if (eventMessage.tabIndex == 3) {
                ((GenresTabFragment) mainPagerAdapter.getItem(eventMessage.tabIndex)).selectTab(eventMessage.subIndex);
            }
        }
        fgContainer.setCurrentItem(eventMessage.tabIndex);
        tlMainTab.selectTab(eventMessage.tabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabSelectRewardTabEvent(RewardTabEvent event) {
        tlMainTab.selectTab(2);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLibraryEditEvent(ShelfEditEvent event) {

        if (tlMainTab != null) {
            tlMainTab.setVisibility(event.isEditMode ? View.GONE : View.VISIBLE);
        }
        if (rlContent != null) {
            if (event.isEditMode) {
                // Edit mode hides the tab bar and removes the content's bottom margin; leaving
                // edit mode restores a 49 dp bottom margin.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                layoutParams.bottomMargin = 0;
                rlContent.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlContent.getLayoutParams();
                layoutParams.bottomMargin = DimensionUtils.dp2px(this, 49);
                rlContent.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onLoginOutEvent(Token token) {
        super.onLoginOutEvent(token);
        // the screens open at the post have had it; the sign-in screen opened here must not close
        EventBus2.getDefault().removeStickyEvent(token);
        WelcomeActivity.start(this, 1);
        UiUtils.showToastResId(R.string.novel_now_token_is_invalid);
    }

    public final void onLibraryTabSelected() {
        // The Library, Genres, Rewards and Me handlers all stop the slide-back timer and hide the
        // floating cover, the close button and the cover container, so pop-ups only appear on
        // Discover.
        resetTabState();
        LibraryTracker.trackEvent("library_click", "library_tabbar_click");
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        setSuspensionVisible(false);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void resetTabState() {

    }

    public final void onDiscoverTabSelected() {
        resetTabState();
        LibraryTracker.trackEvent("discover_click", "discover_tabbar_click");
        // Restores the style-1 cover unless the user closed it during this run (flag B); the close
        // button returns only when one of the two cover images is visible, meaning a cover was
        // loaded earlier.
        if (popStyleCode == 1 && !AppFlags.getInstance().getFlagB()) {
            clCloseCover.setVisibility(View.VISIBLE);
            if (ivCloseCover.getVisibility() == View.VISIBLE || ivCloseSVGCover.getVisibility() == View.VISIBLE) {
                //本次app运行期间 如果点击过关闭按钮 则不再显示
                ivClose.setVisibility(View.VISIBLE);
            }
        }
        // Only code 2 is restored here, although setPopWindow treats every code above 1 as a
        // floating cover.
        if (popStyleCode == 2) {
            setSuspensionVisible(true);
            initSuspensionCover();
        }
    }

    public final void onGenresTabSelected() {
        resetTabState();
        LibraryTracker.trackEvent("genres_click", "genres_tabbar_click");
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        setSuspensionVisible(false);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void onRewardsTabSelected() {
        resetRewardsTab();
        LibraryTracker.trackEvent("me_click", "rewards_tabbar_click");
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        setSuspensionVisible(false);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void resetRewardsTab() {

    }

    public final void onMeTabSelected() {
        resetTabState();
        LibraryTracker.trackEvent("me_click", "me_tabbar_click");
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        setSuspensionVisible(false);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public static int compareByStyleCode(PopBean.ItemsBean o1, PopBean.ItemsBean o2) {
        // Orders items by ascending style code; any exception, such as a null item, makes the pair
        // compare as equal. For example codes [2, 0, 1] sort to [0, 1, 2].
        try {
            int s1 = o1.getStyleCode();
            int s2 = o2.getStyleCode();
            if (s1 == s2) {
                return 0;
            }
            return s1 < s2 ? -1 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setPopWindow(List<PopBean.ItemsBean> items) throws MalformedURLException, NoSuchAlgorithmException {
        // Items are handled in ascending style-code order, so a later item overwrites popStyleCode
        // and the final value is the largest non-zero code; a null or empty list only updates the
        // recommend view.
        if (null != items && items.size() > 0) {
            sortPops(items);
            for (PopBean.ItemsBean itemsBean : items) {
                if (null == itemsBean) {
                    continue;
                }
                if (itemsBean.getStyleCode() == 0) {
                    showBigCoverPopup(itemsBean);
                } else if (itemsBean.getStyleCode() == 1) {
                    popStyleCode = itemsBean.getStyleCode();
                    // The style-1 cover is shown only when Discover is visible and the user has
                    // not closed it; otherwise onDiscoverTabSelected shows it later from
                    // popStyleCode.
                    if (currentTab == 1 && !AppFlags.getInstance().getFlagB()) {
                        clCloseCover.setVisibility(View.VISIBLE);
                        ivSuspensionCover.setVisibility(View.GONE);
                        showCoverPopup(itemsBean);
                        if (ivCloseCover.getVisibility() == View.VISIBLE || ivCloseSVGCover.getVisibility() == View.VISIBLE) {
                            //本次app运行期间 如果点击过关闭按钮 则不再显示
                            ivClose.setVisibility(View.VISIBLE);
                        }
                    }
                    // While the ad dialog is showing, the recommend view update is left to the
                    // dialog's dismiss listener set in showAdDialog.
                    if (null != homeAdDialog && !homeAdDialog.isShowing()) {
                        setRecommendViewBg();
                    }
                } else {
                    popStyleCode = itemsBean.getStyleCode();
                    // Kept so initSuspensionCover and onSuspensionClick can use the item later,
                    // even if it arrived while another tab was visible.
                    suspensionItem = itemsBean;
                    if (currentTab == 1) {
                        ivSuspensionCover.setVisibility(View.VISIBLE);
                        // 隐藏关闭按钮和封面
                        ivClose.setVisibility(View.GONE);
                        clCloseCover.setVisibility(View.GONE);
                        initSuspensionCover();
                    }
                    if (null != homeAdDialog && !homeAdDialog.isShowing()) {
                        setRecommendViewBg();
                    }
                }
            }
        } else {
            setRecommendViewBg();
        }
    }

    public final void sortPops(List<PopBean.ItemsBean> items) {
        // Sorts in place, so the list passed in must be mutable.
        Collections.sort(items, (a, b) -> compareByStyleCode(a, b));
    }

    public void checkNotifySetting(boolean open) {
        // The dialog appears only when notifications are off and the user has never answered it.
        boolean isOpendialog = PrefsCache.getBooleanFrom(this, IS_OPEN_MSG_DIALOG, true);
        if (!open && isOpendialog) {
            showMessageDialog();
        }
    }

    public final void showMessageDialog() {
        messageNotifyDialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                .setLayoutRes(R.layout.novel_now_dialog_custom_common_style_dialog)
                .setText(R.id.tv_title, getString(R.string.novel_now_txt_msg_send, com.blankj.utilcode.util.AppUtils.getAppName()))
                .setText(R.id.tv_content, getString(R.string.novel_now_txt_msg_notify))
                .setText(R.id.tv_left, getString(R.string.novel_now_txt_msg_no))
                .setText(R.id.tv_understand, getString(R.string.novel_now_txt_msg_yes))
                .addDismissClickListener(R.id.tv_left, this::onMessageCancelClick)
                .addDismissClickListener(R.id.tv_understand, this::onMessageConfirmClick)
                .setWidth(300)
                .setHeight(0).build();
        UiUtils.showDialogSafely(messageNotifyDialog);
    }

    public void showRegisterDialog(int bonus) {
        // Built once and then reused, so later calls show the text with the bonus from the first
        // call; both buttons reload the pop-window list.
        if (null == registerDialog) {
            registerDialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setLayoutRes(R.layout.novel_now_dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.novel_now_congratulations_on_getting_n_bonus, (bonus)))
                    .setText(R.id.tv_left, getResources().getString(R.string.novel_now_ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.novel_now_check))
                    .addDismissClickListener(R.id.tv_left, this::onRegisterCancelClick)
                    .addDismissClickListener(R.id.tv_understand, this::onRegisterUnderstandClick)
                    .setWidth(305)
                    .setHeight(0).build();
        }
        UiUtils.showDialogSafely(registerDialog);
    }

    private void onMessageConfirmClick(View view, View ignore) {
        // Records the answer before opening the system notification settings, so the dialog is not
        // offered again.
        PrefsCache.putWithContext(this, IS_OPEN_MSG_DIALOG, false);
        NotificationUtils.openSettings(this, getApplicationInfo());
    }

    private void onMessageCancelClick(View view, View ignore) {
        PrefsCache.putWithContext(this, IS_OPEN_MSG_DIALOG, false);
    }

    private void onRegisterUnderstandClick(View view, View ignore) {
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/welfarePage?hideNav=1");
        mPresenter.loadPopWindow();
    }

    private void onRegisterCancelClick(View view, View ignore) {
        mPresenter.loadPopWindow();
    }

    public class SuspensionRestoreTask extends TimerTask {
        /**
         * java.util.Timer runs this on its own background thread, so the animation is posted to
         * the UI thread, reading the offset at that moment.
         */
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    slideSuspensionBack(getSuspensionOffset());
                }
            });
        }
    }

    private int getSuspensionOffset() {
        return suspensionOffset;
    }

    public final void showBigCoverPopup(final PopBean.ItemsBean item) {
        // 每天最多弹出一次大图广告
        Context context = Utils.getApp();
        // A set first-start flag is cleared here and skips the big cover once.
        boolean isStartedFirst = PrefsCache.getBooleanFrom(context, "is_first_big_cover_started", false);
        if (isStartedFirst) {
            PrefsCache.put("is_first_big_cover_started", false);
            setRecommendViewBg();
            return;
        }

        boolean bigAdvView = PrefsCache.getBooleanFrom(context, "dialog_home_adv_bgi_view", true);
        // The stored flag defaults to true, so the first eligible call shows the dialog and
        // records the time; after that, the dialog shows again only when the stored time falls on
        // a different day, and a missing time defaults to now, which counts as the same day.
        // AppFlags flag A suppresses the dialog in both branches.
        if (bigAdvView) {
            if (!AppFlags.getInstance().getFlagA()) {
                PrefsCache.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                PrefsCache.put("dialog_home_adv_bgi_view", false);
                homeAdDialog.setItem(item);
                // A shown dialog returns early; setRecommendViewBg then runs from the dialog's
                // dismiss listener instead.
                homeAdDialog.show();
                return;
            }
        } else {
            if (!DateUtils.isSameDay(System.currentTimeMillis(), PrefsCache.getLong2("dialog_home_adv_bgi_view_time", System.currentTimeMillis()))) {
                if (!AppFlags.getInstance().getFlagA()) {
                    PrefsCache.put("dialog_home_adv_bgi_view_time", System.currentTimeMillis());
                    PrefsCache.put("dialog_home_adv_bgi_view", false);
                    homeAdDialog.setItem(item);
                    homeAdDialog.show();
                    return;
                }
            }
        }
        setRecommendViewBg();
    }

    public final void showCoverPopup(PopBean.ItemsBean item)
            throws MalformedURLException, NoSuchAlgorithmException {
        ivCloseSVGCover.setVisibility(View.GONE);
        // A cover URL containing "/svga/" is played as an SVGA animation whose view stays hidden
        // until the load callback shows it; any other URL is a static image shown at once, with a
        // default placeholder.
        if (item.getCover().contains("/svga/")) {
            ivCloseCover.setVisibility(View.GONE);
            ivCloseSVGCover.loadSvgaFromUrl(item.getCover(), this::showSvgCover);
            // Clicks are debounced to one per 1200 ms.
            ClickUtils.applySingleDebouncing(ivCloseSVGCover, 1200, view -> onSvgCoverClick(item, view));
        } else {
            ivCloseCover.setVisibility(View.VISIBLE);
            ImageLoaderKt.loadNetworkImage(ivCloseCover, this, item.getCover(), "novel_now_bg_main_popu_default");
            ClickUtils.applySingleDebouncing(ivCloseCover, 1200, view -> onCoverClick(item, view));
        }
        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCoverClick(final PopBean.ItemsBean item, View view) {
        // If the command needs login and the login prompt is shown, the link is not opened.
        if (Navigator.showLoginIfNeeded(this, item.getCmd())) {
            return;
        }
        DeepLinkHandler.handleLink(this, item.getCmd());
    }

    private void onSvgCoverClick(final PopBean.ItemsBean item, View view) {
        if (Navigator.showLoginIfNeeded(this, item.getCmd())) {
            return;
        }
        DeepLinkHandler.handleLink(this, item.getCmd());
    }

    /**
     * Load callback for the SVGA view; it returns null to satisfy the Kotlin Unit function type.
     */
    private Unit showSvgCover() {
        ivCloseSVGCover.setVisibility(View.VISIBLE);
        return null;
    }

    private void onCloseClick(View view) {
        // 点击关闭后 app运行期间 不再弹出
        AppFlags.getInstance().setFlagB(true);
        ivClose.setVisibility(View.GONE);
        clCloseCover.setVisibility(View.GONE);
    }

    public final void initSuspensionCover() {
        // The image is loaded only while Discover is visible and an item exists; the listener and
        // click handler below are set up on every call.
        if (currentTab == 1) { // 在发现页面才显示悬浮封面
            if (suspensionItem != null) {
                // 加载封面图片
                ImageLoader2.loadCover(this, ivSuspensionCover, suspensionItem.getCover());
            }
        }
        // 等待布局完成后再获取宽度计算偏移
        ivSuspensionCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The offset moves the cover's right edge to the screen edge plus three fifths of
                // its width, leaving two fifths visible. For example, screen 1080, right 1040,
                // width 200: 1080 - 1040 + 120 = 160 px.
                suspensionOffset = ScreenUtils.getScreenWidth(HomeUIActivity.this)-ivSuspensionCover.getRight()+ivSuspensionCover.getWidth() *3/5;
                // The listener removes itself after the first layout pass, so each call measures
                // once.
                ivSuspensionCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 点击悬浮封面跳转
        ClickUtils.applySingleDebouncing(ivSuspensionCover, 1200, this::onSuspensionClick);
    }

    private void onSuspensionClick(View view) {
        if (suspensionItem != null) {
            if (Navigator.showLoginIfNeeded(this, suspensionItem.getCmd())) {
                return;
            }
            DeepLinkHandler.handleLink(this, suspensionItem.getCmd());
        }
    }

    public final void slideSuspensionOut(int offset) {
        // Marked hidden before the animation starts, so further move events during the 300 ms
        // slide do not start another slide.
        suspensionShown = false;
        Animation translateAnimation = new TranslateAnimation(0f, offset, 0f, 0f);
        translateAnimation.setDuration(300);
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        // fillAfter keeps the cover at the translated, half-transparent state after the 300 ms
        // animation; setSuspensionVisible clears it.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    public final void slideSuspensionBack(int offset) {
        suspensionShown = true;
        // Mirrors slideSuspensionOut, moving from the offset back to zero and from 50% back to
        // full opacity.
        Animation translateAnimation = new TranslateAnimation(offset, 0f, 0f, 0f);
        translateAnimation.setDuration(300);
        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(300);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        if (ivSuspensionCover != null) {
            ivSuspensionCover.startAnimation(animationSet);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On Library, Rewards and Genres the pending slide-back is only cancelled; Discover
            // and Me run the gesture logic below.
            if (
                    currentTab == 0
                            || currentTab == 2
                            || currentTab == 3
            ) {
                if (idleTimer != null) {
                    idleTimer.cancel();
                }
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch within 1500 ms of the release that scheduled a slide-back
                        // cancels it, so quick successive swipes keep the cover out.
                        if (System.currentTimeMillis() - lastReleaseTime < 1500 && idleTimer != null)
                            idleTimer.cancel();
                        lastTouchY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A vertical move of more than 10 px since the previous event slides the
                        // cover out, but only while it is shown.
                        if(Math.abs(lastTouchY - ev.getY()) > 10f && suspensionShown){
                            slideSuspensionOut(suspensionOffset);
                        }
                        lastTouchY = ev.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A finger lift while the cover is out schedules the slide-back after
                        // TIMER_WAIT_TIME. Each release replaces the previous Timer.
                        if (!suspensionShown) {
                            lastReleaseTime = System.currentTimeMillis();
                            if (idleTimer != null) {
                                idleTimer.cancel();
                            }
                            idleTimer = new Timer();
                            idleTimer.schedule(new SuspensionRestoreTask(),TIMER_WAIT_TIME);
                        }
                        break;
                }
            }
            // Every event is still passed to super, including when the logic above throws.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return super.dispatchTouchEvent(ev);
        }
    }

    public final void setSuspensionVisible(boolean visible) {
        if (null == ivSuspensionCover) return;
        // Clearing the animation drops any fillAfter offset, putting the cover back in its layout
        // position before the visibility change.
        ivSuspensionCover.clearAnimation();
        ivSuspensionCover.invalidate();
        if (visible) {
            ivSuspensionCover.setVisibility(View.VISIBLE);
        } else {
            ivSuspensionCover.setVisibility(View.GONE);
        }
    }

    public void setRecommendViewBg() {
        if (null != recommend_view) {
            // The recommend view is hidden only when this check passes; the mark below is written
            // on every call.
            if (PrefsCache.isFirstShowContinueReading()) {
                recommend_view.hide();
            }
        }
        PrefsCache.markFirstShowContinueReading();
    }

    public static void start(@NonNull Context context, int index) {
        Bundle bundle = new Bundle();
        // Stored as a string because onNewIntent reads it with getStringExtra and parses it.
        bundle.putString("page_one_level_index", String.valueOf(index));
        Navigator.startActivityWithExtras(context, HomeUIActivity.class, bundle);
    }

    public static void start(@NonNull Context context, int index, String emailRecordId) {
        Bundle bundle = new Bundle();
        bundle.putString("page_one_level_index", String.valueOf(index));
        bundle.putString("key_email_record_id", emailRecordId);
        Navigator.startActivityWithExtras(context, HomeUIActivity.class, bundle);
    }

    public static void start(@NonNull Context context, boolean isRegister, int bonus) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_register", isRegister);
        bundle.putInt("award_bonus", bonus);
        Navigator.startActivityWithExtras(context, HomeUIActivity.class, bundle);
    }
}
