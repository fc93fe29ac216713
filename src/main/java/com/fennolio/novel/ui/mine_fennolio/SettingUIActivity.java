/*
 * Settings screen. In initData it sets the version label, shows or hides the email-verify dot from
 * a stored flag, and sums three cache directory sizes into tvCache. onViewClicked routes the bound
 * click targets to account closing, the history list, web pages, cache clearing, email
 * verification and the upgrade check. Email verification runs as a chain: the profile is fetched
 * first. Then, depending on the visitor flag and the email, the screen opens the welcome screen,
 * opens profile editing, or shows a dialog whose confirm button sends the verification email and
 * stores verify_email_click.
 */
package com.fennolio.novel.ui.mine_fennolio;

import startup.VersionUpgradeManager;

import GarlaRo.ServiceProvider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.mine_fennolio.bean.ProfileBean;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import app.mvp.Presenter;

import java.io.File;

import config.H5Urls;

import schedulers.RxSchedulers;

import schedulers.RxSchedulers;

import dialog.CommonDialog;

import util.FileCacheUtils;
import util.CacheCleaner;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.PrefsCache;

import lifecycle.LifecycleProvider;

/**
 * The lint suppression covers the switch over R.id values in onViewClicked.
 */
@SuppressLint("NonConstantResourceId")
public class SettingUIActivity extends BaseMvpActivity<Presenter> {

