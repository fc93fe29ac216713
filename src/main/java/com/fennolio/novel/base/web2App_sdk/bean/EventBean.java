/*
 * Groups one event's name, time, action source, source URL and id with its UserData and
 * CustomData. toString nests the output of both children's own toString, so printing an event
 * prints the whole tree.
 */
package com.fennolio.novel.base.web2App_sdk.bean;

public class EventBean {
    private String eventName = "";
    /**
     * eventTime is a boxed Long that starts at 0. setEventTime accepts null, and a caller that
     * then unboxes the result of getEventTime gets a NullPointerException.
     */
    private Long eventTime = 0L;
    /**
     * actionSource is the only field with a non-empty default, "app".
     */
    private String actionSource = "app";
    private String eventSourceUrl = "";
    private String eventId = "";
    /**
     * userData and customData have no default and stay null until set, and toString prints null
     * for them.
     */
    private UserData userData;
    private CustomData customData;

    public String getActionSource() {
        return actionSource;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventSourceUrl() {
        return eventSourceUrl;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setActionSource(String actionSource) {
        this.actionSource = actionSource;
    }

    public void setCustomData(CustomData customData) {
        this.customData = customData;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventSourceUrl(String eventSourceUrl) {
        this.eventSourceUrl = eventSourceUrl;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }


    @Override
    public String toString() {
        return "EventBean{" +
                "eventName='" + eventName + '\'' +
                ", eventTime=" + eventTime +
                ", actionSource='" + actionSource + '\'' +
                ", eventSourceUrl='" + eventSourceUrl + '\'' +
                ", eventId='" + eventId + '\'' +
                ", userData=" + userData +
                ", customData=" + customData +

                '}';
    }

}
