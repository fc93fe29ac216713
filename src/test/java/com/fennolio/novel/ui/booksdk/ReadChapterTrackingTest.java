package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;

import com.adjust.sdk.Adjust;
import com.fennolio.novel.AppStart;
import com.fennolio.novel.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.analytics.FennoLioStrings;
import app.util.PrefsCache;
import reader.ReaderConfig;

/**
 * A chapter read reaches Adjust: its package queue (kept in the app's files) gets the event. Its own
 * class, as Adjust starts once per process and stays bound to the first test's app.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadChapterTrackingTest {
    @After
    public void closeScreens() {
        ReaderTestSupport.closeAll();
    }

    private static String adjustQueue() {
        File queue = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AdjustIoPackageQueue");
        try {
            return queue.exists() ? new String(Files.readAllBytes(queue.toPath()), StandardCharsets.ISO_8859_1) : "";
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void turningIntoTheNextChapterSendsTheFirstChapterReadEventToAdjust() throws Exception {
        TestBackend.server();
        ReaderTestSupport.signIn();
        ReaderConfig.getInstance().setPageMode(0);
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);   // a later start: the splash starts Adjust
        // granted at install on a device, as the manifest asks for it; Adjust checks it at its start
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AppStart.launch("", "");
        Adjust.switchToOfflineMode();   // queued, not sent to Adjust's servers
        ReadUIActivity reader = ReadUIActivityTest.open(101, 1).get();
        assertTrue(AppStart.settleUntil(() -> ReadUIActivityTest.page(reader) != null));
        assertFalse(adjustQueue().contains(FennoLioStrings.readingChapter1));
        assertTrue(ReadUIActivityTest.pageTo(reader, ReadUIActivityTest.text(101, 2).substring(0, 12), 0.9f));
        assertTrue(AppStart.settleUntil(() -> adjustQueue().contains(FennoLioStrings.readingChapter1)));
        assertFalse(adjustQueue().contains(FennoLioStrings.readingChapter2));
    }
}
