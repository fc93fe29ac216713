/*
 * Tests the profile editor against the backend. Each test signs in a fresh account, opens the
 * editor and waits until the server's nickname has filled the field. One test saves a new nickname
 * and gender and reopens the screen to read them back. One checks that a blank nickname sends no
 * save request. One feeds an unreadable picked image and checks that nothing is uploaded and the
 * loading dialog closes.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.base.app_view.widgets.LoadingManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.BackendServer;

/** Editing the profile: saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class MineEditUIActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Runs before each test, so ButterKnife click handling starts out enabled in every test.
     */
    @Before
    public void enableClicks() {
        butterknife.internal.Clicks.enable();
    }

    /**
     * The nickname field showing the server's value marks the end of the profile load. The helper
     * does not assert on the wait, so later asserts report a timeout.
     */
    private static Activity openLoaded(String nickname) throws InterruptedException {
        Activity edit = Robolectric.buildActivity(MineEditUIActivity.class).setup().get();
        AppStart.settleUntil(() -> nickname.equals(MineFragmentTest.text(edit, R.id.etNickName)));
        return edit;
    }

    @Test
    public void aChangedNicknameAndGenderShowAfterReopening() throws Exception {
        BackendServer.Store.User user = MineFragmentTest.signIn();
        Activity edit = openLoaded(user.nickname);
        ((TextView) edit.findViewById(R.id.etNickName)).setText("Ada Lovelace");
        edit.findViewById(R.id.tvGender).performClick();
        // Opens the gender dialog and picks Female in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFemale).performClick();
        ShadowLooper.idleMainLooper();   // ButterKnife takes the next click once the last one is handled
        edit.findViewById(R.id.tvSave).performClick();
        // The editor finishes itself once the save succeeds, so waiting for isFinishing waits for
        // the server's reply.
        assertTrue(AppStart.settleUntil(edit::isFinishing));

        // A new instance reads the profile from the server again, so the values can only come from
        // what was saved.
        Activity again = openLoaded("Ada Lovelace");
        assertEquals("Ada Lovelace", MineFragmentTest.text(again, R.id.etNickName));
        assertEquals("Female", MineFragmentTest.text(again, R.id.tvGender));
        // The server's user record stores Female as gender 2.
        assertEquals(2, user.gender);
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutSaving() throws Exception {
        BackendServer.Store.User user = MineFragmentTest.signIn();
        Activity edit = openLoaded(user.nickname);
        // The call log is shared across tests, so earlier saves are counted and compared later. An
        // absence check would not work here.
        int saves = Collections.frequency(server.calls(), "postAccountUpdate");
        ((TextView) edit.findViewById(R.id.etNickName)).setText("  ");
        edit.findViewById(R.id.tvSave).performClick();
        // Runs any posted work, so a save that was going to be sent would already be in the log.
        ShadowLooper.idleMainLooper();
        assertFalse(edit.isFinishing());
        assertEquals(saves, Collections.frequency(server.calls(), "postAccountUpdate"));
    }

    @Test
    public void aPickedImageThatCannotBeReadUploadsNothingAndEndsTheIndicator() throws Exception {
        BackendServer.Store.User user = MineFragmentTest.signIn();
        MineEditUIActivity edit = (MineEditUIActivity) openLoaded(user.nickname);
        // The picker starts an activity for result. The test takes that intent and answers it with
        // RESULT_OK.
        edit.photoPicker.pickImage();
        ShadowActivity shadow = Shadows.shadowOf(edit);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("android.resource://com.fennolio.novel/0")));
        ShadowLooper.idleMainLooper();
        // The loading indicator must be closed, not left on screen after the failed read.
        assertNull(LoadingManager.getInstance().dialog);
        assertFalse(server.calls().contains("uploadImage"));
    }
}
