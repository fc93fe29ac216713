/*
 * Wires the views of the fragment's layout into the fields of a MineFragment and later detaches
 * them. The constructor looks up each view in the source view by resource id, casting it where the
 * field has a narrower type, and stores it on the fragment. Nine of the views also get a click
 * listener that forwards to the fragment's single onViewClicked handler. Those nine are kept in
 * this object's own fields so that unbind can remove their listeners. unbind works only once: it
 * clears the fragment reference first and throws on any later call.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.hjq.shape.view.ShapeTextView;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.DrawableIndicator;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Holds the bound fragment and the clickable views between construction and unbind, and implements
 * butterknife's Unbinder so callers can release the bindings through that interface.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which treats the null as its
   * already-unbound marker.
   */
  public MineFragment fragment;

  /**
   * Each View field below keeps a view that received a click listener, so unbind can call
   * setOnClickListener(null) on it; nothing else in this class reads them.
   */
  public View llHeaderView;

  public View ivBannerCloseView;

  public View llReadPreferenceView;

  public View tvPassCardBalanceView;

  public View llReadingHistoryView;

  public View llSettingsView;

  public View llFollowUsView;

  public View llContactUsView;

  public View llOnlineServiceView;

  /**
   * The annotation says this must run on the main thread, because it reads and changes the view
   * hierarchy under source. Every lookup below searches source by id and passes a description
   * string naming the fragment field and/or handler the view feeds.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    this.fragment = fragment;

    fragment.viewTitle = ViewFinder.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    View view;
    // The chained assignment puts the same view on the fragment field and in the untyped local,
    // since this field is assigned without a cast.
    fragment.llHeader = view = ViewFinder.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
    llHeaderView = view;
    // All nine listeners call the same onViewClicked with the clicked view, so the fragment has to
    // tell the sources apart, for example by the view's id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The banner and its indicator only get fields; neither receives a listener here.
    fragment.mBanner = ViewFinder.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerViewPager.class);
    fragment.mBannerIndicator = ViewFinder.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", DrawableIndicator.class);
    // A view that needs both a field and a listener is looked up once as an untyped View and then
    // cast for the field, so the listener and the field refer to the same instance.
    view = ViewFinder.findRequiredView(source, R.id.iv_banner_close, "field 'ivBannerClose' and method 'onViewClicked'");
    fragment.ivBannerClose = ViewFinder.castView(view, R.id.iv_banner_close, "field 'ivBannerClose'", ImageView.class);
    ivBannerCloseView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The lookups from here through themeDotView only fill fragment fields and attach no
    // listeners, so unbind only has to null them.
    fragment.ivAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
    fragment.tvAccount = ViewFinder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    fragment.tvLoginHint = ViewFinder.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tvLoginHint'", TextView.class);
    fragment.ivLoginEnter = ViewFinder.findRequiredViewAsType(source, R.id.iv_login_enter, "field 'ivLoginEnter'", ImageView.class);
    fragment.tvCoinsCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_coins_count, "field 'tvCoinsCount'", TextView.class);
    fragment.tvBonusCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_bonus_count, "field 'tvBonusCount'", TextView.class);
    fragment.tvPassCardCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_pass_card_count, "field 'tvPassCardCount'", TextView.class);
    fragment.llEarnBonus = ViewFinder.findRequiredViewAsType(source, R.id.ll_earn_bonus, "field 'llEarnBonus'", LinearLayoutCompat.class);
    fragment.emptyErrorView = ViewFinder.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
    fragment.ivVip = ViewFinder.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    fragment.ivMembership = ViewFinder.findRequiredViewAsType(source, R.id.iv_membership, "field 'ivMembership'", ImageView.class);
    fragment.ivMineTopUp = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine_top_up, "field 'ivMineTopUp'", ImageView.class);
    fragment.ivMineEarn = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine_earn, "field 'ivMineEarn'", ImageView.class);
    fragment.ivOnlineService = ViewFinder.findRequiredViewAsType(source, R.id.iv_online_service, "field 'ivOnlineService'", ImageView.class);
    fragment.ivReadingHistory = ViewFinder.findRequiredViewAsType(source, R.id.iv_reading_history, "field 'ivReadingHistory'", ImageView.class);
    fragment.ivMinePref = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine_pref, "field 'ivMinePref'", ImageView.class);
    fragment.ivMineFeedback = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine_feedback, "field 'ivMineFeedback'", ImageView.class);
    fragment.ivFollowUs = ViewFinder.findRequiredViewAsType(source, R.id.iv_follow_us, "field 'ivFollowUs'", ImageView.class);
    fragment.ivContactUs = ViewFinder.findRequiredViewAsType(source, R.id.iv_contact_us, "field 'ivContactUs'", ImageView.class);
    fragment.ivSetting = ViewFinder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    fragment.tvExpireTime = ViewFinder.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    fragment.tvBonusToCollected = ViewFinder.findRequiredViewAsType(source, R.id.tv_bonus_to_collected, "field 'tvBonusToCollected'", TextView.class);
    fragment.llMembership = ViewFinder.findRequiredViewAsType(source, R.id.ll_membership, "field 'llMembership'", LinearLayoutCompat.class);
    fragment.llTop = ViewFinder.findRequiredViewAsType(source, R.id.ll_top_up, "field 'llTop'", LinearLayoutCompat.class);
    fragment.coinsLayout = ViewFinder.findRequiredViewAsType(source, R.id.coins_layout, "field 'coinsLayout'", LinearLayout.class);
    fragment.passcardLayout = ViewFinder.findRequiredViewAsType(source, R.id.pass_card_layout, "field 'passcardLayout'", LinearLayout.class);
    fragment.bonusLayout = ViewFinder.findRequiredViewAsType(source, R.id.bonus_layout, "field 'bonusLayout'", LinearLayout.class);
    fragment.tvMessageCounts = ViewFinder.findRequiredViewAsType(source, R.id.message_count, "field 'tvMessageCounts'", ShapeTextView.class);
    fragment.ivAvatarShadow = ViewFinder.findRequiredViewAsType(source, R.id.iv_avatar_shadow, "field 'ivAvatarShadow'", ImageView.class);
    fragment.themeDotView = ViewFinder.findRequiredView(source, R.id.v_set_theme_dot, "field 'themeDotView'");
    // llReadPreference is both a fragment field and a click source, so it follows the same
    // lookup-then-cast pattern as ivBannerClose.
    view = ViewFinder.findRequiredView(source, R.id.ll_read_preference, "field 'llReadPreference' and method 'onViewClicked'");
    fragment.llReadPreference = ViewFinder.castView(view, R.id.ll_read_preference, "field 'llReadPreference'", LinearLayoutCompat.class);
    llReadPreferenceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // From here on, views are looked up only to attach the click listener; the fragment has no
    // field for them, and only this object's fields keep them.
    view = ViewFinder.findRequiredView(source, R.id.tv_pass_card_balance, "method 'onViewClicked'");
    tvPassCardBalanceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_reading_history, "method 'onViewClicked'");
    llReadingHistoryView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_settings, "method 'onViewClicked'");
    llSettingsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_follow_us, "method 'onViewClicked'");
    llFollowUsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'");
    llContactUsView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_online_service, "method 'onViewClicked'");
    llOnlineServiceView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Releases the bindings in two steps: first the fragment's view fields, then every stored
   * listener, so the views no longer hold listeners that capture the fragment.
   */
  @Override
  public void unbind() {
    MineFragment fragment = this.fragment;
    // A second call finds the reference already null and fails with IllegalStateException instead
    // of touching the views twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any field is touched, so any later call fails the check above, even if a step
    // below throws.
    this.fragment = null;

    // Every fragment field set in the constructor is reset here. llHeader and llReadPreference are
    // nulled on the fragment, but their listeners are still removed below through this object's
    // own references.
    fragment.viewTitle = null;
    fragment.llHeader = null;
    fragment.mBanner = null;
    fragment.mBannerIndicator = null;
    fragment.ivBannerClose = null;
    fragment.ivAvatar = null;
    fragment.tvAccount = null;
    fragment.tvLoginHint = null;
    fragment.ivLoginEnter = null;
    fragment.tvCoinsCount = null;
    fragment.tvBonusCount = null;
    fragment.tvPassCardCount = null;
    fragment.llEarnBonus = null;
    fragment.emptyErrorView = null;
    fragment.ivVip = null;
    fragment.ivMembership = null;
    fragment.ivMineTopUp = null;
    fragment.ivMineEarn = null;
    fragment.ivOnlineService = null;
    fragment.ivReadingHistory = null;
    fragment.ivMinePref = null;
    fragment.ivMineFeedback = null;
    fragment.ivFollowUs = null;
    fragment.ivContactUs = null;
    fragment.ivSetting = null;
    fragment.tvExpireTime = null;
    fragment.tvBonusToCollected = null;
    fragment.llMembership = null;
    fragment.llTop = null;
    fragment.coinsLayout = null;
    fragment.passcardLayout = null;
    fragment.bonusLayout = null;
    fragment.tvMessageCounts = null;
    fragment.ivAvatarShadow = null;
    fragment.themeDotView = null;
    fragment.llReadPreference = null;

    // Removing each listener drops the view's reference to the anonymous ClickListener, which
    // captures the fragment; each stored view is then nulled as well.
    llHeaderView.setOnClickListener(null);
    llHeaderView = null;
    ivBannerCloseView.setOnClickListener(null);
    ivBannerCloseView = null;
    llReadPreferenceView.setOnClickListener(null);
    llReadPreferenceView = null;
    tvPassCardBalanceView.setOnClickListener(null);
    tvPassCardBalanceView = null;
    llReadingHistoryView.setOnClickListener(null);
    llReadingHistoryView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llFollowUsView.setOnClickListener(null);
    llFollowUsView = null;
    llContactUsView.setOnClickListener(null);
    llContactUsView = null;
    // The nine setOnClickListener(null) calls match the nine listeners set in the constructor one
    // for one. A view given a listener there but not listed here would keep forwarding clicks to
    // the fragment after unbind.
    llOnlineServiceView.setOnClickListener(null);
    llOnlineServiceView = null;
  }
}
