/*
 * A book listed as having automatic unlocking enabled. It carries only the id, name and cover,
 * read through getters.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * A book with automatic chapter unlock turned on.
 */
public class AutoUnlockConfigBean implements ViewBean {
    private int bookId;
    private String bookName;
    private String cover;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }
}
