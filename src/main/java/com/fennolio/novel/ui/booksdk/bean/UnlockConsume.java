/*
 * Describes one chapter-unlock option, its coin cost and chapter count, and turns that count into
 * display text.
 */
package com.fennolio.novel.ui.booksdk.bean;

import com.fennolio.novel.base.bean.ViewBean;

public class UnlockConsume implements ViewBean {
    /**
     * 消耗的书币
     */
    public int coinConsume;
    /**
     * 折扣
     */
    public int discount;
    public int unlockType;
    /**
     * 单次可以解锁的章节数，-1 表示剩余全部章节
     */
    public int unlockChapterNum;

    public int chapterNum;

    /**
     * A count of -1 gives the text for all remaining chapters; any other value, for example 5,
     * gives "5 chapters".
     */
    public String getUnlockTypeDes() {
        return (unlockChapterNum == -1) ? "All remaining chapters" : unlockChapterNum + " chapters";
    }
}
