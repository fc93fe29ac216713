package com.fennolio.novel.ui.main_fennolio.bean;

/**
 * A discover tab: its homepage code and name.
 */
public class DiscoverTabNameBean {
    private int homepageCode;
    private String homepageName;

    public int getHomepageCode() {
        return homepageCode;
    }

    public String getHomepageName() {
        return homepageName;
    }
}
