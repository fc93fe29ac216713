/*
 * Runs the email account screens against the local test backend and checks their results in three
 * places: the next activity started, the text shown on screen, and what the app and the server
 * stored. Helpers open a screen with Robolectric and fill in the email and password fields. next
 * then takes the started intent so that the following screen can be built from it. Counting calls
 * by name in server.calls() before and after an action shows whether a request was made at all.
 * Guest tests first register a device through signInGuest, then check whether registering or a
 * cancelled third-party sign-in keeps or replaces the stored token and visitor flag.
 */
package com.fennolio.novel.ui.login_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.mine_fennolio.dialog.ForceLoginDialog;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import GarlaRo.ServiceProvider;
import account.AccountHelper;
import app.util.PrefsCache;
import backend.BackendServer;
import login.EmailLoginPresenter;
import login.EmailRegisterPresenter;

/** Email sign-in: register, log in, its refusals, and resetting a password with a mailed code. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Call counter appended to each generated address.
     */
    private static final AtomicInteger N = new AtomicInteger();
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Before
    public void enableClicks() {
        // Every test starts with ButterKnife's click guard open, so its first tap is not dropped.
        butterknife.internal.Clicks.enable();
    }

    static String freshEmail() {
        return "reader" + System.nanoTime() % 100000 + N.incrementAndGet() + "@mail.com";
    }

    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null bundle opens the screen with a bare intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() takes the activity through create, start and resume, so the screen is ready for
        // input when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the email and password fields and presses the screen's main button. */
    static void submit(Activity screen, int button, String email, String password) {
        ((TextView) screen.findViewById(R.id.et_user_name)).setText(email);
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        // Only clicks the button; callers wait for the result with next or shownText.
        screen.findViewById(button).performClick();
    }

    static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        // The activity is started only after the request completes, so the test waits for it
        // before taking it.
        AppStart.settleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so a later next on the same
        // activity sees the one started after it.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Fails with the screen's name when nothing was started within the wait.
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String shownText(Activity screen, int id) throws InterruptedException {
        TextView view = screen.findViewById(id);
        // The wait is not asserted; if the text never shows, the current text is returned and the
        // caller's assertEquals reports it.
        AppStart.settleUntil(() -> view.isShown() && view.getText().length() > 0);
        return view.getText().toString();
    }

    @Test
    public void aRegisteredAddressLogsInAndItsNameShowsOnTheMeTab() throws Exception {
        String email = freshEmail();
        RegisterActivity register = open(RegisterActivity.class, null);
        // Registering a fresh address goes straight to home, and the server then holds a user for
        // that address.
        submit(register, R.id.tv_register, email, "secret1");
        next(register, HomeUIActivity.class);
        BackendServer.Store.User user = server.store().userByEmail(email);
        assertNotNull(user);

        LoginActivity login = open(LoginActivity.class, null);
        submit(login, R.id.tv_login, email, "secret1");
        Intent home = next(login, HomeUIActivity.class);
        // Logging in stores the server's token for that user and clears the guest flag; the flag
        // is read with a default of true, so a missing flag fails the check.
        assertEquals(user.token, PrefsCache.getStringFrom(login, "user_token", ""));
        assertFalse(PrefsCache.getBooleanFrom(login, "is_visitor_login", true));

        // Home is built from the intent that login started, and its account text should show the
        // user's nickname.
        Activity homeScreen = Robolectric.buildActivity(HomeUIActivity.class, home).setup().get();
        assertEquals(user.nickname, shownText(homeScreen, R.id.tv_account));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        String email = freshEmail();
        submit(open(RegisterActivity.class, null), R.id.tv_register, email, "secret1");
        // Waits until the server holds the account, then logs in with a different password.
        AppStart.settleUntil(() -> server.store().userByEmail(email) != null);

        LoginActivity login = open(LoginActivity.class, null);
        submit(login, R.id.tv_login, email, "wrong11");
        // The message shown is the server's own text, not a string from the app's resources.
        assertEquals("the password is incorrect", shownText(login, R.id.tv_password_error_tip));
    }

    @Test
    public void aRequestThatFailsWhileOnlineIsReportedOnTheScreen() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        ((EmailRegisterPresenter) register.mPresenter).handleError(new SocketTimeoutException("timeout"));
        // Calling handleError directly feeds in a failure without the server; the register screen
        // shows the exception's message under the password field.
        assertEquals("timeout", shownText(register, R.id.tv_password_error_tip));

        LoginActivity login = open(LoginActivity.class, null);
        ((EmailLoginPresenter) login.mPresenter).handleError(new SocketTimeoutException("timeout"));
        // The login screen reports the same failure as a toast instead.
        assertTrue(AppStart.settleUntil(() -> ShadowToast.getLatestToast() != null));
        // the app's toasts (AndroidUtilCode's) carry their text in their own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("timeout", toast.getText().toString());
    }

    @Test
    public void anEmptyPasswordIsRefusedWithoutARequest() throws Exception {
        int logins = Collections.frequency(server.calls(), "loginV2");
        LoginActivity login = open(LoginActivity.class, null);
        submit(login, R.id.tv_login, freshEmail(), "");
        // An empty password disables the login button and shows the compliance message.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        assertEquals(login.getString(R.string.novel_now_app_password_is_not_compliant),
                shownText(login, R.id.tv_password_error_tip));
        // The loginV2 count is equal before and after, so no request reached the server.
        assertEquals(logins, Collections.frequency(server.calls(), "loginV2"));
    }

    @Test
    public void aMailedResetCodeLetsANewPasswordLogIn() throws Exception {
        String email = freshEmail();
        submit(open(RegisterActivity.class, null), R.id.tv_register, email, "oldpass1");
        AppStart.settleUntil(() -> server.store().userByEmail(email) != null);

        Bundle prefill = new Bundle();
        prefill.putString("Email", email);
        ResetPasswordMailActivity mail = open(ResetPasswordMailActivity.class, prefill);
        mail.findViewById(R.id.tv_login).performClick();
        Intent verifyIntent = next(mail, ResetPasswordVerifyActivity.class);
        // The server keeps the code it mailed, so the test reads the code from there.
        String code = server.emailCode(email);
        assertNotNull(code);

        Activity verify = Robolectric.buildActivity(ResetPasswordVerifyActivity.class, verifyIntent).setup().get();
        verify.findViewById(R.id.tv_login).performClick();
        Activity enter = Robolectric.buildActivity(ResetPasswordEnterActivity.class,
                next(verify, ResetPasswordEnterActivity.class)).setup().get();
        ((TextView) enter.findViewById(R.id.et_password)).setText(code);
        ((TextView) enter.findViewById(R.id.et_password2)).setText("newpass1");
        // The mailed code goes in the first field and the new password in the second; submitting
        // them leads to home.
        enter.findViewById(R.id.tv_login).performClick();
        next(enter, HomeUIActivity.class);

        LoginActivity login = open(LoginActivity.class, null);
        submit(login, R.id.tv_login, email, "newpass1");
        next(login, HomeUIActivity.class);
        // Logging in with newpass1 reaches home and loginV2 was called, so the server accepted the
        // new password.
        assertTrue(Collections.frequency(server.calls(), "loginV2") > 0);
    }

    /** Signs a guest in on a device of its own, as the start screen's guest entry does. */
    static LoginResultBean signInGuest() {
        // A device id of its own for each call, so every guest is registered from a separate
        // device.
        PrefsCache.put("gp_device_id", "device-" + System.nanoTime());
        // blockingFirst waits on this thread for the first response, so the guest's data is ready
        // before it is saved.
        LoginResultBean guest = ServiceProvider.getInstance().getApi().regDeviceID().blockingFirst().getData();
        // Saves the guest as the signed-in account; later checks read its token and the visitor
        // flag back from PrefsCache.
        AccountHelper.saveAccountInfo(null, guest, true);
        return guest;
    }

    @Test
    public void aGuestWhoRegistersKeepsTheirAccountAndIsNoLongerAGuest() throws Exception {
        LoginResultBean guest = signInGuest();
        String email = freshEmail();
        RegisterActivity register = open(RegisterActivity.class, null);
        submit(register, R.id.tv_register, email, "secret1");
        next(register, HomeUIActivity.class);
        // The new email account carries the guest's user id, so registering upgraded the guest
        // instead of creating another user.
        assertEquals(guest.getUserId(), server.store().userByEmail(email).id);
        assertFalse(PrefsCache.getBooleanFrom(register, "is_visitor_login", true));
    }

    @Test
    public void aCancelledGoogleSignInLeavesTheGuestAsTheyWere() throws Exception {
        LoginResultBean guest = signInGuest();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installs a package named com.android.vending in the shadow package manager, so the
        // device appears to have the Google Play Store before the welcome screen opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        // Counted now, so the check below can show that no third-party login request followed the
        // cancel.
        int thirdParty = Collections.frequency(server.calls(), "loginWithThirdAccount");

        Bundle chooser = new Bundle();
        chooser.putInt("login_start_type", 2);
        WelcomeActivity welcome = open(WelcomeActivity.class, chooser);
        welcome.findViewById(R.id.iv_gp).performClick();
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(welcome).getNextStartedActivityForResult();
        // The tap starts an activity for a result under request code 2457, which the next line
        // answers with RESULT_CANCELED and no data.
        assertEquals(2457, signIn.requestCode);
        Shadows.shadowOf(welcome).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // The condition never holds, so the call only gives the cancelled result's handling time
        // to run before the checks.
        AppStart.settleUntil(() -> false);

        assertEquals(thirdParty, Collections.frequency(server.calls(), "loginWithThirdAccount"));
        // After the cancel, the guest's token and visitor flag are unchanged.
        assertEquals(guest.getToken(), PrefsCache.getStringFrom(welcome, "user_token", ""));
        assertTrue(PrefsCache.getBooleanFrom(welcome, "is_visitor_login", false));
    }

    @Test
    public void forcedLoginAsksAGuestToSignInBeforeTheRewardsTab() throws Exception {
        signInGuest();
        PrefsCache.put("is_open_force_login", true);   // as the start screen stores the server's config
        HomeUIActivity home = Robolectric.buildActivity(HomeUIActivity.class).setup().get();
        ((MainTabView) home.findViewById(R.id.tl_main_tab)).selectTab(2);
        // As a guest with forced login on, selecting tab 2 shows ForceLoginDialog.
        AppStart.settleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("ForceLoginDialog") != null);
        ForceLoginDialog dialog = (ForceLoginDialog) home.getSupportFragmentManager().findFragmentByTag("ForceLoginDialog");
        assertNotNull(dialog);
        dialog.binding.confirmButton.performClick();
        // Confirming the dialog opens the email login screen.
        next(home, LoginActivity.class);
    }
}
