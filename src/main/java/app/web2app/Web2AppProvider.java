/*
 * Captures web-to-app landing-page attribution data and reports lead, book-read, chapter-unlock
 * and purchase events against it. Attribution comes either from the clipboard, as AES hex text
 * decoded to JSON, or from a server lookup keyed by two encrypted device fingerprints. The first
 * bean found is stored by saveWeb2AppData; later clipboard data only patches the stored bean. Each
 * report method reloads the stored bean, fills in event fields on a background task via
 * AsyncRunner and submits it with a blocking API call. Dedup state lives in SPUtils preferences,
 * so one-shot reports stay one-shot across launches. Every report method does nothing until a bean
 * has been stored, so setCallbackAndCheck is meant to run first.
 */
package app.web2app;

import web2app.Web2AppConfig;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.ScreenUtils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.DeviceUtils;

import app.analytics.AdjustTracker;
import task.AsyncRunner;
import app.bridge.DeepLinkHandler;
import schedulers.SchedulerProvider;
import GarlaRo.ServiceProvider;
import app.startup.AccountStorage;
import app.startup.DeviceIdManager;
import app.util.PrefsCache;
import app.util.StringCodec;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.web2App_sdk.bean.ContentsItem;
import com.fennolio.novel.base.web2App_sdk.bean.Web2AppBean;
import com.fennolio.novel.base.web2App_sdk.bean.Web2AppEventType;
import com.fennolio.novel.base.web2App_sdk.bean.Web2AppUuid;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class Web2AppProvider {


    /**
     * Set by setCallbackAndCheck and read when the attribution check ends, either right away or
     * from the finally block of requestWeb2AppInfo; a later call replaces it, so only the latest
     * callback is notified.
     */
    public FinishCallback callback;
    /**
     * Eagerly built singleton; callback is its only in-memory state, everything else is kept in
     * SPUtils preferences.
     */
    public static final Web2AppProvider INSTANCE = new Web2AppProvider();

    public static Web2AppProvider getInstance() {
        return INSTANCE;
    }

    public interface FinishCallback {

        void onFinish();
    }


    /**
     * The callback is stored before the checks because the async lookup reads the field later.
     * Clipboard data that was handled, or an earlier lead, ends the check at once; otherwise the
     * landing-page lookup runs in the background.
     */
    public void setCallbackAndCheck(FinishCallback callback) {
        this.callback = callback;
        if (checkClipboard()) {
            if (this.callback != null) {
                this.callback.onFinish();
            }
            return;
        }

        // Once the lead flag is set, the server lookup is skipped entirely.
        if (isLeadReported()){
            if (this.callback != null) {
                this.callback.onFinish();
            }
            return;
        }

        // The subscription is not kept; requestWeb2AppInfo calls the callback itself whether it
        // matches, fails or throws.
        AsyncRunner.runAsync(this::requestWeb2AppInfo).subscribe();
    }

    @SuppressLint("CheckResult")
    public void reportLead() {
        // getWeb2App parses a new bean on each call, so the async sender mutates its own copy, not
        // the stored JSON.
        Web2AppBean web2A = getWeb2App();
        if (web2A == null) {
            return;
        }
        AsyncRunner.runAsync(() -> sendLeadEvent(web2A)).subscribe();
    }


    @WorkerThread
    private void sendLeadEvent(Web2AppBean web2A) {
        // Zero means the id is not known locally, so the account is fetched over the network; if
        // it is still zero there is no user and nothing is sent.
        int userId = AccountStorage.getInstance().getUserId();
        if (userId == 0) {
            userId = requestUserId();
        }
        if (userId == 0) {
            return;
        }
        //注册事件只上报一次
        if (isLeadReported()) {
            return;
        }
        Web2AppEventType Lead = Web2AppEventType.LEAD;
        web2A.setMetaEventType(Lead.getEventType());
        web2A.getEventJson().setEventName(Lead.getEventName());
        // Event time is in Unix seconds, e.g. 1700000000123 ms becomes 1700000000.
        web2A.getEventJson().setEventTime(System.currentTimeMillis() / 1000);
        web2A.getEventJson().setActionSource("app");
        web2A.getEventJson().setEventId(generateEventId());
        // The user id goes into both the list and the single external id; the account email is set
        // both ways too.
        web2A.getEventJson().getUserData().setExternalIds(
                Collections.singletonList(
                        String.valueOf(userId)));
        web2A.getEventJson().getUserData().setExternalId(String.valueOf(userId));
        web2A.getEventJson().getUserData().setEm(AccountStorage.getInstance().getAccountEmail());
        web2A.getEventJson().getUserData().setEmails(
                Collections.singletonList(AccountStorage.getInstance().getAccountEmail()));


        web2A.getEventJson().getCustomData().setContentName("register");
        web2A.getEventJson().getCustomData().setContentCategory("user");
        web2A.getEventJson().getCustomData().setContentIds(Collections.singletonList(String.valueOf(userId)));
        web2A.getEventJson().getCustomData().setStatus("finish");

        //上报
        HttpResponse<Boolean> response = ServiceProvider.getInstance().getApi().submitWeb2App(web2A).blockingFirst();
        // Codes 0 and 200 both count as success, here and in the other senders. The lead flag is
        // saved only then, so a failed submit is tried again on the next reportLead call.
        if (response.getCode() == 0 || response.getCode() == 200) {
            SPUtils.getInstance().put("leadSingleReport", true);
        }

    }

    // 按模板生成事件id：模板中的x依次取时间戳数字对应的字符，时间戳用完后取随机字符
    public final String generateEventId() {
        // Trace for timestamp 1700000000123: digits 1,7,0… map to b,h,a…, so the id starts
        // "bhaaaaaa-abcd-4" and random characters follow; the loop stops after 35 characters.
        StringBuilder eventId = new StringBuilder();
        String uuid = "xxxxxxxx-xxxx-4xxx-xxxx-xxxxxxxxxxxx";
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Index i walks the template and the timestamp together. Timestamp digits that fall on a
        // '-' or the fixed '4' are dropped, not shifted.
        for (int i = 0; i < 35; i++) {
            String random = "abcdefghijklmnopqrstuvwxyz0123456789";
            String charUUID = String.valueOf(uuid.charAt(i));
            if (charUUID.equals("x")) {
                if (i <= timestamp.length() - 1) {
                    // A digit d picks the d-th entry of the alphabet, so timestamp digits map only
                    // onto 'a' to 'j'.
                    charUUID = String.valueOf(random.charAt(Integer.parseInt(String.valueOf(timestamp.charAt(i)))));
                } else {
                    // Past the timestamp's length, each x becomes a random pick from the first 35
                    // alphabet entries.
                    charUUID = String.valueOf(random.charAt(new Random().nextInt(35)));

                }
            }
            eventId.append(charUUID);
        }

        return eventId.toString();


    }

    /**
     * 存储落地页信息
     *
     * @param web2AppBean web2AppBean
     */
    public final void saveWeb2AppData(Web2AppBean web2AppBean) {
        // Records the link in Web2AppConfig and saves the bean as JSON under "web2App", the copy
        // every report method later reads. It then tags the device and reports the lead at once if
        // someone is logged in; without login info the lead waits for a later reportLead call.
        Web2AppConfig.getInstance().saveLink(web2AppBean.getLink(), true);
        SPUtils.getInstance().put("web2App", GsonUtils.toJson(web2AppBean));
        DeviceIdManager.getInstance().setUserTag(web2AppBean.getUserTag());
        if (AccountStorage.getInstance().getLoginInfo()!=null){
            reportLead();
        }

        //书籍跳转页的深链适配
        Uri uri = Uri.parse(web2AppBean.getLink());
        String scheme = uri.getScheme();
        // Only links whose scheme matches the app's string-resource scheme or
        // DeepLinkHandler.APP_SCHEME carry a book target; any other scheme stops here, after the
        // bean has already been saved.
        if (!Utils.getApp().getString(R.string.novel_now_scheme_info_host).equals(scheme)
                && (DeepLinkHandler.APP_SCHEME == null || !DeepLinkHandler.APP_SCHEME.equals(scheme))) {
            return;
        }

        HashMap<String, String> params = DeepLinkHandler.parseQueryParams(uri
                , uri.getQueryParameterNames());
        // The last path segment names the action. For example, a link ending in
        // /readBook?bookId=12 records book 12, which later gates read and unlock reports.
        String host = uri.getLastPathSegment();
        switch (host) {
            case "readBook":
                String bookId = params.get("bookId");
                if (bookId != null) {
                    saveReportedBookId(bookId);
                }
                break;
            case "goToNative":
                // goToNative links count as a book target only when they also carry a page
                // parameter.
                if (params.get("page") == null) {
                    return;
                }

                bookId = params.get("bookId");
                if (bookId != null) {
                    saveReportedBookId(bookId);
                }
                break;
        }
    }

    //请求落地页接口
    private void requestWeb2AppInfo() {
        // Runs on the background task. The getWebViewURL response data becomes the ip field, two
        // fingerprint strings are built and encrypted, and getWeb2AppInfo is asked for the
        // matching landing-page bean.
        try {
            HttpResponse<String> baseLindingResponse = ServiceProvider.getInstance()
                    .getApi().getWebViewURL().blockingFirst();
            if (baseLindingResponse.getCode() == 0
                    || baseLindingResponse.getCode() == 200) {
                String ip = baseLindingResponse.getData();
                String deviceModel = DeviceUtils.getModel();
                String rtaio = getPixelRatio();
                String language = Locale.getDefault().getLanguage()
                        .toUpperCase();
                String osVersion = "Android " + DeviceUtils.getSDKVersionName();

                // Example shape:
                // deviceModel=M&devicePixelRadio=2.62&ip=I&language=EN&osVersion=Android V, with
                // the language upper-cased from the default locale.
                String uuidWithDeviceModel = "deviceModel=" + deviceModel + "&devicePixelRadio=" + rtaio + "&" +
                        "ip=" + ip + "&language=" + language + "&osVersion=" + osVersion;
                // Same as the first string minus the deviceModel pair; both ciphertexts go into
                // one request, in this order.
                String uuidNoDeviceModel = "devicePixelRadio=" + rtaio + "&" +
                        "ip=" + ip + "&language=" + language + "&osVersion=" + osVersion;
                String uuidEncryptA = uuidEncrypt(uuidWithDeviceModel);
                String uuidEncryptB = uuidEncrypt(uuidNoDeviceModel);
                Web2AppUuid request = new Web2AppUuid(
                        Arrays.asList(uuidEncryptA, uuidEncryptB));

                HttpResponse<Web2AppBean> response = ServiceProvider.getInstance()
                        .getApi().getWeb2AppInfo(request)
                        .blockingFirst();
                if (response.getCode() == 0 || response.getCode() == 200) {
                    Web2AppBean web2AppBean = response.getData();
                    // Beans without eventJson are dropped. Source type 1 marks data from this
                    // server lookup, while checkClipboard stores 0.
                    if (web2AppBean.getEventJson() != null) {
                        web2AppBean.setSourceType(1);
                        saveWeb2AppData(web2AppBean);
                    }
                }
            }
        } catch (Exception e) {
            // 出错时同样在 finally 中回调一次
        } finally {
            // Because this is in finally, onFinish runs once per lookup, on the thread that ran
            // the lookup rather than the caller's.
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Encrypts UTF-8 text with AES/CBC/PKCS5Padding and returns lowercase hex. checkClipboard
     * decrypts with the same key and IV bytes. An encoding failure returns an empty string.
     */
    public final String uuidEncrypt(String info) {
        String outData = null;
        try {
            outData = EncryptUtils.encryptAES2HexString(info.getBytes("UTF-8"), "AES_KEY_16_BYTES".getBytes("UTF-8"), "AES/CBC/PKCS5Padding", "AES_IV__16_BYTES".getBytes("UTF-8")).toLowerCase();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return outData;
    }

    public final String getPixelRatio() {
        // The ".00" pattern keeps exactly two decimals and drops a leading zero. With the default
        // HALF_EVEN rounding, density 2.625 gives "2.62" and 0.75 gives ".75"; the separator
        // follows the default locale.
        DecimalFormat pr = new DecimalFormat(".00");
        return pr.format(ScreenUtils.getScreenDensity());

    }

    /**
     * 注册事件是否已上报过
     */
    public final Boolean isLeadReported() {
        // Backed by the leadSingleReport flag, which is written only after a lead submit succeeds.
        return SPUtils.getInstance().getBoolean("leadSingleReport", false);
    }

    /**
     * 检查剪切板
     */
    public final Boolean checkClipboard() {

        // Decryption yields bytes that StringCodec decodes into landing-page JSON. Returns true
        // once a non-null bean is parsed and handled. Returns false for an empty clipboard, or
        // when any step throws, since every exception is caught and printed.
        try {
            String data = getClipboardText();
            String json = "";
            byte[] base64Json = null;
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            base64Json = EncryptUtils.decryptHexStringAES(data, "AES_KEY_16_BYTES".getBytes("UTF-8"), "AES/CBC/PKCS5Padding"
                    , "AES_IV__16_BYTES".getBytes("UTF-8"));
            json = StringCodec.decode(base64Json);

            Web2AppBean web2AppBean = GsonUtils.fromJson(json, Web2AppBean.class);
            if (web2AppBean == null) {
                return false;
            }
            // With no stored bean, the clipboard bean is saved whole as source type 0. Otherwise
            // the stored bean stays, and only selected fields may be patched below.
            Web2AppBean web2App = getWeb2App();
            if (web2App == null) {
                web2AppBean.setSourceType(0);
                saveWeb2AppData(web2AppBean);
                return true;
            }
            Uri uri = Uri.parse(web2AppBean.getLink());
            String scheme = uri.getScheme();
            // Links outside the two app schemes still count as handled but change nothing.
            if (!Utils.getApp().getString(R.string.novel_now_scheme_info_host).equals(scheme)
                    && (DeepLinkHandler.APP_SCHEME == null || !DeepLinkHandler.APP_SCHEME.equals(scheme))) {
                return true;
            }

            HashMap<String, String> params = DeepLinkHandler.parseQueryParams(uri
                    , uri.getQueryParameterNames());
            String host = uri.getLastPathSegment();
            String bookId = "";
            switch (host) {
                case "readBook":
                    bookId = params.get("bookId");
                    break;
                case "goToNative":
                    if (params.get("page") != null) {
                        bookId = params.get("bookId");
                    }
                    break;
            }
            Set<String> book = getReportedBookId();
            // An already-recorded book leaves the stored bean untouched.
            if (book.contains(bookId)) {
                return true;
            }
            //保存剪切板更新后的落地页数据
            Web2AppConfig.getInstance().saveLink(web2AppBean.getLink(), true);
            String eventSourceUrl, fbc, fbp, adid;
            // Only the source URL, fbc, fbp and adid are taken from the clipboard bean;
            // updateWeb2App2 applies each non-null one and records the book.
            eventSourceUrl = web2AppBean.getEventJson().getEventSourceUrl();
            fbc = web2AppBean.getEventJson().getUserData().getFbc();
            fbp = web2AppBean.getEventJson().getUserData().getFbp();
            adid = web2AppBean.getAdid();

            Web2AppProvider.getInstance()
                    .updateWeb2App2(bookId, eventSourceUrl, fbc, fbp, adid);


            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //获取剪切板内容
    @NonNull
    public final String getClipboardText() {
        // Only the first clip item is read. coerceToText also turns URI or intent items into text,
        // so a clip that is not plain text still yields a string.
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence clipboardText = item.coerceToText(Utils.getApp());
            return clipboardText != null ? clipboardText.toString() : "";
        }
        return "";
    }


    /**
     * 上报阅读书籍事件
     */
    @SuppressLint("CheckResult")
    public void reportBookRead(String bookId) {
        // A read is reported only for books recorded from the landing link, and only while the
        // book is absent from reportReadBookId. An empty recorded set returns before the per-book
        // lookups.
        Set<String> id = getReportedBookId();
        if (id.isEmpty()) {
            return;
        }
        if (!id.contains(bookId)) {
            return;
        }
        if (isReadBookIdReported(bookId)) {
            return;
        }
        Web2AppBean web2A = getWeb2App();
        if (web2A == null) {
            return;
        }
        AsyncRunner.runAsync(() -> sendBookReadEvent(web2A, bookId)).subscribe();
    }

    @WorkerThread
    private void sendBookReadEvent(Web2AppBean web2A, String bookId) {

        // The user-id fallback mirrors sendLeadEvent, but a result of 0 does not stop the send
        // here.
        int userId = AccountStorage.getInstance().getUserId();
        if (userId == 0) {
            userId = requestUserId();
        }
        Web2AppEventType bookRead = Web2AppEventType.BOOK_READ;


        web2A.setMetaEventType(bookRead.getEventType());
        // The meta event type is set on this private copy first. Without eventJson nothing is
        // sent, and null userData or customData sections are skipped rather than created.
        if (web2A.getEventJson() == null) {
            return;
        }
        web2A.getEventJson().setEventName(bookRead.getEventName());
        web2A.getEventJson().setEventTime(System.currentTimeMillis() / 1000);
        web2A.getEventJson().setEventId(generateEventId());
        if (web2A.getEventJson().getUserData() != null) {
            web2A.getEventJson().getUserData().setExternalIds(
                    new ArrayList<>(Collections.singleton(String.valueOf(
                            userId))));
            web2A.getEventJson().getUserData().setExternalId(String.valueOf(AccountStorage.getInstance().getUserId()));
            AccountBean account = AccountStorage.getInstance().getAccountInfo();
            String em = "";
            // The email is the cached account's contact email, or "" when no account info is
            // cached.
            if (account != null) {
                em = account.getContactEmail();
            }

            web2A.getEventJson().getUserData().setEm(em);
            web2A.getEventJson().getUserData().setEmails(new ArrayList<>(Collections.singleton(em)));
        }
        if (web2A.getEventJson().getCustomData() != null) {
            web2A.getEventJson().getCustomData().setContentName(bookRead.getEventName());
            web2A.getEventJson().getCustomData().setContentCategory("book");
            web2A.getEventJson().getCustomData().setContentIds(new ArrayList<>(Collections.singleton(bookId)));
            web2A.getEventJson().getCustomData().setStatus("finish");
        }


        //上报
        HttpResponse<Boolean> response = ServiceProvider.getInstance().getApi().submitWeb2App(web2A).blockingFirst();
        // On success the book joins reportReadBookId, which blocks repeats, and AdjustTracker
        // records the event named by a string resource. A failure leaves the book unmarked, so a
        // later call sends again.
        if (response.getCode() == 0 || response.getCode() == 200) {
            saveReadBookIdReportState(bookId);
            //上报Adjust
            AdjustTracker.trackEvent(Utils.getApp().getString(R.string.novel_now_web2app_read_now));
        }

    }

    @SuppressLint("CheckResult")
    public void reportChaptersUnlock(String bookId) {
        // Same gating as reportBookRead, but checked against the reportUnlockBookId set.
        Set<String> id = getReportedBookId();
        if (id.isEmpty()) {
            return;
        }
        if (!id.contains(bookId)) {
            return;
        }
        if (isUnlockBookIdReported(bookId)) {
            return;
        }

        Web2AppBean web2A = getWeb2App();
        if (web2A == null) {
            return;
        }
        AsyncRunner.runAsync(() -> sendChaptersUnlockEvent(web2A, bookId)).subscribe();


    }


    @WorkerThread
    private void sendChaptersUnlockEvent(Web2AppBean web2A, String bookId) {
        final int userId = AccountStorage.getInstance().getUserId();

        Web2AppEventType chaptersUnlockEvent = Web2AppEventType.CHAPTERS_UNLOCK_SUCCESS;
        web2A.setMetaEventType(chaptersUnlockEvent.getEventType());
        if (web2A.getEventJson() == null) {
            return;
        }

        // Locking on the class makes the reported check, the submit and the state save one step
        // across background tasks, so concurrent unlocks of one book send a single event. Because
        // the blocking submit runs under the lock, all unlock submits run one at a time; the check
        // in reportChaptersUnlock only avoids starting the work.
        synchronized (Web2AppProvider.class) {
            if (isUnlockBookIdReported(bookId)) {
                return;
            }
            // The account fetch sits after the dedup check inside the lock, so it is skipped for
            // books already reported.
            int userId2 = userId;
            if (userId2 == 0) {
                userId2 = requestUserId();
            }
            web2A.getEventJson().setEventName(chaptersUnlockEvent.getEventName());
            web2A.getEventJson().setEventTime(System.currentTimeMillis() / 1000);
            web2A.getEventJson().setActionSource("app");
            web2A.getEventJson().setEventId(generateEventId());
            if (web2A.getEventJson().getUserData() != null) {
                web2A.getEventJson().getUserData().setExternalIds(
                        new ArrayList<>(Collections.singleton(String.valueOf(
                                userId2))));
                web2A.getEventJson().getUserData().setExternalId(String.valueOf(AccountStorage.getInstance().getUserId()));
                String em = "";
                AccountBean account = AccountStorage.getInstance().getAccountInfo();
                if (account != null) {
                    em = account.getContactEmail();
                }
                web2A.getEventJson().getUserData().setEm(em);
                web2A.getEventJson().getUserData().setEmails(new ArrayList<>(Collections.singleton(em)));
            }
            if (web2A.getEventJson().getCustomData() != null) {
                web2A.getEventJson().getCustomData().setContentName(chaptersUnlockEvent.getEventName());
                web2A.getEventJson().getCustomData().setContentCategory("book");
                web2A.getEventJson().getCustomData().setContentIds(new ArrayList<>(Collections.singleton(String.valueOf(bookId))));
                web2A.getEventJson().getCustomData().setStatus("finish");
            }


            //上报
            HttpResponse<Boolean> response = ServiceProvider.getInstance().getApi().submitWeb2App(web2A).blockingFirst();
            // The book is marked while the lock is still held, so a waiting caller sees it and
            // returns.
            if (response.getCode() == 0 || response.getCode() == 200) {
                saveUnlockBookIdReportState(bookId);
            }


        }
    }

    //保存解锁成功已上报的书
    public final void saveUnlockBookIdReportState(String bookId) {
        LogUtils.i("Web2AppProvider","saveUnlockBookIdReportState: 保存当前id上报状态 "+bookId);
        // The stored set is copied into a new HashSet before adding, because the set
        // SharedPreferences returns must not be modified in place.
        Set<String> unlockId = SPUtils.getInstance().getStringSet("reportUnlockBookId", new HashSet<>());

        Set<String> resultSet = new HashSet<>();
        resultSet.addAll(unlockId);
        resultSet.add(bookId);
        SPUtils.getInstance().put("reportUnlockBookId", resultSet);
    }

    public final Boolean isUnlockBookIdReported(String bookId) {
        LogUtils.i("Web2AppProvider","isUnlockBookIdReport: bookId = "+bookId);

        // A missing key reads as an empty set, so this returns false.
        Set<String> book = SPUtils.getInstance().getStringSet("reportUnlockBookId", new HashSet<>());
        return book.contains(bookId);
    }

    @WorkerThread
    public final int requestUserId() {
        // Blocking call, so it must run off the main thread. On success the account is cached
        // through PrefsCache and its id is returned; any other code returns 0, which callers treat
        // as no user.
        HttpResponse<AccountBean> response = ServiceProvider.getInstance().getApi().getAccount().blockingFirst();
        if (response.getCode() == 0 || response.getCode() == 200) {
            //缓存用户信息
            PrefsCache.saveAccount(response.getData());
            return response.getData().getUserId();
        }
        return 0;
    }

    @SuppressLint("CheckResult")
    public void reportPurchase(String productId, String orderId, String price, String currency) {
        // Purchases have no dedup: each call with a stored bean sends one event. The arguments
        // reach sendPurchaseEvent in a different order: currency, price, orderId, productId.
        final Web2AppBean web2A = getWeb2App();
        if (web2A == null) {
            return;
        }
        AsyncRunner.runAsync(() -> sendPurchaseEvent(web2A, currency, price, orderId, productId))
                .subscribe();

    }


   @WorkerThread
    private void sendPurchaseEvent(Web2AppBean web2A, String currency, String value, String orderId, String num) {
        int userId = AccountStorage.getInstance().getUserId();
        if (userId == 0) {
            userId = requestUserId();
        }
       Web2AppEventType purchase = Web2AppEventType.PURCHASE;
        web2A.setMetaEventType(purchase.getEventType());
        web2A.getEventJson().setEventName(purchase.getEventName());
        web2A.getEventJson().setEventTime(System.currentTimeMillis() / 1000);
        web2A.getEventJson().setActionSource("app");
        web2A.getEventJson().setEventId(generateEventId());
        web2A.getEventJson().getUserData().setExternalIds(
                Collections.singletonList(String.valueOf(userId)));
        web2A.getEventJson().getUserData().setExternalId(String.valueOf(userId));
        web2A.getEventJson().getUserData().setEm(AccountStorage.getInstance().getAccountEmail());
        web2A.getEventJson().getUserData().setEmails(
                Collections.singletonList(AccountStorage.getInstance().getAccountEmail()));


        web2A.getEventJson().getCustomData().setContentName(currency);
        web2A.getEventJson().getCustomData().setContentIds(Collections.singletonList(String.valueOf(userId)));
        web2A.getEventJson().getCustomData().setContentType("product");
        web2A.getEventJson().getCustomData().setCurrency("USD");
        web2A.getEventJson().getCustomData().setValue(value);
        web2A.getEventJson().getCustomData().setContentCategory("book");
        web2A.getEventJson().getCustomData().setOrderId(orderId);
        web2A.getEventJson().getCustomData().setNumItems(1);
        web2A.getEventJson().getCustomData().setStatus("finish");
        web2A.getEventJson().getCustomData().setContents(
                Collections.singletonList(new ContentsItem(1, "book", value, num)));
        HttpResponse<Boolean> response = ServiceProvider.getInstance().getApi().submitWeb2App(web2A).blockingFirst();
        if (response.getCode() != 0) {
            response.getCode();
        }
    }




    //将bookId添加到book中
    public final void saveReportedBookId(@NonNull String id) {
        // This set of books tied to the landing link gates reportBookRead and
        // reportChaptersUnlock. A duplicate returns early; otherwise a copy holding the new id is
        // written back.
        Set<String> book = getReportedBookId();
        if (book.contains(id)) {
            return;
        }
        Set<String> resultBook = new HashSet<>(book);
        resultBook.add(id);
        SPUtils.getInstance().put("reportBookIdList", resultBook);
    }


    //获取已记录的bookId集合
    public final Set<String> getReportedBookId() {
        return SPUtils.getInstance().getStringSet("reportBookIdList", new HashSet<>());
    }

    public final Web2AppBean getWeb2App() {
        // Returns null when nothing is stored. Otherwise each call parses a new bean, so callers
        // can mutate the result without touching the stored JSON.
        String web2App = SPUtils.getInstance().getString("web2App", "");
        if (TextUtils.isEmpty(web2App)) {
            return null;
        }
        Web2AppBean web2AppJson = GsonUtils.fromJson(web2App, Web2AppBean.class);
        return web2AppJson;
    }


    //保存剪切板更新后的落地页数据
    public void updateWeb2App2(String bookId, String eventSourceUrl, String fbc, String fbp, String adid) {
        // With no stored bean nothing happens, not even recording the book. Otherwise each
        // non-null argument overwrites its field, missing sections are skipped, and the bean is
        // saved before the book id is recorded.
        Web2AppBean web2AppBean = getWeb2App();
        if (web2AppBean == null) {
            return;
        }
        if (web2AppBean.getEventJson() != null) {
            if (eventSourceUrl != null) {
                web2AppBean.getEventJson().setEventSourceUrl(eventSourceUrl);
            }
            if (web2AppBean.getEventJson().getUserData() != null) {
                if (fbc != null) {
                    web2AppBean.getEventJson().getUserData().setFbc(fbc);
                }
                if (fbp != null) {
                    web2AppBean.getEventJson().getUserData().setFbp(fbp);
                }
            }
        }
        if (adid != null) {
            web2AppBean.setAdid(adid);
        }
        SPUtils.getInstance().put("web2App", GsonUtils.toJson(web2AppBean));
        saveReportedBookId(bookId);
    }

    public final void saveReadBookIdReportState(String id) {
        LogUtils.i("Web2AppProvider","saveReadBookIdReportState: 保存当前id上报状态 bookId = "+id);
        // Same copy-then-put pattern as saveUnlockBookIdReportState, applied to the
        // reportReadBookId set.
        Set<String> book = SPUtils.getInstance().getStringSet("reportReadBookId", new HashSet<>());

        Set<String> resultSet = new HashSet<>();
        resultSet.addAll(book);
        resultSet.add(id);
        SPUtils.getInstance().put("reportReadBookId", resultSet);

    }

    public final Boolean isReadBookIdReported(String bookId) {
        LogUtils.i("Web2AppProvider","isReadBookIdReport: " + bookId);
        // The set is read fresh on each call, so a save made on another background task is seen
        // the next time this runs.
        Set<String> resultSet = SPUtils.getInstance().getStringSet("reportReadBookId", new HashSet<>());
        return resultSet.contains(bookId);
    }

}
