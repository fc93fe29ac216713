package com.fennolio.novel.base.web2App_sdk.bean;

/**
 * Web-to-app conversion events: the meta event type code and the event name reported with it.
 */
public enum Web2AppEventType {
    LEAD(1, "Lead"),
    BOOK_READ(2, "BookRead"),
    CHAPTERS_UNLOCK_SUCCESS(3, "ChaptersUnlockSuccess"),
    PURCHASE(4, "Purchase");

    private final int eventType;
    private final String eventName;

    Web2AppEventType(int eventType, String eventName) {
        this.eventType = eventType;
        this.eventName = eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }
}
