/*
 * Binds the reset-mail screen's views to ResetPasswordMailActivity's fields and routes clicks on
 * four views to its onViewClicked. The constructor looks up each required view in the given root
 * and casts it where the field has a narrower type. It keeps the clickable views in fields so that
 * unbind can detach their listeners. unbind clears the target's view fields and listeners, and it
 * may run only once.
 */
package com.fennolio.novel.ui.login_fennolio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class ResetPasswordMailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    public ResetPasswordMailActivity target;

    /**
     * These four references exist only so unbind can remove their click listeners.
     */
    public View viewIvBack;

    public View viewTvLogin;

    public View viewTvAgreement;

    public View viewTvPrivacyPolicy;

    @UiThread
    public ResetPasswordMailActivity_ViewBinding(final ResetPasswordMailActivity target, View view) {
        this.target = target;

        // The quoted text names the field or method that depends on this id.
        target.statusBarView = ViewFinder.findRequiredView(view, R.id.status_bar_view, "field 'statusBarView'");
        // iv_back is looked up once and serves both the ivBack field and the click listener.
        View view1 = ViewFinder.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = (ImageView) ViewFinder.castView(view1, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view1;
        // Each listener passes the clicked view to onViewClicked, which dispatches on the view's
        // id.
        view1.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clearAll = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.clear_all, "field 'clearAll'", TextView.class);
        target.clTitle = (ConstraintLayout) ViewFinder.findRequiredViewAsType(view, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.tvEmailTip = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
        target.etUserName = (EditText) ViewFinder.findRequiredViewAsType(view, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.vLineOne = ViewFinder.findRequiredView(view, R.id.v_line_one, "field 'vLineOne'");
        target.clEmail = (ConstraintLayout) ViewFinder.findRequiredViewAsType(view, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
        target.tvEmailErrorTip = (TextView) ViewFinder.findRequiredViewAsType(view, R.id.tv_email_error_tip, "field 'tvEmailErrorTip'", TextView.class);
        view1 = ViewFinder.findRequiredView(view, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = (TextView) ViewFinder.castView(view1, R.id.tv_login, "field 'tvLogin'", TextView.class);
        viewTvLogin = view1;
        view1.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_agreement and tv_privacy_policy are bound only for clicks; this is the only way the
        // activity's privacy and terms cases are reached.
        view1 = ViewFinder.findRequiredView(view, R.id.tv_agreement, "method 'onViewClicked'");
        viewTvAgreement = view1;
        view1.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view1 = ViewFinder.findRequiredView(view, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewTvPrivacyPolicy = view1;
        view1.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPasswordMailActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer refers to the activity.
        this.target = null;

        target.statusBarView = null;
        target.ivBack = null;
        target.clearAll = null;
        target.clTitle = null;
        target.tvEmailTip = null;
        target.etUserName = null;
        target.vLineOne = null;
        target.clEmail = null;
        target.tvEmailErrorTip = null;
        target.tvLogin = null;

        // Removing each listener drops the reference its anonymous class holds to target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewTvAgreement.setOnClickListener(null);
        viewTvAgreement = null;
        viewTvPrivacyPolicy.setOnClickListener(null);
        viewTvPrivacyPolicy = null;
    }
}
