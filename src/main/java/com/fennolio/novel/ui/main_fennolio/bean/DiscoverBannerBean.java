package com.fennolio.novel.ui.main_fennolio.bean;

/**
 * Discover banner: id, image, title and the deep link it opens.
 */
public class DiscoverBannerBean {
    private int id;
    private String cover;
    private String title;
    private String cmd;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getCmd() {
        return cmd;
    }
}