    @BindView(R.id.tv_now_version)
    TextView tvNowVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_delete_account)
    TextView tvDeleteAccount;
    @BindView(R.id.email_verify_theme_dot)
    View emailVerifyThemeDotView;

    /**
     * Sizes as returned by getDirSize. They are only read in initData to build the displayed
     * total.
     */
    public long fileCacheSize;
    public long imageCacheSize;
    public long bookCacheSize;

    /**
     * Built from the package name in initData and reused by the tv_clear branch. initData must
     * therefore have run before a clear click.
     */
    public File externalCacheDir;
    public File internalCacheDir;

    public final String TAG = "SettingUIActivity";

    /**
     * Built lazily on the first showVerifyEmailDialog call and reused afterwards, so its buttons
     * stay bound to this activity's handlers.
     */
    public CommonDialog verifyEmailDialog;

    @Override
    public void setLayout() {
        setContentView(R.layout.novel_now_activity_setting);
    }

    @Override
    public Presenter createPresenter() {
        // This screen uses no presenter. Its requests are made directly in fetchProfileAndVerify
        // and sendVerifyEmail.
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        tvNowVersion.setText("Version2.7.0");

        // The dot stays visible until verify_email_click is 1, which handleVerifyEmailResponse
        // stores. When the key is missing, SPUtils returns its default of -1, so the dot is shown.
        if (SPUtils.getInstance().getInt("verify_email_click") == 1) {
            if (emailVerifyThemeDotView != null) {
                emailVerifyThemeDotView.setVisibility(View.GONE);
            }
        } else {
            if (emailVerifyThemeDotView != null) {
                emailVerifyThemeDotView.setVisibility(View.VISIBLE);
            }
        }
        com.blankj.utilcode.util.PathUtils.getExternalAppCachePath();
        com.blankj.utilcode.util.CacheDiskUtils.getInstance().getCacheSize();
        com.blankj.utilcode.util.PathUtils.getInternalAppCachePath();
        com.blankj.utilcode.util.CacheMemoryUtils.getInstance().getCacheCount();

        // External and internal app cache directories
        externalCacheDir = new File("/sdcard/Android/data/{pkg}/cache".replace("{pkg}", Utils.getApp().getPackageName()));
        internalCacheDir = new File("/data/data/{pkg}/cache".replace("{pkg}", Utils.getApp().getPackageName()));
        // The external directory is logged as file cache and the internal one as image cache. For
        // example, sizes of 2000000, 1000000 and 0 give a total of 3000000, which is passed to
        // formatSize.
        fileCacheSize = FileCacheUtils.getInstance().getDirSize(externalCacheDir);
        imageCacheSize = FileCacheUtils.getInstance().getDirSize(internalCacheDir);
        bookCacheSize = FileCacheUtils.getInstance().getDirSize(new File(FileCacheUtils.getInstance().getBookCachePath(Utils.getApp())));
        LogUtils.dTag(TAG, "totalSizeOfFilesInDir1: " + FileCacheUtils.getInstance().formatSize(fileCacheSize));
        LogUtils.dTag(TAG, "imageCache: " + FileCacheUtils.getInstance().formatSize(imageCacheSize));
        LogUtils.dTag(TAG, "bookCacheSize: " + FileCacheUtils.getInstance().formatSize(bookCacheSize));
        long totalCache = fileCacheSize + imageCacheSize + bookCacheSize;
        tvCache.setText(FileCacheUtils.getInstance().formatSize(totalCache));

    }

    @OnClick({R.id.tv_delete_account, R.id.ll_auto_unlock, R.id.ll_terms_of_service, R.id.ll_privacy_policy, R.id.tv_clear, R.id.ll_verify_email, R.id.ll_version_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_account:
                Intent i2 = new Intent(this, CloseAccountActivity.class);
                startActivity(i2);
                break;
            case R.id.ll_auto_unlock:
                MineHistoryListActivity.start(this);
                break;
            case R.id.ll_terms_of_service:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/termsOfService");
                break;
            case R.id.ll_privacy_policy:
                Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/privacyPolicy");
                break;
            // Each directory is deleted through FileCacheUtils, then cleaned again through
            // CleanUtils and CacheCleaner. The label is then set to 0.00M without measuring again.
            case R.id.tv_clear:
                FileCacheUtils.getInstance().deleteDir(externalCacheDir.toString(), true);
                FileCacheUtils.getInstance().deleteDir(internalCacheDir.toString(), true);
                FileCacheUtils.getInstance().deleteDir(FileCacheUtils.getInstance().getBookCachePath(Utils.getApp()), true);
                CleanUtils.cleanInternalCache();
                CleanUtils.cleanExternalCache();
                CleanUtils.cleanCustomDir(FileCacheUtils.getInstance().getBookCachePath(Utils.getApp()));
                CacheCleaner.getInstance().clearCache(Utils.getApp());
                tvCache.setText("0.00M");
                UiUtils.showToast("Clear Cache Successfully");
                break;
            case R.id.ll_verify_email:
                // The request's outcome arrives asynchronously in handleProfile or
                // onProfileLoadError.
                fetchProfileAndVerify();
                break;
            case R.id.ll_version_upgrade:
                VersionUpgradeManager.getInstance().checkUpgrade();
                break;
        }
    }

    /**
     * The profile request uses the shared schedulers and the lifecycle transformer, and is tied to
     * this activity through autoDispose.
     */
    public final void fetchProfileAndVerify() {
        ServiceProvider.getInstance().getApi().getProfile()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(
                        profile -> handleProfile(profile),
                        SettingUIActivity::onProfileLoadError
                );
    }

    /**
     * Static because it only dismisses the shared LoadingManager indicator; the throwable is
     * neither shown nor logged.
     */
    public static void onProfileLoadError(Throwable throwable) {
        LoadingManager.getInstance().dismissLoading();
    }

    private void handleProfile(ProfileBean profileBean) {
        LoadingManager.getInstance().dismissLoading();
        // Visitors are sent to WelcomeActivity with login_start_type 2, and this screen stays
        // open. Users without an email go to profile editing with H5_TO_PROFILE 1, and this screen
        // finishes. Only users with an email reach the dialog.
        if(PrefsCache.getBoolean2("is_visitor_login",false)){

            Bundle bundle = new Bundle();
            bundle.putInt("login_start_type", 2);
            Navigator.startActivityWithExtras(this, WelcomeActivity.class, bundle);
        }else {
            if (TextUtils.isEmpty(profileBean.getEmail())) {
                Bundle bundle = new Bundle();
                bundle.putInt("H5_TO_PROFILE", 1);
                Navigator.startActivityWithExtras(this, MineEditUIActivity.class, bundle);
                this.finish();
            } else {
                showVerifyEmailDialog();
            }
        }

    }

    public final void showVerifyEmailDialog() {
        if (verifyEmailDialog == null) {
            verifyEmailDialog = new CommonDialog.Builder(this)
                    .setTitle("Verify Email Address")
                    .setMessage("Confirm your email for verification and keep\nyou informed of the rewards issued to you.")
                    .setNegativeButton("Not now", this::onDialogCancel)
                    .setPositiveButton("Verify", this::onDialogConfirm)
                    .build();
        }
        // Shown again on every call, whether newly built or reused.
        verifyEmailDialog.show();
    }

    private void onDialogCancel(View view) {
        verifyEmailDialog.dismiss();
    }

    /**
     * The request is sent before the dialog is dismissed. Its result comes back later through
     * handleVerifyEmailResponse.
     */
    private void onDialogConfirm(View view) {
        sendVerifyEmail();
        verifyEmailDialog.dismiss();
    }

    public final void sendVerifyEmail() {
        // Sends to the email stored in AccountStorage, not the one in the fetched profile. Unlike
        // the profile request, this chain applies no LifecycleProvider transformer.
        ServiceProvider.getInstance().getApi().sendEmail(app.startup.AccountStorage.getInstance().getAccountEmail())
                .compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(
                        response -> handleVerifyEmailResponse(response),
                        throwable -> onVerifyEmailError(throwable)
                );
    }

    private void handleVerifyEmailResponse(HttpResponse response) {
        // The flag is stored and the dot hidden for every delivered response code, not only 0.
        // Code 0 shows a success toast, code 1008009 opens profile editing and closes settings,
        // and any other code does nothing more.
        SPUtils.getInstance().put("verify_email_click", 1);
        emailVerifyThemeDotView.setVisibility(View.GONE);
        if (response.getCode() == 0) {
            UiUtils.showToast("Email sent successfully,please go to confirm");
        } else if (response.getCode() == 1008009) {
            Navigator.startActivity(this, MineEditUIActivity.class);
            finish();
        }
    }

    private void onVerifyEmailError(Throwable throwable) {
        // Only network or stream errors land here; the user sees a retry toast and the dot is left
        // as it was.
        UiUtils.showToast("Email sending failed,please try again");
    }

}
