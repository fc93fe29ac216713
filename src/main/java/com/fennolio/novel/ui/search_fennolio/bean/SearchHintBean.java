/*
 * Holds one search hint, a keyword string and an int type, set and read through plain accessors
 * and exposed as a ViewBean.
 */
package com.fennolio.novel.ui.search_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

public class SearchHintBean implements ViewBean {

    private String keyWord;

    private int type;


    public String getKeyWord() {
        return this.keyWord;
    }

    public int getType() {
        return this.type;
    }

    public void setKeyWord(final String keyWord) {
        this.keyWord = keyWord;
    }

    public void setType(final int type) {
        this.type = type;
    }
}
