/*
 * Binds SettingUIActivity's views. The constructor fills four view fields from the layout root and
 * attaches a listener to each of seven ids, all forwarding to the single onViewClicked handler,
 * which switches on the view id. Each clicked view is also held here so that unbind can remove its
 * listener. unbind clears the activity's fields and listeners, and throws if called again.
 */
package com.fennolio.novel.ui.mine_fennolio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class SettingUIActivity_ViewBinding implements Unbinder {
    public SettingUIActivity target;

    /**
     * Held only for unbind. tv_delete_account is the one click target that is also an activity
     * field.
     */
    public View viewDeleteAccount;
    public View viewVersionUpgrade;
    public View viewAutoUnlock;
    public View viewTermsOfService;
    public View viewPrivacyPolicy;
    public View viewClear;
    public View viewVerifyEmail;

    @UiThread
    public SettingUIActivity_ViewBinding(final SettingUIActivity target, View source) {
        this.target = target;

        target.tvNowVersion = ViewFinder.findRequiredViewAsType(source, R.id.tv_now_version, "field 'tvNowVersion'", TextView.class);
        target.tvCache = ViewFinder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // Found as a plain View first, so the same instance can be cast for tvDeleteAccount and
        // given the listener.
        View view = ViewFinder.findRequiredView(source, R.id.tv_delete_account, "field 'tvDeleteAccount' and method 'onViewClicked'");
        target.tvDeleteAccount = ViewFinder.castView(view, R.id.tv_delete_account, "field 'tvDeleteAccount'", TextView.class);
        viewDeleteAccount = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound without a type cast because the field is a plain View. It is bound as required,
        // unlike the null checks around it in initData.
        target.emailVerifyThemeDotView = ViewFinder.findRequiredView(source, R.id.email_verify_theme_dot, "field 'emailVerifyThemeDotView'");

        // Every listener passes the clicked view through, so onViewClicked can tell the seven ids
        // apart only by getId().
        view = ViewFinder.findRequiredView(source, R.id.ll_auto_unlock, "method 'onViewClicked'");
        viewAutoUnlock = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.ll_terms_of_service, "method 'onViewClicked'");
        viewTermsOfService = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.ll_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.ll_verify_email, "method 'onViewClicked'");
        viewVerifyEmail = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
        viewClear = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = ViewFinder.findRequiredView(source, R.id.ll_version_upgrade, "method 'onViewClicked'");
        viewVersionUpgrade = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingUIActivity target = this.target;
        // A null target means unbind already ran. The throw keeps a second call from dereferencing
        // the view fields that were already nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's four bound fields become null. Any later use in initData or
        // handleVerifyEmailResponse would see null.
        target.tvNowVersion = null;
        target.tvCache = null;
        target.tvDeleteAccount = null;
        target.emailVerifyThemeDotView = null;

        // Each listener is removed before its field is nulled, since the listener captures the
        // activity and would otherwise stay attached to the view.
        viewDeleteAccount.setOnClickListener(null);
        viewDeleteAccount = null;
        viewAutoUnlock.setOnClickListener(null);
        viewAutoUnlock = null;
        viewTermsOfService.setOnClickListener(null);
        viewTermsOfService = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewVerifyEmail.setOnClickListener(null);
        viewVerifyEmail = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewVersionUpgrade.setOnClickListener(null);
        viewVersionUpgrade = null;
    }
}
