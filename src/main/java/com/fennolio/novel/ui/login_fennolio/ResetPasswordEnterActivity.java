/*
 * Submits an email address, an emailed code and a new password to the refreshLogin API, and on
 * success logs the user in and restarts at HomeUIActivity. The email field is prefilled from the
 * launching Intent, etPassword holds the code and etPassword2 holds the new password. Each edit to
 * these fields runs updateLoginButton, which decides whether tvLogin is enabled and clears all
 * error tips. Tapping tvLogin runs attemptSubmit, whose checks lead to login, and onLoginResponse
 * either stores the account or shows the server message under the matching field. The request's
 * Disposable is held in requestDisposable until onDestroy.
 */
package com.fennolio.novel.ui.login_fennolio;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ActivityUtils;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.mvp.Presenter;

import account.AccountHelper;

import config.H5Urls;

import schedulers.RxSchedulers;

import app.util.AppLog;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.StringHelper;

@SuppressLint("NonConstantResourceId")
public class ResetPasswordEnterActivity extends BaseMvpActivity<Presenter> implements IAccountState {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.clear_all)
    TextView clearAll;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;
    @BindView(R.id.tv_email_tip)
    TextView tvEmailTip;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.v_line_one)
    View vLineOne;
    @BindView(R.id.cl_email)
    ConstraintLayout clEmail;
    @BindView(R.id.tv_password_tip)
    TextView tvPasswordTip;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.v_line_two)
    View vLineTwo;
    @BindView(R.id.cl_password)
    ConstraintLayout clPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;
    @BindView(R.id.tv_email_error_tip)
    TextView tvEmailErrorTip;
    @BindView(R.id.tv_password_error_tip)
    TextView tvPasswordErrorTip;
    @BindView(R.id.tv_password_tip2)
    TextView tvPasswordTip2;
    @BindView(R.id.v_line_three)
    View vLineThree;
    @BindView(R.id.cl_password2)
    ConstraintLayout clPassword2;
    @BindView(R.id.tv_password_error_tip2)
    TextView tvPasswordErrorTip2;

    /**
     * Subscription of the most recent login request, handed to disPose in onDestroy. It stays null
     * if login was never called.
     */
    public Disposable requestDisposable;

    @Override
    public void setLayout() {
        setContentView(R.layout.novel_now_activity_reset_password_login);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is used, and the request is made directly from this activity.
        return null;
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean isRemember) {
        AccountHelper.saveAccountInfo(this, loginResultBean, isRemember);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The email comes from the Intent extra "email_address". setText runs before the watchers
        // are attached, so this prefill does not call updateLoginButton, and tvLogin keeps
        // whatever enabled state it had until the first edit.
        String email = getIntent().getStringExtra("email_address");
        etUserName.setText(email);
        // All three fields get watchers here, so edits to any of them refresh tvLogin.
        etUserName.addTextChangedListener(userNameWatcher);
        etPassword.addTextChangedListener(passwordWatcher);
        etPassword2.addTextChangedListener(password2Watcher);
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.novel_now_white).init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the case where the view binding's unbind has already cleared these
        // fields. Each watcher is removed from the same field it was added to in onCreate.
        if (etUserName != null) {
            etUserName.removeTextChangedListener(userNameWatcher);
        }
        if (etPassword != null) {
            etPassword.removeTextChangedListener(passwordWatcher);
        }
        if (etPassword2 != null) {
            etPassword2.removeTextChangedListener(password2Watcher);
        }
        disPose(requestDisposable);
    }
    @OnClick
    public void onViewClicked(View view) {
        // A rapid repeated click on the same view, as judged by antiShakeUtils, is dropped before
        // any action runs.
        if (antiShakeUtils.isFastCallFor(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget_password:
                Navigator.startActivityWithExtras(this, ResetPasswordMailActivity.class, null);
                break;
            // tv_agreement and tv_privacy_policy have no field here. The view binding wires them
            // to this method, and each opens a route appended to H5Urls.BASE_URL.
            case R.id.tv_agreement:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            case R.id.tv_privacy_policy:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            case R.id.tv_login:
                attemptSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * All three watchers act only in afterTextChanged and do the same thing: they call the static
     * refreshLoginState, which just calls updateLoginButton on the activity.
     */
    public final TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginState(ResetPasswordEnterActivity.this);

        }
    };
    public final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginState(ResetPasswordEnterActivity.this);

        }
    };
    public final TextWatcher password2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshLoginState(ResetPasswordEnterActivity.this);

        }
    };


    public static void refreshLoginState(ResetPasswordEnterActivity activity) {
        activity.updateLoginButton();
    }

    /**
     * Works on the raw, untrimmed text. All three fields must be non-empty, the email must pass
     * isValidEmail, and the new password must be 6 to 20 characters long. The code field is only
     * checked for emptiness here; its length is checked in attemptSubmit.
     */
    public final void updateLoginButton() {
        String etUserName = this.etUserName.getText().toString();
        String etPassword = this.etPassword.getText().toString();
        String etPassword2 = this.etPassword2.getText().toString();
        if (TextUtils.isEmpty(etUserName) || TextUtils.isEmpty(etPassword) || TextUtils.isEmpty(etPassword2)) {
            tvLogin.setEnabled(false);
            return;
        }

        boolean isEmail = StringHelper.isValidEmail(etUserName);
        // Length is counted before trimming. "abcde " (six characters with a trailing space)
        // enables the button, but attemptSubmit trims it to five and shows the password tip
        // instead of sending.
        boolean passwordLength = etPassword2.length() >= 6 && etPassword2.length() <= 20;

        tvLogin.setEnabled(isEmail && passwordLength);
        // Every edit that gets past the empty check hides all three error tips and resets the
        // three underlines. An error shown by attemptSubmit or onLoginResponse therefore lasts
        // only until the user types again in a filled form.
        tvEmailErrorTip.setVisibility(View.GONE);
        tvPasswordErrorTip.setVisibility(View.GONE);
        tvPasswordErrorTip2.setVisibility(View.GONE);
        vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineTwo.setBackgroundColor(Color.parseColor("#EDEDED"));
        vLineThree.setBackgroundColor(Color.parseColor("#EDEDED"));
    }

    /**
     * Logs the message and shows the network toast only when NetworkUtils.isConnected() returns false;
     * other failures show the user nothing.
     */
    public static void handleLoginError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());

        if (!NetworkUtils.isConnected()) {
            UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
        }

    }

    /**
     * Builds a JSON body with emailCode, email and password and runs the call through the
     * RxSchedulers scheduler transform. A response goes to onLoginResponse and an error to
     * handleLoginError. The subscription is stored in requestDisposable for onDestroy.
     */
    public void login(final String userName, final String ecode, final String password) {
        JsonObject params = new JsonObject();
        params.addProperty("emailCode", ecode);
        params.addProperty("email", userName);
        params.addProperty("password", password);
        requestDisposable = ServiceProvider.getInstance().getApi().refreshLogin(params).compose(RxSchedulers.getInstance().applySchedulers()).subscribe(given -> onLoginResponse((HttpResponse) given), given -> handleLoginError(given));
    }

    private void onLoginResponse(HttpResponse response) {
        // The whole response is logged as JSON before any branch is taken.
        AppLog.d(new Gson().toJson(response));
        // Code 0 saves the returned LoginResultBean with isRemember false, finishes the open
        // activities through ActivityUtils, shows the server message and then starts
        // HomeUIActivity from this activity.
        if (response.getCode() == 0) {
            saveAccountInfo((LoginResultBean) response.getData(), false);
            ActivityUtils.finishAllActivities();
            UiUtils.showToast(response.getMsg());
            Navigator.startActivityWithExtras(this, HomeUIActivity.class, null);
        } else if (response.getCode() == 1001001) {
            tvPasswordErrorTip2.setVisibility(View.VISIBLE);
            tvPasswordErrorTip2.setText(response.getMsg());
            vLineThree.setBackgroundColor(ContextCompat.getColor(ResetPasswordEnterActivity.this, R.color.novel_now_color_second_main));
        } else if (response.getCode() == 1001003) {
            tvPasswordErrorTip2.setVisibility(View.VISIBLE);
            tvPasswordErrorTip2.setText(response.getMsg());
            vLineThree.setBackgroundColor(ContextCompat.getColor(ResetPasswordEnterActivity.this, R.color.novel_now_color_second_main));
        } else if (response.getCode() == 1001004) {
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            tvPasswordErrorTip.setText(response.getMsg());
            vLineTwo.setBackgroundColor(ContextCompat.getColor(ResetPasswordEnterActivity.this, R.color.novel_now_color_second_main));
        }
    }

    /**
     * Checks the trimmed values in the order email, code, new password and stops at the first
     * failure, so each tap shows at most one new error tip. The code must be exactly 6 characters
     * and the password 6 to 20.
     */
    public final void attemptSubmit() {
        String emailAddress = etUserName.getText().toString().trim();
        String emailCode = etPassword.getText().toString().trim();
        String password = etPassword2.getText().toString().trim();
        if (!(StringHelper.isValidEmail(emailAddress))) {
            tvEmailErrorTip.setText(getString(R.string.novel_now_app_email_is_incorrect));
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            return;
        }

        if (emailCode.length() != 6) {
            tvPasswordErrorTip.setText(getString(R.string.novel_now_app_verification_code_is_not_compliant));
            tvPasswordErrorTip.setVisibility(View.VISIBLE);
            return;
        }
        // For example, "secret1" trims to 7 characters, passes, and login is called; "abc" has 3
        // and falls through to the tip below.
        if (password.length() >= 6 && password.length() <= 20) {
            login(emailAddress, emailCode, password);
            return;
        }
        tvPasswordErrorTip2.setText(getString(R.string.novel_now_app_password_is_not_compliant));
        tvPasswordErrorTip2.setVisibility(View.VISIBLE);


    }
}
