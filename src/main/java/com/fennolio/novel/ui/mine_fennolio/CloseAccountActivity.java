/*
 * Runs a two-step account-closing screen: a hint panel comes first, then a confirmation panel with
 * an agreement checkbox and a submit button. initData sets up Google billing, fills the text,
 * binds listeners and then calls the presenter's showDialog. showUserInfo renders the coin, bonus,
 * free-pass and unlocked-book counts in theme-coloured spans. Submitting with the box checked asks
 * the billing manager about auto-renewing subscriptions; the callback either tells the user to
 * cancel membership first or calls the presenter's dismissDialog. deleteAccountSuccess clears the
 * cached user, the internal cache directory and the GarriMex session, finishes every activity and
 * opens the welcome screen.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.blankj.utilcode.util.ActivityUtils;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CompoundButton;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.FileUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountCancellationInfo;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import app.garrimex.GarriMexManager;
import app.databinding.DeleteAccountBinding;
import app.mine.AccountDeletionPresenter;
import app.mine.AccountDeletionView;
import app.mine.DialogView;
import app.mvp.ErrorViews;
import app.util.Navigator;
import app.util.PrefsCache;
import app.util.UiUtils;

public class CloseAccountActivity extends BaseMvpActivity<DialogView> implements AccountDeletionView {


    /**
     * Null until initLayout runs; initView, bindListeners, onBackPressed and showUserInfo all read
     * it.
     */
    public DeleteAccountBinding binding;

    @Override
    public void initLayout() {
        binding = DeleteAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void deleteAccountFail() {
        UiUtils.showToastResId(R.string.novel_now_delete_account_submitted_fail);
    }

    @Override
    public void deleteAccountSuccess() {
        UiUtils.showToastResId(R.string.novel_now_delete_account_submitted_successfully);
        // Local state is wiped first: user prefs, then internal cache files, then the GarriMex
        // session. All activities are finished before the welcome screen starts, so no earlier
        // screen stays behind it.
        PrefsCache.clearUser();
        FileUtils.deleteAllInDir(PathUtils.getInternalAppCachePath());
        GarriMexManager.getInstance().logout();
        ActivityUtils.finishAllActivities();

        Bundle bundle = new Bundle();
        // This path always sends 3 under login_start_type; the welcome screen decides what to do
        // with it.
        bundle.putInt("login_start_type", 3);
        Navigator.startActivityWithExtras(this, WelcomeActivity.class, bundle);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    public final void initView() {
        binding.hintText.setText(getString(R.string.novel_now_delete_account_hint, getString(R.string.novel_now_app_name)));
        binding.detailsText.setText(getString(R.string.novel_now_delete_account_hint_details, getString(R.string.novel_now_app_name)));
        binding.titleView.setOnBackClickListener(this::goBack);
    }

    private void showConfirmStep(View view) {
        binding.hintLayout.setVisibility(View.GONE);
        binding.deleteAccountLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the button background changes here. onSubmitClicked re-reads the checkbox itself, so
     * this look does not gate submission.
     */
    private void updateSubmitButton(CompoundButton compoundButton, boolean v) {
        if (v) {
            binding.applyButton.setBackgroundResource(R.drawable.novel_now_bg_apply_for_cancellation);
        } else {
            binding.applyButton.setBackgroundResource(R.drawable.novel_now_bg_apply_for_cancellation_unselect);
        }
    }

    private void onSubmitClicked(View view) {
        if (binding.agreeCheckBox.isChecked()) {
            // No result comes back from this call directly; the answer arrives in
            // onHaveAutoRenewing on the callback registered in initBilling.
            GooglePayManager.get().queryHaveAutoRenewing();
        } else {
            UiUtils.showToast("Please agree to the Notices first.");
        }
    }

    private void goBack() {
        onBackPressed();
    }

    public final void bindListeners() {
        binding.nextLayout.setOnClickListener(this::showConfirmStep);
        binding.agreeCheckBox.setOnCheckedChangeListener(this::updateSubmitButton);
        // Taps on the submit button within 2000 ms of each other trigger only one check.
        com.blankj.utilcode.util.ClickUtils.applySingleDebouncing(binding.applyButton, 2000L, this::onSubmitClicked);
    }

    public final void initBilling() {
        GooglePayManager.get().initGoogleBilling(this, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onGooglePayCancel() {

            }

            @Override
            public void onGooglePaySuccess(String orderId, String productId) {

            }

            @Override
            public void onHaveAutoRenewing(boolean haveAutoRenewing) {
                // With an active auto-renewing subscription, nothing is sent to the presenter; the
                // user only gets a toast.
                if (haveAutoRenewing) {
                    UiUtils.showToast("Please return to the current page to submit your cancellation application after cancelling your membership services.");
                } else {
                    mPresenter.dismissDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from the confirmation panel returns to the hint panel and unchecks the box, which
        // also resets the button background through its listener if it was checked. Back from the
        // hint panel closes the screen.
        if (binding.deleteAccountLayout.getVisibility() == View.VISIBLE) {
            binding.hintLayout.setVisibility(View.VISIBLE);
            binding.deleteAccountLayout.setVisibility(View.GONE);
            binding.agreeCheckBox.setChecked(false);
        } else {
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Billing is initialised before the listeners are bound, so the first submit tap already
        // has a callback to report to.
        initBilling();
        initView();
        bindListeners();
        mPresenter.showDialog();
    }

    @Override
    public void showEmptyErrorView(String error, String type) {
        ErrorViews.showErrorDetail(this, error, type);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void showMessage(int resId) {
        ErrorViews.showMessageByCode(this, resId);
    }

    @Override
    public void showUserInfo(AccountCancellationInfo info) {
        // The counts are turned into strings first because their lengths fix where each span ends.
        String coin = String.valueOf(info.getCoin());
        String bonus = String.valueOf(info.getBonus());
        String freePass = String.valueOf(info.getFreePassCount());
        String unlocked = String.valueOf(info.getUnlockedBooks());
        SpannableString accountDesHint = new SpannableString(getString(R.string.novel_now_delete_account_details_1, coin, bonus, freePass));
        // Spans use fixed offsets into the formatted text. The coin span starts at 33 and covers
        // coin.length() characters. The bonus span starts 8 characters after the coin text ends,
        // and the free-pass span starts 13 characters after the bonus text ends. Example: coin
        // "120" and bonus "5" give coin 33–36, bonus 44–45 and a free-pass start of 58. setSpan
        // throws IndexOutOfBoundsException if a range runs past the text's end.
        accountDesHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.novel_now_theme_color)), 33, 33 + coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountDesHint.setSpan(new TypefaceSpan("font/adamina_regular." + "otf"), 33, 33 + coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountDesHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.novel_now_theme_color)), 33 + 8 + coin.length(), 33 + 8 + coin.length() + bonus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountDesHint.setSpan(new TypefaceSpan("font/akrobat_extra_bold." + "otf"), 33 + 8 + coin.length(), +33 + 8 + coin.length() + bonus.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountDesHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.novel_now_theme_color)), 33 + 8 + 13 + coin.length() + bonus.length(), 33 + 8 + 13 + coin.length() + bonus.length() + freePass.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountDesHint.setSpan(new TypefaceSpan("font/akrobat_extra_bold." + "otf"), 33 + 8 + 13 + coin.length() + bonus.length(), +33 + 8 + 13 + coin.length() + bonus.length() + freePass.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.detailsText1.setText(accountDesHint);

        SpannableString resultDesHint = new SpannableString(getString(R.string.novel_now_delete_account_details_2, unlocked));
        // The unlocked-books span starts at fixed offset 39; for example, "12" covers 39–41.
        resultDesHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.novel_now_theme_color)), 39, 39 + unlocked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultDesHint.setSpan(new TypefaceSpan("font/akrobat_extra_bold." + "otf"), 39, 39 + unlocked.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.detailsText2.setText(resultDesHint);
    }

    @Override
    public DialogView createPresenter() {
        return new AccountDeletionPresenter(this);
    }

    public void showLoadingDialog(int resId) {
        ErrorViews.showEmptyErrorCode(this, resId);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int resId) {
        ErrorViews.showMessageIfNeeded(this, message, resId);
    }
}
