package com.fennolio.novel.ui.booksdk.bean;

/**
 * Unlock settings of a book: whether chapters unlock automatically.
 */
public class BookUnlockBean {
    private boolean autoUnlock;

    public boolean isAutoUnlock() {
        return autoUnlock;
    }

    public void setAutoUnlock(boolean autoUnlock) {
        this.autoUnlock = autoUnlock;
    }
}
