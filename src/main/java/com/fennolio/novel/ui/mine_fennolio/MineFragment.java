/*
 * Drives the profile tab. It shows the account name, avatar, balances and VIP status from cached
 * preferences, shows a banner list, and sends taps to recharge, membership, web pages, support and
 * settings screens. createPresenter supplies a UserInfoPresenter, which onUserVisible and the
 * retry button ask to load user info. Results come back through the MembershipView callbacks such
 * as setListItems and the error-view methods. A ProfileUpdateEvent on the event bus re-reads the
 * cache through refreshUserInfo. initView must run after the views are bound, because it
 * configures the header, banner, entry visibility, icons and debounced click handlers.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.SPUtils;

import com.blankj.utilcode.util.CollectionUtils;

import app.analytics.LibraryTracker;
import app.analytics.FennoLioStrings;
import app.analytics.AdjustTracker;

import app.startup.MemberShipChecker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.bridge.DeepLinkHandler;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.shape.view.ShapeTextView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;
import com.fennolio.novel.ui.mine_fennolio.bean.DayCoinsModel;
import com.fennolio.novel.ui.mine_fennolio.dialog.PassCardTipsDialog;
import com.fennolio.novel.ui.preference_fennolio.ReadPrefPageActivity;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

import app.mvp.ErrorViews;

import app.discover.BannerItemDelegate;

import config.H5Urls;

import app.garrimex.GarriMexManager;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.mine.UserInfoPresenter;
import app.mine.MembershipView;
import app.mine.UserInfoRefresher;

import app.util.Navigator;
import app.util.FeedbackHelper;
import app.util.ImageLoader2;
import app.util.PrefsCache;
import app.util.DateUtils;

import app.novel.account.DailyCoinTask;

import app.pay.dialog.PayMemberSuccessDialog;

import app.event.ProfileUpdateEvent;
import event.HelpOnlineEvent;

@SuppressLint({"NonConstantResourceId"})
public class MineFragment extends BaseMvpFragment<UserInfoRefresher> implements MembershipView {

  @BindView(R.id.mBanner)
  BannerViewPager<DiscoverBannerBean> mBanner;
  @BindView(R.id.mBannerIndicator)
  DrawableIndicator mBannerIndicator;

  @BindView(R.id.ll_header)
  View llHeader;
  @BindView(R.id.viewTitle)
  View viewTitle;
  @BindView(R.id.ivAvatar)
  AppCompatImageView ivAvatar;
  @BindView(R.id.ivAvatarShadow)
  ImageView ivAvatarShadow;
  @BindView(R.id.tvAccount)
  TextView tvAccount;
  @BindView(R.id.ivVip)
  ImageView ivVip;
  @BindView(R.id.tvExpireTime)
  TextView tvExpireTime;

  @BindView(R.id.ivMembership)
  ImageView ivMembership;
  @BindView(R.id.llTop)
  LinearLayoutCompat llTop;
  @BindView(R.id.coinsLayout)
  LinearLayout coinsLayout;
  @BindView(R.id.passcardLayout)
  LinearLayout passcardLayout;
  @BindView(R.id.bonusLayout)
  LinearLayout bonusLayout;

  @BindView(R.id.tvCoinsCount)
  TextView tvCoinsCount;
  @BindView(R.id.tvPassCardCount)
  TextView tvPassCardCount;
  @BindView(R.id.tvBonusCount)
  TextView tvBonusCount;
  @BindView(R.id.tvBonusToCollected)
  TextView tvBonusToCollected;

  @BindView(R.id.llEarnBonus)
  LinearLayoutCompat llEarnBonus;
  @BindView(R.id.llMembership)
  LinearLayoutCompat llMembership;
  @BindView(R.id.ll_read_preference)
  LinearLayoutCompat llReadPreference;
  @BindView(R.id.ivMineEarn)
  ImageView ivMineEarn;
  @BindView(R.id.ivMineTopUp)
  ImageView ivMineTopUp;
  @BindView(R.id.ivOnlineService)
  ImageView ivOnlineService;
  @BindView(R.id.ivMinePref)
  ImageView ivMinePref;
  @BindView(R.id.ivMineFeedback)
  ImageView ivMineFeedback;
  @BindView(R.id.ivFollowUs)
  ImageView ivFollowUs;
  @BindView(R.id.ivContactUs)
  ImageView ivContactUs;
  @BindView(R.id.ivSetting)
  ImageView ivSetting;

  @BindView(R.id.tv_message_counts)
  ShapeTextView tvMessageCounts;
  @BindView(R.id.themeDotView)
  View themeDotView;
  @BindView(R.id.ivReadingHistory)
  ImageView ivReadingHistory;
  @BindView(R.id.ivLoginEnter)
  ImageView ivLoginEnter;
  @BindView(R.id.tvLoginHint)
  TextView tvLoginHint;
  @BindView(R.id.ivBannerClose)
  ImageView ivBannerClose;
  @BindView(R.id.emptyErrorView)
  EmptyErrorView emptyErrorView;
  // Written only by refreshUserInfo and read by the header tap. Until the first refresh it stays
  // false, so an early header tap opens the edit screen instead of the welcome flow.
  public boolean isVisitorLogin;

  // Debounced click handlers for the balance and entry layouts
  public final void initBinder() {
    // Each view ignores further taps within 1200 ms of an accepted one. The top row and the coins
    // row both lead to the recharge screen through separate handlers.
    ClickUtils.applySingleDebouncing(llTop, 1200L, this::openTopUp);
    ClickUtils.applySingleDebouncing(coinsLayout, 1200L, this::openRecharge);
    ClickUtils.applySingleDebouncing(llMembership, 1200L, this::openMembership);
    ClickUtils.applySingleDebouncing(llEarnBonus, 1200L, this::openEarnBonus);
    ClickUtils.applySingleDebouncing(passcardLayout, 1200L, this::openCardHistory);
    ClickUtils.applySingleDebouncing(bonusLayout, 1200L, this::openBonusHistory);
  }

  @Override
  public void onUserVisible() {
    super.onUserVisible();
    // The presenter is checked for null because this callback can arrive before createPresenter's
    // result has been assigned by the base class.
    if (presenter != null) {
      presenter.loadUserInfo();
    }
    // Only asks for a fresh unread count; this method does not read a result, so the badge is
    // updated elsewhere, such as onHelpOnlineEvent.
    GarriMexManager.getInstance().refreshUnreadCount();
  }

  private void openCardHistory(View view) {
    // When the visitor login dialog is shown (true), navigation is skipped, so a visitor must log
    // in first. The same guard opens the other balance and entry handlers.
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    Navigator.startActivity(getActivity(), CardHistoryPageActivity.class);
  }

  private void openEarnBonus(View view) {
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    // The web page is chosen by the hash route after the base URL, and hideNav=1 is passed to the
    // page as a query parameter.
    String welfareUrl = H5Urls.BASE_URL + "#/welfarePage?hideNav=1";
    Navigator.openWebUrl(getContext(), welfareUrl);
    LibraryTracker.trackEvent("me_click", "earn_bonus_click");
  }

  private void openBonusHistory(View view) {
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    String bonusUrl = H5Urls.BASE_URL + "#/bonusHistory?hideNav=1";
    Navigator.openWebUrl(getContext(), bonusUrl);
    LibraryTracker.trackEvent("me_click", "earn_bonus_click");
  }

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  @Override
  public UserInfoRefresher createPresenter() {
    return new UserInfoPresenter(this);
  }

  // Every value comes from the preference cache with a default, so an empty cache shows an empty
  // name, the default avatar handling for "", and 0 for each balance. This method reads the cache
  // and never fetches from the network.
  public void refreshUserInfo() {
    var avatar = PrefsCache.getStringDefault("user_avatar", "");
    var userName = PrefsCache.getStringDefault("user_name", "");
    isVisitorLogin = PrefsCache.getBoolean2("is_visitor_login", false);
    ImageLoader2.loadAvatar(getActivity(), ivAvatar, avatar);

    tvAccount.setText(userName);

    // Visitors see the login hint and arrow; logged-in users have both hidden, so the header looks
    // like a profile entry.
    if (isVisitorLogin) {
      tvLoginHint.setVisibility(View.VISIBLE);
      ivLoginEnter.setVisibility(View.VISIBLE);
    } else {
      tvLoginHint.setVisibility(View.GONE);
      ivLoginEnter.setVisibility(View.GONE);
    }

    var coins = PrefsCache.getInt2("balance_coin", 0);
    var bonus = PrefsCache.getInt2("balance_bonus", 0);
    var freePass = PrefsCache.getInt2("balance_free_pass", 0);
    tvCoinsCount.setText(String.valueOf(coins));
    tvBonusCount.setText(String.valueOf(bonus));
    tvPassCardCount.setText(String.valueOf(freePass));
    var dayCoins = PrefsCache.getInt2("today_total", 0);
    // The day total fills the string's format argument; for example, 30 cached coins produce that
    // string with 30 in place of the placeholder.
    var dayHint = getString(R.string.novel_now_n_bonus_to_be_collected, dayCoins);

    tvBonusToCollected.setText(dayHint);
    // The text is prepared but the view is always hidden here, so the hint never shows after a
    // refresh.
    tvBonusToCollected.setVisibility(View.GONE);

    var isVip = PrefsCache.getBoolean2("is_vip_user", false);
    var isCoinVip = PrefsCache.isCoinVip();
    // Subscription VIP takes precedence: only when is_vip_user is false and coin VIP is true is
    // the coin-VIP expiry key used. A missing expiry defaults to 0L and is still formatted as
    // month name, dot, then day.year.
    if (isVip || isCoinVip) {
      ivVip.setVisibility(View.VISIBLE);
      String dateStr = "";
      if (isVip) {
        var expireDate = PrefsCache.getLong2("is_vip_date_expire", 0L);
        dateStr = DateUtils.getMonthName(expireDate) + "." + DateUtils.format2(expireDate, "dd.yyyy");
      } else {
        var expireDate = PrefsCache.getLong2("is_vip_coin_vip_expire", 0L);
        dateStr = DateUtils.getMonthName(expireDate) + "." + DateUtils.format2(expireDate, "dd.yyyy");
      }
      var expiredText = getString(R.string.novel_now_expires_on_any_time, dateStr);
      tvExpireTime.setText(expiredText);
    } else {
      // Non-VIP users see no badge and a rights message in place of an expiry date.
      ivVip.setVisibility(View.GONE);
      tvExpireTime.setText(getString(R.string.novel_now_text_vip_rights));
    }
  }

  @Override
  public void initView(View view) {
    // Pads the header by the status bar height so its content starts below the bar; viewTitle
    // instead gets a matching top margin.
    int statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity());
    llHeader.setPadding(0, statusBarHeight, 0, 0);

    initBanner();
    BarUtils.addMarginTopEqualStatusBarHeight(viewTitle);
    llEarnBonus.setVisibility(View.VISIBLE);
    // Read once when the view is built. A later change in membership does not update this entry
    // unless initView runs again.
    if (MemberShipChecker.getInstance().nonMember) {
      llMembership.setVisibility(View.VISIBLE);
    } else {
      llMembership.setVisibility(View.GONE);
    }
    // After the preference page has been opened, its entry stays hidden on later view creations.
    var isOpen = PrefsCache.getBoolean2("isPreferencePageOpen", false);
    if (isOpen) {
      llReadPreference.setVisibility(View.GONE);
    } else {
      llReadPreference.setVisibility(View.VISIBLE);
    }
    loadIcons();
    initBinder();

  }

  public final void initBanner() {
    // The 2.5 dp indicator gap is converted to pixels for the current screen density.
    var margin = SizeUtils.dp2px(2.5f);
    mBannerIndicator.setIndicatorDrawable(R.drawable.novel_now_ic_bannner_indicator_normal,
            R.drawable.novel_now_ic_bannner_indicator_seleted)
        .setIndicatorGap(margin);
    // The banner's context is cast to ComponentActivity to tie its looping to the activity
    // lifecycle. A host context of any other type would throw ClassCastException here.
    mBanner.setLifecycleRegistry(
            ((ComponentActivity) mBanner.getContext())
                .getLifecycle())
        .setIndicatorView(mBannerIndicator)
        .setAdapter(new BannerItemDelegate())
        .setOnPageClickListener(this::onBannerClick)
        .create();
  }

  // Each icon is loaded by a local resource name string, so a renamed drawable fails at load time
  // and not at compile time.
  public final void loadIcons() {
    ImageLoaderKt.loadLocalImage(ivAvatarShadow, "novel_now_bg_avatar_shadow");
    ImageLoaderKt.loadLocalImage(ivVip, "novel_now_ic_vip_user_logo");
    ImageLoaderKt.loadLocalImage(ivMembership, "novel_now_ic_mine_vip");
    ImageLoaderKt.loadLocalImage(ivMineTopUp, "novel_now_ic_mine_top_up");
    ImageLoaderKt.loadLocalImage(ivMineEarn, "novel_now_ic_mine_earn_bonus");
    ImageLoaderKt.loadLocalImage(ivOnlineService, "novel_now_ic_mine_online_service");
    ImageLoaderKt.loadLocalImage(ivReadingHistory, "novel_now_ic_mine_reading_history");
    ImageLoaderKt.loadLocalImage(ivMinePref, "novel_now_ic_mine_preference");
    ImageLoaderKt.loadLocalImage(ivMineFeedback, "novel_now_ic_mine_feedback");
    ImageLoaderKt.loadLocalImage(ivFollowUs, "novel_now_ic_mine_follow_us");
    ImageLoaderKt.loadLocalImage(ivContactUs, "novel_now_ic_mine_contact_us");
    ImageLoaderKt.loadLocalImage(ivSetting, "novel_now_ic_mine_settings");
  }

  @Override
  public EmptyErrorView getErrorView() {
    return emptyErrorView;
  }

  @Override
  public void hideEmptyErrorView() {
    ErrorViews.hideEmptyError(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.novel_now_fragment_mine;
  }

  private void openTopUp(View view) {
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    Navigator.startActivity(getActivity(), RechargeUIActivity.class);
    AdjustTracker.trackEvent(FennoLioStrings.topUpClick);
    LibraryTracker.trackEvent("me_click", "top_up_click");
  }

  private void openRecharge(View view) {
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    Navigator.startActivity(getActivity(), RechargeUIActivity.class);
    AdjustTracker.trackEvent(FennoLioStrings.topUpClick);
    LibraryTracker.trackEvent("me_click", "top_up_click");
  }

  private void openMembership(View view) {
    if (Navigator.showVisitorLoginDialog()) {
      return;
    }
    Navigator.startActivity(getActivity(), MembershipUIActivity.class);
    LibraryTracker.trackEvent("me_click", "membership_click");
  }

  @OnClick({
      R.id.ll_contact_us,
      R.id.ll_follow_us,
      R.id.tv_pass_card_balance,
      R.id.ll_settings,
      R.id.ll_online_service,
      R.id.iv_banner_close,
      R.id.ll_read_preference,
      R.id.ll_reading_history,
      R.id.ll_header,
  })

  public void onViewClicked(View view) {
    // Handles only the ids listed in @OnClick; the header is routed here, while the balance rows
    // use the debounced handlers from initBinder.
    switch (view.getId()) {
      case R.id.ll_read_preference:
        // An empty Bundle is passed, so the preference screen opens with no extras.
        Bundle bundle = new Bundle();
        Navigator.startActivityWithExtras(getContext(), ReadPrefPageActivity.class, bundle);
        break;
      case R.id.tv_pass_card_balance:
        PassCardTipsDialog dialog = new PassCardTipsDialog();
        dialog.showDialog(getChildFragmentManager());
        break;
      case R.id.ll_settings:   //设置
        Navigator.startActivity(getContext(), SettingUIActivity.class);
        LibraryTracker.trackEvent("me_click", "setting_click");
        break;
      case R.id.ll_contact_us:
        // The support address and page URL prefer values cached under service_email and
        // service_facebook_homepage, and fall back to the bundled string resources.
        String serviceMail = PrefsCache.getStringDefault("service_email",
            getString(R.string.novel_now_email_contact_us));
        FeedbackHelper.sendFeedbackEmail(getContext(), serviceMail);
        break;
      case R.id.ll_follow_us: //关注我们
        String url = PrefsCache.getStringDefault("service_facebook_homepage",
            getString(R.string.novel_now_follow_us_url));
        Navigator.openExternalUrl(getContext(), url);
        LibraryTracker.trackEvent("me_click", "follow_us");
        break;
      case R.id.ll_online_service://在线客服
        GarriMexManager.getInstance().showOnlineService();
        break;
      case R.id.ll_header:
        // Visitors go to the welcome screen with argument 2 as it stands; logged-in users open the
        // profile editor.
        if (isVisitorLogin) {
          WelcomeActivity.start(requireContext(), 2);
        } else {
          Navigator.startActivity(requireContext(),MineEditUIActivity.class);
        }
        break;
      case R.id.ll_reading_history:
        Navigator.startActivityWithExtras(getContext(), MineHistoryActivity.class, null);
        LibraryTracker.trackEvent("me_click", "reading_history_click");
        break;
      case R.id.iv_banner_close:
        // Stops auto-looping and hides the banner's parent container; setListItems shows it again
        // when a non-empty list arrives.
        mBanner.stopLoop();
        ((View) mBanner.getParent()).setVisibility(View.GONE);
      default:
        break;
    }
  }

  private void retryLoad(View view) {
    // Shows the loading state before asking the presenter again, and the presenter's callbacks
    // then replace it.
    showLoadingDialog();
    presenter.loadUserInfo();
  }

  @Override
  public void showEmptyErrorView(String title, String message) {
    // Guarded because this callback may arrive after the bound views are gone.
    if (emptyErrorView != null) {
      emptyErrorView.setVisibility(View.VISIBLE);
      emptyErrorView.showAction();
      emptyErrorView.setActionText(R.string.novel_now_refresh);
      emptyErrorView.setEmptyImageResource(R.drawable.novel_now_ic_network_error);
      emptyErrorView.showMessage2(title, message);
      // The action button retries through retryLoad, so each error display rebinds the same retry
      // path.
      emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }
  }

  @Override
  public void showLoadingDialog() {
    ErrorViews.showEmptyError(this);
  }

  @Override
  public void hideLoadingDialog() {
    ErrorViews.clearErrorView(this);
  }

  @Override
  public void showMessage(int code) {
    ErrorViews.showMessageByCode(this, code);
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
  public void setListItems(List list) {
    // A null or empty list leaves the banner untouched, including hidden if the user closed it.
    if (CollectionUtils.isNotEmpty(list)) {
      ((View) mBanner.getParent()).setVisibility(View.VISIBLE);
      mBanner.refreshData(list);
    }
  }

  // Delivered on the main thread because it changes views; it clears any error state, then
  // re-reads the cached profile.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAccountEvent(ProfileUpdateEvent event) {
    hideEmptyErrorView();
    refreshUserInfo();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHelpOnlineEvent(HelpOnlineEvent event) {
    // Caps the badge text: 150 shows "99+", 7 shows "7", and 0 or a negative count hides it.
    if (event.unreadCount > 0) {
      tvMessageCounts.setVisibility(View.VISIBLE);
      if (event.unreadCount > 99) {
        tvMessageCounts.setText("99+");
      } else {
        tvMessageCounts.setText(String.valueOf(event.unreadCount));
      }
    } else {
      tvMessageCounts.setVisibility(View.GONE);
    }
  }

  private void onBannerClick(View view, int position) {
    // The item is taken by position from the banner's current data, so the position must match the
    // list last given to refreshData.
    var itemData = mBanner.getData().get(position);
    // When a login prompt is needed for this command, the deep link is not followed and no click
    // is tracked.
    if (Navigator.showLoginIfNeeded(requireContext(), itemData.getCmd())) {
      return;
    }
    DeepLinkHandler.handleLink(view.getContext(), itemData.getCmd());
    LibraryTracker.trackEvent("me_click", "banner");
  }

  public final void observeCoins() {
    // Only VIP users request daily coins, and the callback shows the amount in a dialog.
    if (PrefsCache.isVip()) {
      DailyCoinTask.requestDailyCoins(this, this::showCoins);
    }
  }

  private void showCoins(DayCoinsModel model) {
    // Any exception while building or showing the dialog is swallowed, so a failure simply shows
    // nothing.
    try {
      var dialog = new PayMemberSuccessDialog(getActivity());
      dialog.showMessage(String.valueOf(model.getCoinsValue()));
    } catch (Exception ignore) {
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so a VIP user triggers a daily-coin request each time the fragment
    // resumes.
    observeCoins();
    int sp_read_status = SPUtils.getInstance().getInt(
        "verify_email_click");
    // The dot is hidden only when the stored value equals 1; a missing key does not match, so the
    // dot shows until the value is set.
    if (sp_read_status == 1) {
      if (themeDotView!=null){
        themeDotView.setVisibility(View.GONE);
      }
    }else {
      if (themeDotView!=null){
        themeDotView.setVisibility(View.VISIBLE);
      }
    }

  }
}
