/*
 * Shows where the reset mail went and lets the user open a mail app, resend the mail, or go on to
 * ResetPasswordEnterActivity with the address. The address arrives in the EMAIL extra and is kept
 * in email for both resending and forwarding. A main-thread ticker counts countdown down from 120
 * once a second and keeps the resend view disabled until the count runs out. onCreate starts the
 * ticker, and a successful resend starts it again. onDestroy disposes both the resend request and
 * the ticker.
 */
package com.fennolio.novel.ui.login_fennolio;

import com.blankj.utilcode.util.LogUtils;

import rxbinding.RxView;

import io.reactivex.disposables.Disposable;

import GarlaRo.ServiceProvider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import app.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import config.H5Urls;

import schedulers.RxSchedulers;

import app.scheduler.MainScheduler;
import app.util.AppLog;
import app.util.Navigator;
import app.util.UiUtils;

@SuppressLint("NonConstantResourceId")
public class ResetPasswordVerifyActivity extends BaseMvpActivity<Presenter> {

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
    @BindView(R.id.v_line_one)
    View vLineOne;
    @BindView(R.id.cl_email)
    ConstraintLayout clEmail;
    @BindView(R.id.tv_open_email_box)
    TextView tvOpenEmailBox;
    @BindView(R.id.tv_resend_btn_second)
    TextView tvResendBtnSecond;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    // 倒计时秒数
    public int countdown = 120;
    /**
     * When this is empty, resend clicks send nothing and the enter screen receives it unchanged.
     */
    public String email;
    public Disposable sendDisposable;
    public Disposable countdownDisposable; // 用于倒计时的 Disposable

    @Override
    public void setLayout() {
        setContentView(R.layout.novel_now_activity_reset_password_check_mail);
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read with the same EMAIL key that ResetPasswordMailActivity writes.
        email = getIntent().getStringExtra(ResetPasswordMailActivity.EMAIL);
        if (!TextUtils.isEmpty(email)) {
            tvEmailTip.setText(getString(R.string.novel_now_app_reset_password_tips2, email));
        }

        // Resend clicks go to resendAfterDelay, and any error in the click stream is dropped by
        // ignoreError.
        RxView.clicks(tvResendBtnSecond)
                .throttleFirst(2, TimeUnit.SECONDS) // 防抖 2 秒
                .subscribe(
                        unit -> resendAfterDelay(unit),
                        throwable -> ignoreError(throwable)
                );
        // The count starts on entry because the previous screen has just sent the mail.
        startCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            sendDisposable.dispose();
        }
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    public final void startCountdown() {
        // With zero initial delay the first tick fires at once and then every second, all on the
        // main thread.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(MainScheduler.getMain())
                .observeOn(MainScheduler.getMain())
                .share() // share 操作符允许多个观察者共享一个数据源
                .subscribe(
                        this::onCountdownTick,
                        Throwable::printStackTrace
                );
    }

