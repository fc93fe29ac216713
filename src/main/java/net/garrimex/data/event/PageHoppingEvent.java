package net.garrimex.data.event;

import android.os.Bundle;

/**
 * Asks the SDK's host screen to open another page: a page code and its arguments.
 */
public class PageHoppingEvent {

    public final int pageCode;
    public final Bundle bundle;

    public PageHoppingEvent(int pageCode, Bundle bundle) {
        this.pageCode = pageCode;
        this.bundle = bundle;
    }

    public int getPageCode() {
        return pageCode;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
