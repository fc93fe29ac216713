package com.fennolio.novel.ui.booksdk.bean;

/**
 * How the batch-unlock (download) button is shown for a book: visibility, the OFF badge and its
 * discount percent.
 */
public class BatchUnlockButton {
    private boolean showDownload;
    private boolean showOff;
    private int discount;

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowOff() {
        return showOff;
    }

    public int getDiscount() {
        return discount;
    }
}
