/*
 * Connects a RegisterActivity to the views of its layout. The constructor looks up each view by
 * resource id under source and stores eight of them in the activity's fields. It gives four
 * clickable views a ClickListener that forwards each click to target.onViewClicked, and keeps
 * those four views in this object's own fields so unbind can detach their listeners later. unbind
 * undoes both steps and works only once, and it reads fields that only the constructor fills.
 */
package com.fennolio.novel.ui.login_fennolio;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.fennolio.novel.R;

import binding.ClickListener;
import binding.ViewFinder;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
     */
    public RegisterActivity target;

    /**
     * These are the views that carry click listeners, kept so unbind can remove them.
     * backToLoginView, agreementView and privacyPolicyView have no matching activity field and are
     * held only here.
     */
    public View registerView;
    public View backToLoginView;
    public View agreementView;
    public View privacyPolicyView;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = ViewFinder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.etUserName = ViewFinder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.vLineOne = ViewFinder.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
        target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.vLineTwo = ViewFinder.findRequiredView(source, R.id.v_line_two, "field 'vLineTwo'");
        // tv_register is both a field and a click target, so it is looked up once as a plain View
        // and cast for the field, and that same View gets the listener.
        view = ViewFinder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = ViewFinder.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvEmailErrorTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_email_error_tip, "field 'tvEmailErrorTip'", TextView.class);
        target.tvPasswordErrorTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_password_error_tip, "field 'tvPasswordErrorTip'", TextView.class);
        // From here on, views are looked up only to attach click listeners, and the activity keeps
        // no reference to them.
        view = ViewFinder.findRequiredView(source, R.id.tv_back_to_login, "method 'onViewClicked'");
        backToLoginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        agreementView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target is read into a local and the field is cleared before anything else is nulled, so
        // a repeat call throws here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.etUserName = null;
        target.vLineOne = null;
        target.etPassword = null;
        target.vLineTwo = null;
        target.tvRegister = null;
        target.tvEmailErrorTip = null;
        target.tvPasswordErrorTip = null;

        // Each anonymous ClickListener captures target, so the listener is removed before the
        // reference is dropped; otherwise the views would still point at the activity.
        registerView.setOnClickListener(null);
        registerView = null;
        backToLoginView.setOnClickListener(null);
        backToLoginView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
