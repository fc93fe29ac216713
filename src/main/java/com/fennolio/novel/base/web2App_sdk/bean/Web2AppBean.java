/*
 * Wraps one EventBean together with the data sent alongside it: an event type code, a uuid list, a
 * link, a pixel id, an ad id, a source type and a user tag. Every field except the event has a
 * default.
 */
package com.fennolio.novel.base.web2App_sdk.bean;

import java.util.Collections;
import java.util.List;

/*
*Abstract:封装的metaData
*
*/
public class Web2AppBean {
    /**
     * metaEventType and sourceType start at -1, which getMetaEventType and getSourceType return if
     * their setters are never called.
     */
    private int metaEventType = -1;
    /**
     * This is an immutable empty list, so replace it through setUuidList rather than adding to it.
     */
    private List<String> uuidList = Collections.emptyList();
    /**
     * eventJson has no default and stays null until setEventJson is called.
     */
    private EventBean eventJson;
    private String link = "";
    private String pixelId = "";
    private String adid = "";
    private int sourceType = -1;

    public int getUserTag() {
        return userTag;
    }

    public void setUserTag(int userTag) {
        this.userTag = userTag;
    }

    /**
     * userTag defaults to 0. It is declared between its accessors but is initialised with the
     * other fields when the object is built.
     */
    private int userTag = 0;

    public int getMetaEventType() {
        return metaEventType;
    }

    public List<String> getUuidList() {
        return uuidList;
    }

    public String getLink() {
        return link;
    }


    public void setLink(String link) {
        this.link = link;
    }

    public String getPixelId() {
        return pixelId;
    }

    public void setPixelId(String pixelId) {
        this.pixelId = pixelId;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setMetaEventType(int metaEventType) {
        this.metaEventType = metaEventType;
    }

    public void setUuidList(List<String> uuidList) {
        this.uuidList = uuidList;
    }

    public EventBean getEventJson() {
        return eventJson;
    }

    public void setEventJson(EventBean eventJson) {
        this.eventJson = eventJson;
    }


    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * sourceType and userTag are left out of this output, so they never appear in printed text.
     */
    @Override
    public String toString() {
        return "Web2AppBean{" +
                "metaEventType=" + metaEventType +
                ", uuidList=" + uuidList +
                ", eventJson=" + eventJson +
                ", link='" + link + '\'' +
                ", pixelId='" + pixelId + '\'' +
                ", adId='" + adid + '\'' +
                '}';
    }
}
