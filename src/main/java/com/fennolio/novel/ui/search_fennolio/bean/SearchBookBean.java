/*
 * One search-result book exposed only through getters. Nothing in the class assigns its fields, so
 * they keep Java defaults (0 or null) unless filled from outside. Its tags are a list of the
 * nested Tag type, which carries only a name.
 */
package com.fennolio.novel.ui.search_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;
import java.util.List;

/**
 * A book in the search results.
 */
public class SearchBookBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String cover;
    private String intro;
    private int state;
    private String score;
    private List<String> types;
    /**
     * Refers to the nested SearchBookBean.Tag, which holds a tag name.
     */
    private List<Tag> tags;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public int getState() {
        return state;
    }

    public String getScore() {
        return score;
    }

    public List<String> getTypes() {
        return types;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * A tag of the book.
     */
    public static class Tag {
        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }
}
