/*
 * Puts an encrypted landing-page payload on the clipboard and starts the app from the launcher.
 * The welcome screen must hand over to WelcomeFlutterActivity, with the decrypted link saved in
 * Web2AppConfig. A Home screen built afterwards must then open the book that link names. The saved
 * link is the only thing tying the two activities together.
 */
package app.web2app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.EncryptUtils;
import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.WelcomeFlutterActivity;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

import web2app.Web2AppConfig;

/** A landing page's link left on the clipboard is taken at the first start and opened by Home. */
@RunWith(RobolectricTestRunner.class)
public class Web2AppProviderTest {

    @BeforeClass
    public static void startServer() {
        TestBackend.server();
    }

    @Test
    public void aFirstStartClaimsTheClipboardLinkAndHomeOpensIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A bookInfo link for book 104 in the app's scheme; the same id must reach
        // BookInfoUIActivity's book_id extra at the end.
        String link = context.getString(R.string.novel_now_scheme_info_host) + "://app/goToNative?page=bookInfo&bookId=104";
        // what the landing page copies: the Web2AppBean's JSON, AES/CBC with the app's key and iv, as hex
        String payload = EncryptUtils.encryptAES2HexString(("{\"link\":\"" + link + "\"}").getBytes(StandardCharsets.UTF_8),
                "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES/CBC/PKCS5Padding", "AES_IV__16_BYTES".getBytes(StandardCharsets.UTF_8));
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", payload));

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        AppStart.settleUntil(() -> Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        // The start still goes to WelcomeFlutterActivity; the link is only saved, as the next
        // assert shows.
        assertEquals(WelcomeFlutterActivity.class.getName(), Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals(link, Web2AppConfig.getInstance().getDataUrl());

        // Home is built without an intent, so the book it opens can only come from the saved link.
        Activity home = Robolectric.buildActivity(HomeUIActivity.class).setup().get();
        AppStart.settleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent book = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BookInfoUIActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(104, book.getIntExtra("book_id", 0));
    }
}
