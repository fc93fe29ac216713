/*
 * Robolectric tests of the reading-preference page against the in-process BackendServer. The first
 * test seeds a reader's chosen tags on the server and waits until the page shows all tags with
 * that choice checked. It then changes the choice and checks that submitting replaces the reader's
 * prefTags and closes the page. The second test submits with nobody signed in and expects the
 * server's token refusal as a toast, with the page left open.
 */
package com.fennolio.novel.ui.preference_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The reading-preference page: all tags from the server, the reader's own checked, the choice saved. */
@RunWith(RobolectricTestRunner.class)
public class ReadPrefPageActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Kept so the first test can edit and read the signed-in reader's prefTags on the server.
        server = TestBackend.server();
    }

    @Test
    public void theTagsLoadWithTheReadersChoiceCheckedAndAChangedChoiceIsSaved() throws Exception {
        BackendServer.Store.User reader = PayTestSupport.signIn(server, 0);
        // The server's handlers run on its own threads while holding the Store's lock, so the test
        // takes the same lock while it changes a user.
        synchronized (server.store()) {
            // Tag id 2 is the reader's saved choice; the page is expected to show it checked.
            reader.prefTags = new ArrayList<>(List.of(2));
        }
        ReadPrefPageActivity page = Robolectric.buildActivity(ReadPrefPageActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waits for five tag rows and for row 1 to be checked, because the list first appears
        // before the server's isSelected flags do.
        AppStart.settleUntil(() -> list.getChildCount() == 5 && ((CheckedTextView) list.getChildAt(1)).isChecked());

        // Row 0 is expected to be the first seeded tag, "Romance".
        assertEquals("Romance", ((CheckedTextView) list.getChildAt(0)).getText().toString());
        assertTrue(((CheckedTextView) list.getChildAt(1)).isChecked());
        // Clicking row 4 adds it to the choice, and clicking row 1 removes the saved tag, so only
        // row 4's tag is sent.
        list.getChildAt(4).performClick();
        list.getChildAt(1).performClick();
        page.findViewById(R.id.tv_submit).performClick();

        // The page finishing is the sign that setPreference answered with success.
        assertTrue(AppStart.settleUntil(page::isFinishing));
        // setPreference replaces prefTags with the deduplicated list it was sent, so exactly one
        // id is expected, and it is 5.
        assertEquals(List.of(5), reader.prefTags);
    }

    @Test
    public void savingWithoutASignedInReaderShowsTheServersRefusalAndStays() throws Exception {
        // This test signs nobody in, so the server's Req.user finds no token.
        ReadPrefPageActivity page = Robolectric.buildActivity(ReadPrefPageActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Submits only after the five tags have loaded, so the refusal comes from saving and not
        // from loading.
        AppStart.settleUntil(() -> list.getChildCount() == 5);
        page.findViewById(R.id.tv_submit).performClick();

        // Reads the toast's message view, because the text comes from the server answer and not
        // from a resource.
        AppStart.settleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The exact message that Req.user throws with E_TOKEN when the token header is missing or
        // unknown.
        assertEquals("token is missing or invalid, please log in again", toast.getText().toString());
        // On refusal the page stays open.
        assertFalse(page.isFinishing());
    }
}
