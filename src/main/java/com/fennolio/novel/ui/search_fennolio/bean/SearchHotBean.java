/*
 * Carries one hot-search entry, a display name plus a book id, a tag id and an int type, as a
 * ViewBean with plain getters and setters.
 */
package com.fennolio.novel.ui.search_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

public class SearchHotBean implements ViewBean {

    /**
     * All three int fields default to 0 until their setters run.
     */
    private int bookId;

    private String name;

    private int tagId;

    private int type;


    public int getBookId() {
        return this.bookId;
    }

    public String getName() {
        return this.name;
    }

    public int getTagId() {
        return this.tagId;
    }

    public int getType() {
        return this.type;
    }

    public void setBookId(final int bookId) {
        this.bookId = bookId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTagId(final int tagId) {
        this.tagId = tagId;
    }

    public void setType(final int type) {
        this.type = type;
    }

}
