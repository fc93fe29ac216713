package app.garrimex;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import app.eventbus.EventBus2;
import app.util.Navigator;
import config.H5Urls;
import event.HelpOnlineEvent;

/**
 * Customer service. No chat SDK ships with the app, so help and conversations open the site's
 * feedback and FAQ pages, and there are never unread replies.
 */
public final class GarriMexManager {
    private static volatile GarriMexManager instance;
    private boolean initialized;

    private GarriMexManager() {
    }

    public static GarriMexManager getInstance() {
        if (instance == null) {
            synchronized (GarriMexManager.class) {
                if (instance == null) {
                    instance = new GarriMexManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Opens the feedback page (online service). */
    public void showOnlineService() {
        openPage(H5Urls.BASE_URL + "#/feedback");
    }

    /** Opens the feedback page, where the user's conversation with support lives. */
    public void showConversation() {
        openPage(H5Urls.BASE_URL + "#/feedback");
    }

    /** Opens the FAQ (payment help). */
    public void showHelpE003() {
        openPage(H5Urls.BASE_URL + "#/FAQNEW");
    }

    /** Posts the unread reply count, which is always 0 without a chat SDK. */
    public void refreshUnreadCount() {
        EventBus2.getDefault().post(new HelpOnlineEvent(0));
    }

    /** Forgets the signed-in user's support session. */
    public void logout() {
        initialized = false;
    }

    private static void openPage(String url) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            Navigator.openWebUrl(activity, url);
        }
    }
}
