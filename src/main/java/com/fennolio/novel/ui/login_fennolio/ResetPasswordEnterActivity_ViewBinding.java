/*
 * Connects a ResetPasswordEnterActivity to its layout. The constructor looks up views under source
 * by resource id and fills twenty-one of the activity's @BindView fields. It also gives five views
 * a ClickListener that forwards to target.onViewClicked and keeps those five in this object's
 * fields. Two of them, tv_agreement and tv_privacy_policy, have no activity field, and unbind
 * needs all five to detach their listeners. unbind clears the activity fields and the listeners
 * and may run only once, after construction has filled everything it reads.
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

public class ResetPasswordEnterActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind throws.
     */
    public ResetPasswordEnterActivity target;

    /**
     * These views carry click listeners and are kept only so unbind can remove them.
     */
    public View ivBackView;
    public View loginView;
    public View forgetPasswordView;
    public View agreementView;
    public View privacyPolicyView;

    @UiThread
    public ResetPasswordEnterActivity_ViewBinding(final ResetPasswordEnterActivity target, View source) {
        this.target = target;

        View view;
        target.statusBarView = ViewFinder.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // A view that is both a field and a click target is looked up once and cast for the field,
        // and the uncast View gets the listener. The description string names both uses.
        view = ViewFinder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = ViewFinder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.clearAll = ViewFinder.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
        target.clTitle = ViewFinder.findRequiredViewAsType(source, R.id.cl_title, "field 'clTitle'", ConstraintLayout.class);
        target.tvEmailTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'tvEmailTip'", TextView.class);
        target.etUserName = ViewFinder.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.vLineOne = ViewFinder.findRequiredView(source, R.id.v_line_one, "field 'vLineOne'");
        target.clEmail = ViewFinder.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", ConstraintLayout.class);
        target.tvPasswordTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_password_tip, "field 'tvPasswordTip'", TextView.class);
        target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.vLineTwo = ViewFinder.findRequiredView(source, R.id.v_line_two, "field 'vLineTwo'");
        target.clPassword = ViewFinder.findRequiredViewAsType(source, R.id.cl_password, "field 'clPassword'", ConstraintLayout.class);
        // In the activity, clicks on tv_login lead to attemptSubmit and clicks on
        // tv_forget_password open ResetPasswordMailActivity.
        view = ViewFinder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = ViewFinder.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = ViewFinder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
        target.tvEmailErrorTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_email_error_tip, "field 'tvEmailErrorTip'", TextView.class);
        target.tvPasswordErrorTip = ViewFinder.findRequiredViewAsType(source, R.id.tv_password_error_tip, "field 'tvPasswordErrorTip'", TextView.class);
        target.tvPasswordTip2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_password_tip2, "field 'tvPasswordTip2'", TextView.class);
        target.vLineThree = ViewFinder.findRequiredView(source, R.id.v_line_three, "field 'vLineThree'");
        target.clPassword2 = ViewFinder.findRequiredViewAsType(source, R.id.cl_password2, "field 'clPassword2'", ConstraintLayout.class);
        target.tvPasswordErrorTip2 = ViewFinder.findRequiredViewAsType(source, R.id.tv_password_error_tip2, "field 'tvPasswordErrorTip2'", TextView.class);
        // tv_agreement and tv_privacy_policy have no activity field. They are found only to attach
        // listeners, which onViewClicked maps to web pages.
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
        ResetPasswordEnterActivity target = this.target;
        // target is cleared first, so a repeat call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields are null, which is why its onDestroy
        // null-checks the three EditTexts before removing watchers.
        target.statusBarView = null;
        target.ivBack = null;
        target.clearAll = null;
        target.clTitle = null;
        target.tvEmailTip = null;
        target.etUserName = null;
        target.vLineOne = null;
        target.clEmail = null;
        target.tvPasswordTip = null;
        target.etPassword = null;
        target.vLineTwo = null;
        target.clPassword = null;
        target.tvLogin = null;
        target.tvForgetPassword = null;
        target.etPassword2 = null;
        target.tvEmailErrorTip = null;
        target.tvPasswordErrorTip = null;
        target.tvPasswordTip2 = null;
        target.vLineThree = null;
        target.clPassword2 = null;
        target.tvPasswordErrorTip2 = null;

        // Each listener captures target, so removing it drops the views' references to the
        // activity before this object lets go of the views.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
