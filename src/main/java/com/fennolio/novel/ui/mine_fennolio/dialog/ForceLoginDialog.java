/*
 * Full-screen dialog that asks the user to sign in by email, Facebook or Google. The email option
 * hands off to LoginActivity. The Facebook and Google options each get a token and pass it to
 * LoginPresenterImpl.loginWithThirdParty with a type code, and the presenter reports back through
 * the LoginView methods, mainly onLoginSuccess. Both binding and loginPresenter are created in
 * onCreateView, so every click handler and the result callbacks depend on the view existing. The
 * toMain flag read in onCreate decides whether a successful login restarts at the home screen or
 * only broadcasts events to the screens already open.
 */
package com.fennolio.novel.ui.mine_fennolio.dialog;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ActivityUtils;

import app.login.LoginPresenterImpl;
import app.login.LoginView;

import userinfo.UserInfoFetcher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.blankj.utilcode.util.BarUtils;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.kotlinsdk.view.BaseDialogFragment;
import com.fennolio.novel.ui.login_fennolio.LoginActivity;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.mvp.ErrorViews;
import app.databinding.ForceLoginDialogBinding;
import app.utils.DialogWindowKt;
import app.analytics.FacebookTracker;
import app.analytics.LibraryTracker;
import renneLix.AccountUpdateEvent;
import event.LoginSuccessEvent;
import app.util.AppInstalls;
import app.util.Navigator;
import app.util.UiUtils;

import app.eventbus.EventBus2;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Arrays;

public class ForceLoginDialog extends BaseDialogFragment implements LoginView {

    /**
     * When true, a successful login finishes every activity and opens the home screen; when false,
     * it posts login events and leaves the back stack alone. It defaults to true when no arguments
     * were given.
     */
    public boolean toMain;

    /**
     * Created on the first Facebook attempt and kept, so onActivityResult can forward later
     * results to it.
     */
    public CallbackManager callbackManager;

    public LoginPresenterImpl loginPresenter;

    /**
     * Set by applyUserInfo only when the fetched photo URI is non-null and non-empty, so an
     * earlier value survives a later empty one.
     */
    public Uri photoUri;

    public ForceLoginDialogBinding binding;

    /**
     * The flag is stored under "to_main", the key onCreate reads back and onEmailLoginClick
     * forwards to LoginActivity.
     */
    public static ForceLoginDialog newInstance(boolean toMain) {
        ForceLoginDialog alreadyReadDialog = new ForceLoginDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("to_main", toMain);
        alreadyReadDialog.setArguments(bundle);
        return alreadyReadDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogWindowKt.applyFullScreenStyle(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to true, so a dialog created without newInstance acts like
            // newInstance(true).
            toMain = arguments.getBoolean("to_main", true);
        } else {
            toMain = true;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);

        BarUtils.setStatusBarLightMode(window, false);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ForceLoginDialogBinding.inflate(inflater, container, false);

        // A new presenter is made on every view creation with this dialog as its view, and both
        // sign-in flows send their tokens through it.
        loginPresenter = new LoginPresenterImpl(this);

        bindClickListeners();

        // Any exception thrown synchronously by the fetch is caught and printed, so a failure here
        // never stops the view from being returned.
        fetchUserInfo();

        return binding.getRoot();
    }

    /**
     * The frame and icon dismiss the dialog, confirmButton opens email login, closeButton starts
     * Facebook sign-in and backButton starts Google sign-in. It also loads their drawables by
     * resource name.
     */
    public final void bindClickListeners() {
        binding.dialogFrame.setOnClickListener(this::onCloseClick);
        binding.iconImage.setOnClickListener(this::onSkipClick);
        binding.confirmButton.setOnClickListener(this::onEmailLoginClick);
        binding.closeButton.setOnClickListener(this::onFacebookClick);
        binding.backButton.setOnClickListener(this::onGoogleLoginClick);

        ImageLoaderKt.loadLocalImage(binding.iconImage, "novel_now_ic_dialog_dismiss");
        ImageLoaderKt.loadLocalBackground(binding.closeButton, "novel_now_ic_facebook_white");
        ImageLoaderKt.loadLocalBackground(binding.backButton, "novel_now_ic_google_white");
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onSkipClick(View view) {
        dismiss();
    }

    /**
     * Passes the same to_main flag on to LoginActivity, then dismisses this dialog after starting
     * it.
     */
    private void onEmailLoginClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("to_main", toMain);
        Navigator.startActivityWithExtras(requireContext(), LoginActivity.class, bundle);

        dismiss();
    }

    private void onFacebookClick(View v) {
        signInWithFacebook();
    }

