/*
 * Runs the email and password sign-up screen, with the same enable-on-edit and validate-on-tap
 * flow as the login screen, but it hands the fields to registerWithEmail. The result arrives
 * through onRegisterSuccess or onRegisterFailed. Success clears the activity stack and opens the
 * home screen with values from the result; failure marks a field with a tip and a coloured
 * underline. Further links open the terms or privacy pages or the reset-password screen, or go
 * back by finishing this screen.
 */
package com.fennolio.novel.ui.login_fennolio;

import com.blankj.utilcode.util.ActivityUtils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.LibraryTracker;

import com.gyf.immersionbar.BarHide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.mvp.ErrorViews;

import login.EmailRegisterContract;
import login.EmailRegisterPresenter;
import login.RegisterView;

import app.util.Navigator;
import app.util.StringHelper;

import config.H5Urls;
import com.gyf.immersionbar.ImmersionBar;

@SuppressLint("NonConstantResourceId")
public class RegisterActivity extends BaseMvpActivity<EmailRegisterContract> implements RegisterView{
    @BindView(R.id.et_user_name) EditText etUserName;
    @BindView(R.id.v_line_one) View vLineOne;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.v_line_two) View vLineTwo;
    @BindView(R.id.tv_register) TextView tvRegister;
    @BindView(R.id.tv_email_error_tip) TextView tvEmailErrorTip;
    @BindView(R.id.tv_password_error_tip) TextView tvPasswordErrorTip;
    @BindView(R.id.status_bar_view)View statusBarView;

    @Override
    public EmailRegisterContract createPresenter() {
        return new EmailRegisterPresenter(this);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_register);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields share one watcher, so editing either re-checks the register button against
        // both.
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        // Clears bar settings carried over, then applies FLAG_SHOW_BAR in a second ImmersionBar
        // call.
        ImmersionBar.with(this).reset().init();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    @Override
    public void showMessage(int errorCode) {
        ErrorViews.showMessageByCode(this, errorCode);
    }

    public void showLoadingDialog(int errorCode) {
        ErrorViews.showEmptyErrorCode(this, errorCode);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int errorCode) {
        ErrorViews.showMessageIfNeeded(this, message,errorCode);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String title, String desc) {
        ErrorViews.showErrorDetail(this, title, desc);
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
    public void onRegisterSuccess(LoginResultBean loginResultBean) {

        LibraryTracker.trackEvent("EarnBonus_Click","SignIn_task");

        ActivityUtils.finishAllActivities();

        HomeUIActivity.start(this, loginResultBean.isRegister(), loginResultBean.getAwardBonus());
    }

    @Override
    public void onRegisterFailed(int error, String message) {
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
        }else {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(message);
            vLineTwo.setBackgroundColor(Color.parseColor("#FF3636"));
        }
    }


    /**
     * Held as a field so onDestroy removes the same instance; only afterTextChanged does any work.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshRegisterState(RegisterActivity.this);
        }
    };

    public static void refreshRegisterState(final RegisterActivity registerActivity) {
        registerActivity.updateRegisterButton();
    }

    /**
     * Enables register only for a non-empty trimmed email and a trimmed password of 6 to 20
     * characters. For example, 'pass1' (5 characters) disables it, while 'pass12' (6) enables it
     * and hides both tips. Both underlines are reset to grey first on every edit, clearing any
     * failure colouring.
     */
    public final void updateRegisterButton() {
        String strEmail = etUserName.getText().toString().trim();
        String strPassword = etPassword.getText().toString().trim();

        vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));

        if (!TextUtils.isEmpty(strEmail) && strPassword.length() >= 6 && strPassword.length() <= 20) {
            tvRegister.setEnabled(true);
            tvPasswordErrorTip.setVisibility(View.GONE);
            tvEmailErrorTip.setVisibility(View.GONE);
        } else {
            tvRegister.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal when a bound field is already null.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(textWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(textWatcher);
        }
    }

    @OnClick({R.id.tv_register, R.id.tv_agreement, R.id.tv_privacy_policy, R.id.tv_back_to_login,R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // Ignores the tap when antiShakeUtils flags it as a too-fast repeat on this view.
        if (antiShakeUtils.isFastCallFor(view)) {
            return;
        }
        switch (view.getId()) {

            case R.id.tv_register:

                submitRegister();

                break;

            case R.id.tv_agreement:

                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");

                break;

            case R.id.tv_privacy_policy:

                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");

                break;

            case R.id.tv_back_to_login:

                // Only closes this screen, returning to whatever is beneath it in the back stack.
                finish();

                break;

            case R.id.tv_forget_password:

                // Passes the trimmed email under 'Email' only when the field is non-empty;
                // otherwise the reset screen starts with no extras.
                if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {

                    Bundle bundle = new Bundle();

                    bundle.putString("Email", etUserName.getText().toString().trim());

                    Navigator.startActivityWithExtras(this, ResetPasswordMailActivity.class, bundle);

                } else {
                    Navigator.startActivityWithExtras(this, ResetPasswordMailActivity.class, null);
                }
                break;
        }
    }

    /**
     * Checks the email with StringHelper.isValidEmail before the 6 to 20 length rule, so only one
     * tip appears per tap and a bad email hides a bad password. registerWithEmail is called only
     * when both pass, with an empty string as its middle argument.
     */
    public final void submitRegister() {
        String strUser = etUserName.getText().toString().trim();
        String strPassword = etPassword.getText().toString().trim();
        if (!StringHelper.isValidEmail(strUser)) {
            tvEmailErrorTip.setText(getString(R.string.novel_now_app_email_is_incorrect));
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        }  else if (strPassword.length() < 6 || strPassword.length() > 20) {
            tvPasswordErrorTip.setText(getString(R.string.novel_now_app_password_is_not_compliant));
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            vLineTwo.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
        } else {
            mPresenter.registerWithEmail(strUser, "", strPassword);
        }
    }
}
