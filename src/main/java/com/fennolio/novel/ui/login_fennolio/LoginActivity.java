/*
 * Runs the email and password sign-in screen. Edits to either field re-check whether the login
 * button may be enabled, and a tap on it checks the email format and password length before
 * handing both to the presenter. The result arrives through onLoginSuccess or onLoginFailed.
 * Success either restarts into the home screen or closes this screen and posts events; failure
 * marks the failing field with a tip and a coloured underline. Other links open the register and
 * reset-password screens or the terms and privacy pages. onCreate uses the bound fields right
 * after super.onCreate, so the layout and view binding must already be done by then.
 */
package com.fennolio.novel.ui.login_fennolio;

import com.blankj.utilcode.util.ActivityUtils;

import app.analytics.LibraryTracker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.BarHide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;

import renneLix.AccountUpdateEvent;
import event.LoginSuccessEvent;

import app.mvp.ErrorViews;

import login.EmailLoginContract;
import login.EmailLoginPresenter;
import login.LoginView;

import app.util.Navigator;
import app.util.PrefsCache;
import app.util.StringHelper;
import app.util.UiUtils;

import config.H5Urls;
import app.eventbus.EventBus2;
import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("NonConstantResourceId")
public class LoginActivity extends BaseMvpActivity<EmailLoginContract> implements LoginView {

    @BindView(R.id.et_user_name) EditText etUserName;
    @BindView(R.id.v_line_one) View vLineOne;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.v_line_two) View vLineTwo;
    @BindView(R.id.tv_login) TextView tvLogin;
    @BindView(R.id.tv_email_error_tip) TextView tvEmailErrorTip;
    @BindView(R.id.tv_password_error_tip) TextView tvPasswordErrorTip;
    @BindView(R.id.status_bar_view) View statusBarView;

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_login);
    }

    @Override
    public EmailLoginContract createPresenter() {
        return new EmailLoginPresenter(this);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // One shared watcher sits on both fields, so typing in either re-runs updateLoginButton
        // against the current text of both.
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();

    }

    @Override
    public void showMessage(int errorCode) {
        ErrorViews.showMessageByCode(this,errorCode);
    }

    public void showLoadingDialog(int errorCode) {
        ErrorViews.showEmptyErrorCode(this,errorCode);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this,message);
    }

    @Override
    public void showMessage(String message, int errorCode) {
        ErrorViews.showMessageIfNeeded(this,message,errorCode);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String title, String desc) {
        ErrorViews.showErrorDetail(this,title,desc);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void onLoginSuccess() {
        if (getIntent().getBooleanExtra("to_main",true)){
            LibraryTracker.trackEvent("logging","email_logging");
            PrefsCache.put("is_first_big_cover_started",Boolean.TRUE);
            ActivityUtils.finishAllActivities();
            Navigator.startActivityWithExtras(this,HomeUIActivity.class,null);
        }else {
            finish();
            EventBus2.getDefault().post(new LoginSuccessEvent());
            EventBus2.getDefault().post(new AccountUpdateEvent());
        }
    }

    @Override
    public void onLoginFailed(int error,String message) {
        // Code 1002004 goes to the email tip, and 1001001 or 1001003 go to the password tip; each
        // turns that field's underline to the accent colour. Any other code only shows the message
        // as a toast. The next edit in either field resets both underlines to grey through
        // updateLoginButton.
        if (error == 1002004) {
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            tvEmailErrorTip.setText(message);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        } else if (error == 1001001) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        }else if (error == 1001003) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        }else{
            UiUtils.showToast(message);
        }
    }

    /**
     * Kept as a field so onDestroy removes the same instance that onCreate added.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Re-applies password masking on every change in either field, so the password stays
            // hidden whatever else has changed its transformation.
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Goes through the static refreshLoginState, which only forwards to updateLoginButton
            // on this activity.
            refreshLoginState(LoginActivity.this);
        }
    };

    public static void refreshLoginState(final LoginActivity loginActivity) {
        loginActivity.updateLoginButton();
    }

    /**
     * Enables login when the trimmed email is non-empty and the trimmed password is 6 to 20
     * characters. For example, 'abc12' (5 characters) keeps the button disabled, while 'abc123'
     * (6) enables it and hides both tips. Email format is not checked here, only emptiness. Both
     * underlines return to grey on every call, even when the button stays disabled.
     */
    public final void updateLoginButton() {
        String strEmail = etUserName.getText().toString().trim();
        String strPassword = etPassword.getText().toString().trim();

        vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));
        if (!TextUtils.isEmpty(strEmail) && strPassword.length() >= 6 && strPassword.length() <= 20) {
            tvLogin.setEnabled(true);
            tvPasswordErrorTip.setVisibility(View.GONE);
            tvEmailErrorTip.setVisibility(View.GONE);
        } else {
            tvLogin.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind sets these fields to null, so the watcher is removed only while
        // they are still set.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(textWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(textWatcher);
        }
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget_password, R.id.tv_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        // Drops the tap when antiShakeUtils reports a too-fast repeat for this view.
        if (antiShakeUtils.isFastCallFor(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_login:

                submitLogin();

                break;

            case R.id.tv_register:
                Navigator.startActivityWithExtras(this, RegisterActivity.class, null);
                break;
            case R.id.tv_agreement:

                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");

                break;
            case R.id.tv_forget_password:

                // A non-empty trimmed email is passed under the 'Email' key; with an empty field
                // the reset screen is started with no extras.
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {

                    Bundle bundle = new Bundle();

                    bundle.putString("Email", etUserName.getText().toString().trim());

                    Navigator.startActivityWithExtras(this, ResetPasswordMailActivity.class, bundle);

                } else {
                    Navigator.startActivityWithExtras(this, ResetPasswordMailActivity.class, null);
                }
                break;

            case R.id.tv_privacy_policy:

                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");

                break;

        }
    }

    /**
     * Shows at most one error per tap: the email check with StringHelper.isValidEmail runs first,
     * so with both fields bad only the email tip appears. loginWithEmail is called only when both
     * pass, with an empty string as its middle argument. The length rule matches
     * updateLoginButton, so a trimmed password of 6 to 20 characters passes both.
     */
    public final void submitLogin() {
        String strUser = etUserName.getText().toString().trim();
        String strPassword = etPassword.getText().toString().trim();
        if (!StringHelper.isValidEmail(strUser)) {
            tvEmailErrorTip.setText(getString(R.string.novel_now_app_email_is_incorrect));//邮箱不合规
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        } else if (strPassword.length() < 6 || strPassword.length() > 20) {
            tvPasswordErrorTip.setText(getString(R.string.novel_now_app_password_is_not_compliant));//密码不合规
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        } else {
            mPresenter.loginWithEmail(strUser, "", strPassword);
        }
    }

}