    private void onGoogleLoginClick(View v) {
        startGoogleSignIn();
    }

    /**
     * Google sign-in is blocked with a toast when the Play Store is not installed. Otherwise it
     * requests an ID token for the web client id plus the email, and onActivityResult reads the
     * token back.
     */
    public final void startGoogleSignIn() {
        if (!AppInstalls.isPlayStoreInstalled()) {
            UiUtils.showToast(getString(R.string.novel_now_you_have_not_install_the_app));
            return;
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        Intent signInIntent = GoogleSignIn.getClient(requireContext(), gso).getSignInIntent();
        // 2457 is the request code handled in onActivityResult
        startActivityForResult(signInIntent, 2457);
    }

    public final void fetchUserInfo() {
        try {
            UserInfoFetcher.fetch(requireContext(), this::applyUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null result is ignored.
     */
    private void applyUserInfo(UserInfoFetcher info) {
        if (info == null) {
            return;
        }
        if (info.getPhotoUri() != null && !TextUtils.isEmpty(info.getPhotoUri().toString())) {
            this.photoUri = info.getPhotoUri();
        }
    }

    /**
     * A missing Facebook app gives a toast, but a disabled FacebookTracker returns silently with
     * no toast. On success the access token goes to the presenter with type 2; cancel and error
     * are only logged, and no progress is shown for them.
     */
    public final void signInWithFacebook() {
        if (!AppInstalls.isFacebookInstalled()) {
            UiUtils.showToast(getString(R.string.novel_now_you_have_not_install_the_app));
            return;
        }

        if (!FacebookTracker.getInstance().enabled) return;
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The overlay stays up until onLoginSuccess hides it.
                showProgress();
                String accessToken = loginResult.getAccessToken().getToken();
                loginPresenter.loginWithThirdParty(accessToken, 2);
            }

            @Override
            public void onCancel() {
                LogUtils.e("facebook callback cancel");
            }

            @Override
            public void onError(FacebookException e) {
                LogUtils.e("facebook callback error " + e.getMessage());
            }
        });
        // Asks for public_profile and email. The result comes back through onActivityResult, which
        // hands it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(ForceLoginDialog.this, Arrays.asList("public_profile", "email"));
    }

    public final void hideProgress() {
        binding.loadingView.setVisibility(View.GONE);
    }

    public final void showProgress() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult throws ApiException when Google sign-in failed, and the catch then logs it and
        // hides the overlay. On success the ID token is sent with type 4.
        if (requestCode == 2457) {
            try {
                showProgress();
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String accessToken = account.getIdToken();
                String email = account.getEmail();
                loginPresenter.loginWithThirdParty(accessToken, 4);
            } catch (ApiException e) {
                String message = e.getMessage() + "| Statuscode :" + e.getStatusCode() + "  | Status :" + "" + e.getStatus();
                LogUtils.e(message);
                hideProgress();
            }
        }
        // Forwarded for every request code, including 2457, so Facebook's manager can pick out its
        // own requests.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each LoginView callback is delegated to an ErrorViews helper with this fragment.
     */
    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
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
    public void showEmptyErrorView(String title, String message) {
        ErrorViews.showErrorDetail(this, title, message);
    }

    @Override
    public void showMessage(int messageId) {
        ErrorViews.showMessageByCode(this, messageId);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int errorCode) {
        ErrorViews.showMessageIfNeeded(this, message, errorCode);
    }

    @Override
    public void showMessageToast(String message) {
        // requireContext throws IllegalStateException if the dialog is no longer attached when the
        // presenter calls this.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    // type: 0 guest, 2 Facebook, 4 Google
    @Override
    public void onLoginSuccess(LoginResultBean resultBean, int type) {
        // Example: type 4 logs "google_logging", and any other non-zero type such as 2 logs
        // "facebook_logging".
        hideProgress();
        if (type == 0) {
            LibraryTracker.trackEvent("logging", "guest");
        } else if (type == 4) {
            LibraryTracker.trackEvent("logging", "google_logging");
        } else {
            LibraryTracker.trackEvent("logging", "facebook_logging");
        }
        // The true branch finishes all activities first, then starts HomeUIActivity with the
        // register flag and award bonus. The false branch posts LoginSuccessEvent and
        // AccountUpdateEvent so the screens already open can refresh.
        if (toMain) {
            ActivityUtils.finishAllActivities();
            HomeUIActivity.start(requireContext(), resultBean.isRegister(), resultBean.getAwardBonus());
        } else {
            EventBus2.getDefault().post(new LoginSuccessEvent());
            EventBus2.getDefault().post(new AccountUpdateEvent());
        }

        // Reached in both branches.
        dismiss();
    }
}