    //发送邮件失败
    public static void onSendCodeError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        if (!NetworkUtils.isConnected()) {
            UiUtils.showToastResId(R.string.novel_now_app_please_check_network);
        }
    }

    //忽略错误
    public static void ignoreError(Throwable throwable) {
        // 忽略错误
    }

    /**
     * Runs once the count drops below zero: it restores 120 for the next run, re-enables the view
     * and shows the resend label in the theme color.
     */
    private void resetCountdown() {
        countdown = 120;
        tvResendBtnSecond.setEnabled(true);
        tvResendBtnSecond.setText(getString(R.string.novel_now_app_resend));
        tvResendBtnSecond.setTextColor(
                ContextCompat.getColor(this,R.color.novel_now_theme_color)
        );
    }

    private void onCountdownTick(Long time) {
        // Trace: starting at 120, the first tick shows "120s" and leaves 119. The tick that shows
        // "1s" leaves 0. The next tick skips the text, drops the count to -1 and resets, so a run
        // lasts 121 ticks.
        if (countdown >= 1) {
            tvResendBtnSecond.setText(String.format(Locale.getDefault(), "%ds", countdown));
            tvResendBtnSecond.setTextColor(
                    ContextCompat.getColor(this,R.color.novel_now_color_resend_enable_false)
            );
        }
        countdown--;
        if (countdown < 0) {
            // The reset goes to the UI thread through ThreadUtils, and then the ticker's
            // disposable is handed to disPose.
            ThreadUtils.runOnUiThread(this::resetCountdown);
            disPose(countdownDisposable);
        } else {
            // Every tick that keeps counting disables the view again, so it stays off for the
            // whole run.
            tvResendBtnSecond.setEnabled(false);
        }
    }

    // 重发按钮节流后的点击处理
    private void resendAfterDelay(Object unit) {
        if (!TextUtils.isEmpty(email)) {
            resendCode(); // 调用发送验证码的方法
        }
    }

    private void onResendResponse(HttpResponse httpResponse) {
        String json = new Gson().toJson(httpResponse);
        AppLog.json(json);
        // Either way the server's message is toasted. On code 0 the ticker restarts from
        // countdown, which the last reset left at 120.
        if (httpResponse.getCode() == 0) {
            UiUtils.showToast(httpResponse.getMsg());
            startCountdown();
        } else {
            UiUtils.showToast(httpResponse.getMsg());
            // On failure, when a ticker exists, the count returns to 120 and the view is
            // re-enabled, showing "120s" in the enabled color; the ticker is then passed to
            // disPose.
            if (countdownDisposable != null) {
                countdown = 120;
                tvResendBtnSecond.setEnabled(true);
                tvResendBtnSecond.setText(String.format(Locale.getDefault(), "%ds", countdown));
                tvResendBtnSecond.setTextColor(
                        ContextCompat.getColor(this,R.color.novel_now_color_resend_enable_true)
                );
                disPose(countdownDisposable);
            }
        }
    }

    public final void resendCode() {
        // A pending resend is cancelled so only the newest reply is handled.
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            sendDisposable.dispose();
        }

        sendDisposable = ServiceProvider.getInstance().
                getApi().sendEmail(email)
                .observeOn(RxSchedulers.getInstance().mainThread())
                .subscribe(httpResponse -> onResendResponse(httpResponse),
                        throwable -> onSendCodeError(throwable));
    }

    @OnClick
    public void onViewClicked(View view) {
        if (antiShakeUtils.isFastCallFor(view)) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_open_email_box:
                openEmailApp();
                break;
            case R.id.tv_login:
                // Forwards the address to the next step under the same EMAIL key.
                Bundle bundle = new Bundle();
                bundle.putString(ResetPasswordMailActivity.EMAIL, email);
                Navigator.startActivityWithExtras(this, ResetPasswordEnterActivity.class, bundle);
                break;
            case R.id.tv_privacy_policy:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            case R.id.tv_agreement:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            default:
                break;
        }
    }

    public final void openEmailApp() {
        // Finds every activity that handles a mailto: SENDTO intent and collects one launch intent
        // per package.
        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        List<String> emailPackageNames = new ArrayList<>();
        List<Intent> emailIntents = new ArrayList<>();
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.activityInfo.packageName;
            // A package with several matching activities contributes only one launch intent.
            if (!emailPackageNames.contains(packageName)) {
                emailPackageNames.add(packageName);
                emailIntents.add(getPackageManager().getLaunchIntentForPackage(packageName));
            }
        }

        if (!emailIntents.isEmpty()) {
            // The first launch intent becomes the chooser's main target, and the remaining ones
            // are added as EXTRA_INITIAL_INTENTS so each collected app is offered.
            Intent chooserIntent = Intent.createChooser(emailIntents.remove(0), "选择邮箱");
            if (chooserIntent != null) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[0]));
                startActivity(chooserIntent);
            } else {
                UiUtils.showToastResId(R.string.novel_now_app_not_found_email_box);
            }
        } else {
            // When no mail app is found, a toast is shown instead of a chooser.
            UiUtils.showToastResId(R.string.novel_now_app_not_found_email_box);
        }
    }

}
