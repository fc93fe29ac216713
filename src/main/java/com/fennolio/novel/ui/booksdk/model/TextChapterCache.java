/*
 * Holds the paginated pages of the previous, current and next chapter, together with the current
 * chapter index and the book's chapter total. Any of the three lists may be null; the size getters
 * count null as 0, while isNotNull needs all three set. Fields are plain and unsynchronised.
 */
package com.fennolio.novel.ui.booksdk.model;

import java.util.List;

/**
 * describe：章节缓存
 *  持有三个章节的内容
 */

public class TextChapterCache {
    /**
     * Starts at 1 until setAllChapterSize supplies the real count.
     */
    public int allChapterSize = 1;


    protected List<TextPage> prevTxtChapter;
    protected List<TextPage> curTxtChapter;
    protected List<TextPage> nextTxtChapter;
    protected int curChapter;


    public int getAllChapterSize() {
        return allChapterSize;
    }

    public int getChapterPageSize() {
        // Example: previous null, current 12 pages, next 8 pages gives 20.
        return getCurChapterPageSize() + getPrevChapterPageSize() + getNextChapterPageSize();
    }

    public int getCurChapter() {
        return curChapter;
    }

    public int getCurChapterPageSize() {
        if (curTxtChapter == null) {
            return 0;
        } else {
            return curTxtChapter.size();
        }
    }

    public List<TextPage> getCurTxtChapter() {
        return curTxtChapter;
    }

    public int getNextChapterPageSize() {
        if (nextTxtChapter == null) {
            return 0;
        } else {
            return nextTxtChapter.size();
        }
    }

    public List<TextPage> getNextTxtChapter() {
        return nextTxtChapter;
    }

    public int getPrevChapterPageSize() {
        if (prevTxtChapter == null) {
            return 0;
        } else {
            return prevTxtChapter.size();
        }
    }

    public List<TextPage> getPrevTxtChapter() {
        return prevTxtChapter;
    }

    /**
     * False for both a null and an empty current chapter.
     */
    public boolean isCurChapterNotEmpty() {
        return getCurChapterPageSize() > 0;
    }

    /**
     * True only when all three chapter lists have been set, even if some of them are empty.
     */
    public boolean isNotNull() {
        return prevTxtChapter != null && curTxtChapter != null && nextTxtChapter != null;
    }


    public void setAllChapterSize(int allChapterSize) {
        this.allChapterSize = allChapterSize;
    }


    public void setNextTxtChapter(List<TextPage> nextTxtChapter) {
        this.nextTxtChapter = nextTxtChapter;
    }

    public void setCurChapter(int curChapter) {
        this.curChapter = curChapter;
    }

    public void setCurTxtChapter(List<TextPage> curTxtChapter) {
        this.curTxtChapter = curTxtChapter;
    }

    public void setPrevTxtChapter(List<TextPage> prevTxtChapter) {
        this.prevTxtChapter = prevTxtChapter;
    }



    @Override
    public String toString() {
        // Prints whole lists through TextPage.toString, which can be long for large chapters.
        return "TextChapterCache{" +
                "prevTxtChapter=" + prevTxtChapter +
                ", curTxtChapter=" + curTxtChapter +
                ", nextTxtChapter=" + nextTxtChapter +
                '}';
    }
}
