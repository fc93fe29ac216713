/*
 * Wires a WelcomeActivity's views to its fields and its click handling, and later undoes that
 * wiring. The constructor looks up each view by resource id under the given root and stores it on
 * the activity. For each clickable view it attaches a listener that forwards to the activity's
 * onViewClicked, and it keeps its own reference to that view. unbind may run once after
 * construction: it nulls the activity's view fields and detaches every listener that was attached.
 */
package com.fennolio.novel.ui.splash_fennolio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class WelcomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    public WelcomeActivity target;
    /**
     * These hold the clickable views so unbind can remove their listeners after the activity's
     * fields are nulled; the last three have no activity field at all.
     */
    public View viewIvBack;
    public View viewTvVisitorEnter;
    public View viewSplashImageAd;
    public View viewLlSkip;
    public View viewIvFk;
    public View viewIvGp;
    public View viewTvLogin;
    public View viewTvAgreement;
    public View viewTvPrivacyPolicy;

    /**
     * Must run on the UI thread. The string passed with each lookup says which field or method
     * that lookup serves.
     */
    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.clLoginWelcome = ViewFinder.findRequiredView(source, R.id.cl_login_welcome, "field 'clLoginWelcome'");
        // A view that is both a field and a click target is first fetched as a plain View, then
        // cast to its type for the field, and the uncast reference is kept for listener removal;
        // the local view variable is reused for each such target.
        View view = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = ViewFinder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The listener captures the constructor's target parameter, not this.target, so clearing
        // the field alone would not stop clicks reaching the activity; unbind therefore also
        // detaches it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that only fill a field use the single-step typed lookup and keep no separate
        // reference.
        target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivWelcomeLogo = ViewFinder.findViewAsType(source, R.id.iv_welcome_logo, "field 'ivWelcomeLogo'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tv_visitor_enter, "field 'tvVisitorEnter' and method 'onViewClicked'");
        target.tvVisitorEnter = ViewFinder.castView(view, R.id.tv_visitor_enter, "field 'tvVisitorEnter'", TextView.class);
        viewTvVisitorEnter = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.clSplash = ViewFinder.findViewAsType(source, R.id.cl_splash, "field 'clSplash'", ConstraintLayout.class);
        target.ivSplashImage = ViewFinder.findViewAsType(source, R.id.splash_image, "field 'ivSplashImage'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.splash_image_ad, "field 'ivSplashImageAd' and method 'onViewClicked'");
        target.ivSplashImageAd = ViewFinder.castView(view, R.id.splash_image_ad, "field 'ivSplashImageAd'", ImageView.class);
        viewSplashImageAd = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mViewPager = ViewFinder.findViewAsType(source, R.id.vp_guide, "field 'mViewPager'", ViewPager.class);
        target.llIndicator = ViewFinder.findViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        target.flSkip = ViewFinder.findViewAsType(source, R.id.fl_skip, "field 'flSkip'", FrameLayout.class);
        view = ViewFinder.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onViewClicked'");
        target.llSkip = ViewFinder.castView(view, R.id.ll_skip, "field 'llSkip'", LinearLayout.class);
        viewLlSkip = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvCountTime = ViewFinder.findViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.iv_fk, "field 'ivFk' and method 'onViewClicked'");
        target.ivFk = ViewFinder.castView(view, R.id.iv_fk, "field 'ivFk'", ImageView.class);
        viewIvFk = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.iv_gp, "field 'ivGp' and method 'onViewClicked'");
        target.ivGp = ViewFinder.castView(view, R.id.iv_gp, "field 'ivGp'", ImageView.class);
        viewIvGp = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // vts is stored as a plain View, with no cast.
        target.vts = ViewFinder.findRequiredView(source, R.id.vts, "field 'vts'");
        // Login, agreement and privacy-policy views only get click forwarding; the activity has no
        // field for them, so only this binding keeps them.
        view = ViewFinder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        viewTvLogin = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        viewTvAgreement = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewTvPrivacyPolicy = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and then clearing the field means a second call finds null and
        // throws instead of clearing twice.
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's references to its views; after this its view fields are null and
        // must not be used.
        target.clLoginWelcome = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivWelcomeLogo = null;
        target.tvVisitorEnter = null;
        target.clSplash = null;
        target.ivSplashImage = null;
        target.ivSplashImageAd = null;
        target.mViewPager = null;
        target.llIndicator = null;
        target.flSkip = null;
        target.llSkip = null;
        target.tvCountTime = null;
        target.ivFk = null;
        target.ivGp = null;
        target.vts = null;

        // Each stored view's listener is removed before its reference is dropped, so the view no
        // longer holds a listener that points at the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvVisitorEnter.setOnClickListener(null);
        viewTvVisitorEnter = null;
        viewSplashImageAd.setOnClickListener(null);
        viewSplashImageAd = null;
        viewLlSkip.setOnClickListener(null);
        viewLlSkip = null;
        viewIvFk.setOnClickListener(null);
        viewIvFk = null;
        viewIvGp.setOnClickListener(null);
        viewIvGp = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewTvPrivacyPolicy.setOnClickListener(null);
        viewTvPrivacyPolicy = null;
    }
}
