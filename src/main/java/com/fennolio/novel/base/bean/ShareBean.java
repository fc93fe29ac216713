package com.fennolio.novel.base.bean;

/**
 * Share request from a web page: the target platform type plus the link and its title, description
 * and image.
 */
public class ShareBean {
    public String title;
    public String description;
    public String url;
    public String imgUrl;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
