/*
 * Binds the views of a ResetPasswordVerifyActivity from a source view into the activity's fields
 * and sends clicks on five views to the activity's single onViewClicked handler. The constructor
 * looks up each view by id through ViewFinder. It assigns the typed views to the target's fields
 * and attaches ClickListener instances that pass on the clicked view. The five clickable views are
 * also kept in this object's own fields so that unbind can remove their listeners later. unbind
 * must follow the constructor and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.fennolio.novel.ui.login_fennolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ResetPasswordVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, which sets it to null; that null is what marks the bindings as cleared.
     */
    public ResetPasswordVerifyActivity target;
    /**
     * These hold the clickable views apart from the target's fields, because tvAgreementView and
     * tvPrivacyPolicyView have no matching field on the activity and unbind still has to reach all
     * five.
     */
    public View ivBackView;
    public View tvLoginView;
    public View tvOpenEmailBoxView;
    public View tvPrivacyPolicyView;
    public View tvAgreementView;

    @UiThread
    public ResetPasswordVerifyActivity_ViewBinding(final ResetPasswordVerifyActivity target, View source) {
        this.target = target;
        target.tvResendBtnSecond = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.tv_resend_btn_second, "field 'tvResendBtnSecond'", TextView.class);
        target.statusBarView = ViewFinder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // The view is looked up once and used both for the typed ivBack field and for the click
        // listener, so both refer to the same instance.
        View view = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) ViewFinder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        // Every listener passes the clicked view itself, so onViewClicked has to tell the five
        // sources apart by that view.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clearAll = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
        target.clTitle = (ConstraintLayout) ViewFinder.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.tvEmailTip = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
        target.vLineOne = ViewFinder.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
        target.tvSure = (TextView) ViewFinder.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.clEmail = (ConstraintLayout) ViewFinder.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
        View view2 = ViewFinder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = (TextView) ViewFinder.castView(view2, R.id.tv_login, "field 'tvLogin'", TextView.class);
        this.tvLoginView = view2;
        view2.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = ViewFinder.findRequiredView(source, R.id.tv_open_email_box, "field 'tvOpenEmailBox' and method 'onViewClicked'");
        target.tvOpenEmailBox = (TextView) ViewFinder.castView(view3, R.id.tv_open_email_box, "field 'tvOpenEmailBox'", TextView.class);
        this.tvOpenEmailBoxView = view3;
        view3.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The agreement and privacy-policy views only get a click handler and are never assigned
        // to a field of the target.
        View tv_agreement = ViewFinder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        this.tvAgreementView = tv_agreement;
        tv_agreement.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tv_privacy_policy = ViewFinder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        this.tvPrivacyPolicyView = tv_privacy_policy;
        tv_privacy_policy.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // this.target is set to null before the fields are cleared, so a repeated call finds null
        // and reaches the throw.
        ResetPasswordVerifyActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.tvResendBtnSecond = null;
            target.statusBarView = null;
            target.ivBack = null;
            target.clearAll = null;
            target.clTitle = null;
            target.tvEmailTip = null;
            target.vLineOne = null;
            target.tvSure = null;
            target.clEmail = null;
            target.tvLogin = null;
            target.tvOpenEmailBox = null;
            // Each listener is an anonymous class that captures the activity, so removing it from
            // the view also drops the view's reference to the activity.
            this.ivBackView.setOnClickListener(null);
            this.ivBackView = null;
            this.tvLoginView.setOnClickListener(null);
            this.tvLoginView = null;
            this.tvOpenEmailBoxView.setOnClickListener(null);
            this.tvOpenEmailBoxView = null;
            this.tvAgreementView.setOnClickListener(null);
            this.tvAgreementView = null;
            this.tvPrivacyPolicyView.setOnClickListener(null);
            this.tvPrivacyPolicyView = null;
            return;
        }
        // Reached only when unbind runs a second time, after this.target has already been set to
        // null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
