/*
 * Sends Adjust events for app milestones: login successes, the first app open, chapter-read counts
 * and purchases with USD revenue. One-off events are guarded by boolean flags, and the chapter
 * count by an int, all kept in the default SPUtils store, so they persist across launches. Most
 * paths end in trackEvent, which tags each event with the stored user id. Purchases go through
 * trackRevenue instead, which adds no user id. Chapters 5 and 6 also log Facebook events.
 */
package app.analytics;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SPUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fennolio.novel.R;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsCache;

public abstract class AdjustTracker {
    /**
     * Raw list of boxed string-resource ids, filled once in the static block. indexOf(int)
     * autoboxes its argument, so an id matches by Integer equality.
     */
    public static final List loginSuccessIds;

    // Login events in the list are tracked only the first time they occur.
    public static void trackLoginSuccess(int layoutId) {
        int idx = AdjustTracker.loginSuccessIds.indexOf(layoutId);
        if (idx >= 0) {
            // The SPUtils key is the resource's string value itself, so the once-flag and the
            // event token sent share one text. Example: the first call with the email id finds
            // false, stores true and tracks; later calls return early. Ids not in the list skip
            // the flag and track on every call.
            String eventToken = Utils.getApp().getString(layoutId);
            boolean loginOnce = SPUtils.getInstance()
                    .getBoolean(eventToken, false);
            if (loginOnce) {
                return;
            }
            SPUtils.getInstance().put(eventToken, true);
        }
        trackEvent(Utils.getApp().getString(layoutId));
    }

    public static void trackEvent(String event) {
        AdjustEvent adjustEvent = new AdjustEvent(event);
        // Falls back to -1 when no user id is stored, so the callback parameter is always present,
        // as text such as "-1".
        int userId = PrefsCache.getIntFrom(Utils.getApp(), "user_id", -1);
        adjustEvent.addCallbackParameter("userId", String.valueOf(userId));
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackReadChapter() {
        // The count is incremented and saved before the switch, so the first call ever sees 1 and
        // fires readingChapter1. Counts without a case, such as 7 or 101, are still saved but
        // track nothing.
        int chapterCount = SPUtils.getInstance()
                .getInt("read_chapter_count", 0);
        SPUtils.getInstance()
                .put("read_chapter_count", ++chapterCount);
        switch (chapterCount) {
            case 1: {
                trackEvent(FennoLioStrings.readingChapter1);
                break;
            }
            case 2: {
                trackEvent(FennoLioStrings.readingChapter2);
                break;
            }
            case 3: {
                trackEvent(FennoLioStrings.readingChapter3);
                break;
            }
            case 4: {
                trackEvent(FennoLioStrings.readingChapter4);
                break;
            }
            case 5: {
                FacebookTracker.getInstance().logEvent("level Achieved");
                trackEvent(FennoLioStrings.readingChapter5);
                break;
            }
            case 6: {
                FacebookTracker.getInstance().logEvent("Add to wish cart");
                trackEvent(FennoLioStrings.readingChapter6);
                break;
            }
            case 10: {
                trackEvent(FennoLioStrings.readingChapter10);
                break;
            }
            case 15: {
                trackEvent(FennoLioStrings.readingChapter15);
                break;
            }
            case 20: {
                trackEvent(FennoLioStrings.readingChapter20);
                break;
            }
            case 50: {
                trackEvent(FennoLioStrings.readingChapter50);
                break;
            }
            case 100: {
                trackEvent(FennoLioStrings.readingChapter100);
                break;
            }
            default: {
                break;
            }
        }
    }

    public static void trackRevenue(String eventToken, double amountInDollars) {
        // Zero and negative amounts are dropped, so such a purchase sends no revenue event.
        if (amountInDollars <= 0.0) {
            return;
        }
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.setRevenue(amountInDollars, "USD");
        Adjust.trackEvent(adjustEvent);
    }

    public static void trackFirstOpen() {
        // The flag defaults to true when absent, so only the first call after install fires; it is
        // cleared only after the event is sent.
        boolean firstOpen = Boolean.valueOf(SPUtils.getInstance().getBoolean("FIRST_OPEN", true));
        new StringBuilder().append("trackFirstOpen: ").append(firstOpen);
        if (firstOpen) {
            trackEvent(FennoLioStrings.firstOpen);
            SPUtils.getInstance().put("FIRST_OPEN", false);
        }
    }

    // Skips the event once an email, Facebook or Google login has been recorded.
    public static void trackLoginOnce(int layoutId) {
        int idx = AdjustTracker.loginSuccessIds.indexOf(layoutId);
        // For a listed id, the event is skipped if any of the three flags is true; otherwise the
        // flag for this id is written and the event tracked. Ids outside the list neither read nor
        // write flags and always track.
        if (idx >= 0) {
            String eventToken = Utils.getApp().getString(layoutId);
            boolean b = SPUtils.getInstance().getBoolean(Utils.getApp().getString(R.string.novel_now_login_email_user_success), false)||
                    SPUtils.getInstance().getBoolean(Utils.getApp().getString(R.string.novel_now_login_facebook_user_success), false)||
                    SPUtils.getInstance().getBoolean(Utils.getApp().getString(R.string.novel_now_login_google_user_success), false);
                    if (b) {
                return;
            }
            SPUtils.getInstance().put(eventToken, true);
        }
        trackEvent(Utils.getApp().getString(layoutId));
    }

    public static void trackPurchase(String sku, double amount) {
        // sku must be non-null, as equals is called on it. A sku matching no branch sends nothing.
        if (sku.equals("buy_coin_100")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins100, amount);
        } else if (sku.equals("buy_coin_300")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins300, amount);
        } else if (sku.equals("buy_coin_500")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins500, amount);
        } else if (sku.equals("buy_coin_1000")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins1000, amount);
        } else if (sku.equals("buy_coin_2000")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins2000, amount);
        } else if (sku.equals("buy_coin_3000")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins3000, amount);
        } else if (sku.equals("buy_coin_5000")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins5000, amount);
        } else if (sku.equals("buy_coin_10000")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseCoins10000, amount);
        } else if (sku.equals("sub_month")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseSubMonth, amount);
        } else if (sku.equals("sub_week")) {
            AdjustTracker.trackRevenue(FennoLioStrings.purchaseSubWeek, amount);
        }
    }

    static {
        // Runs before any static method can read the list, so indexOf never sees an empty list.
        loginSuccessIds = new ArrayList();
        AdjustTracker.loginSuccessIds.add(Integer.valueOf(R.string.novel_now_login_email_user_success));
        AdjustTracker.loginSuccessIds.add(Integer.valueOf(R.string.novel_now_login_facebook_user_success));
        AdjustTracker.loginSuccessIds.add(Integer.valueOf(R.string.novel_now_login_google_user_success));
        AdjustTracker.loginSuccessIds.add(Integer.valueOf(R.string.novel_now_login_visitors_user_success));
    }
}
