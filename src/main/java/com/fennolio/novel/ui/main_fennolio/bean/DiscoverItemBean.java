/*
 * One book row in a discover or category list, with nine read-only fields. Both the status code
 * and the stateName text are carried, so a row can show the text without mapping the code itself.
 * bookId is an int, unlike the long used in ColumnBookInfo.
 */
package com.fennolio.novel.ui.main_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * A book in a discover / category list.
 */
public class DiscoverItemBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String cover;
    private String intro;
    private int state;
    private String stateName;
    private String category;
    private String nowReadCount;
    private String score;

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

    public String getStateName() {
        return stateName;
    }

    public String getCategory() {
        return category;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public String getScore() {
        return score;
    }
}
