/*
 * Collects an email address for a password reset, checks its format locally, asks the server to
 * send a reset mail, and opens ResetPasswordVerifyActivity with the address on success. Each edit
 * of the field re-runs updateLoginButton, which enables the submit view only for non-blank input
 * and clears any shown error. A tap on the submit view goes through validateAndSubmit to
 * sendResetEmail. Format errors and server errors share tvEmailErrorTip and the accent underline
 * vLineOne.
 */
package com.fennolio.novel.ui.login_fennolio;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import app.mvp.Presenter;

import config.H5Urls;

import schedulers.RxSchedulers;

import app.util.AppLog;
import app.util.Navigator;
import app.util.StringHelper;
import app.util.UiUtils;

public class ResetPasswordMailActivity extends BaseMvpActivity<Presenter> {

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
    @BindView(R.id.tv_email_error_tip)
    TextView tvEmailErrorTip;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Extra key for the address handed to ResetPasswordVerifyActivity, which reads it back with
     * this constant; onSendEmailResponse writes the same value as a literal.
     */
    public static final String EMAIL = "email_address";

    @Override
    public void setLayout() {
        setContentView(R.layout.novel_now_activity_reset_password_send_email);
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is created; the network call is made directly from sendResetEmail.
        return null;
    }

    /**
     * Holds the in-flight send request so a new send or onDestroy can cancel it.
     */
    public Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        etUserName.addTextChangedListener(textWatcher);
        // The watcher is attached first, so this setText also runs updateLoginButton and the
        // button state matches the pre-filled text.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Email")))
            etUserName.setText(getIntent().getStringExtra("Email"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (etUserName != null)
            etUserName.removeTextChangedListener(textWatcher);
        // Disposing here keeps a late reply from touching views of a destroyed screen.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No operation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // No operation
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @OnClick
    public void onViewClicked(View view) {
        // Drops the tap when antiShakeUtils reports it as a too-fast repeat on this view.
        if (antiShakeUtils.isFastCallFor(view)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                validateAndSubmit();
                break;
            case R.id.tv_privacy_policy:
                // The privacy and terms views have no fields here; the generated binding wires
                // their clicks to this method.
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            case R.id.tv_agreement:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            default:
                break;
        }
    }

    public final void validateAndSubmit() {
        boolean b = StringHelper.isValidEmail(etUserName.getText().toString().trim());
        // On a bad format the error and accent underline are shown and no request is made; the
        // next edit hides them again.
        if (!b) {
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            tvEmailErrorTip.setText(getString(R.string.novel_now_app_email_is_incorrect));
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
            return;
        }
        sendResetEmail();
    }

    public final void sendResetEmail() {
        // Cancelling the earlier request means only the latest send can navigate or show an error.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = ServiceProvider.getInstance()
                .getApi()
                .sendEmail(etUserName.getText().toString().trim())
                .observeOn(RxSchedulers.getInstance().mainThread())
                .subscribe(httpResponse -> onSendEmailResponse(httpResponse),
                        throwable -> onRequestError(throwable));
    }

    /**
     * Logs the message and shows the check-network toast only when offline; with a connection, a
     * failed call shows nothing to the user.
     */
    public static void onRequestError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        if (!NetworkUtils.isConnected()) {
            UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
        }
    }

    private void onSendEmailResponse(HttpResponse httpResponse) {
        String json = new Gson().toJson(httpResponse);
        AppLog.json(json);
        // Code 0 is the success case; any other code shows the server's message under the field
        // instead of navigating.
        if (httpResponse.getCode() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("email_address", etUserName.getText().toString().trim());
            //验证码页面
            Navigator.startActivityWithExtras(this, ResetPasswordVerifyActivity.class, bundle);
        } else {
            tvEmailErrorTip.setVisibility(View.VISIBLE);
            vLineOne.setBackgroundColor(ContextCompat.getColor(this, R.color.novel_now_color_second_main));
            tvEmailErrorTip.setText(httpResponse.getMsg());
        }
    }

    public final void updateLoginButton() {
        // Whitespace-only input such as "  " trims to empty and disables the submit view; anything
        // else enables it and restores the neutral #EDEDED underline.
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            tvLogin.setEnabled(false);
        } else {
            tvLogin.setEnabled(true);
            tvEmailErrorTip.setVisibility(View.GONE);
            vLineOne.setBackgroundColor(Color.parseColor("#EDEDED"));
        }
    }
}
