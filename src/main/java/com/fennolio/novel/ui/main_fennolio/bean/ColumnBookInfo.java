/*
 * Holds one page of books for a column, read through getters only. No constructor or setter in
 * this class assigns a field, so every getter returns the Java default (null, 0 or false) unless
 * something fills the fields from outside, for example by reflection.
 */
package com.fennolio.novel.ui.main_fennolio.bean;

import java.util.List;

/**
 * One page of a column's book list and the offset cursor for the next page.
 */
public class ColumnBookInfo {
    private List<ColumnBookItem> bookInfoItems;
    /**
     * Boxed Double, so a missing cursor reads as null and stays distinct from an offset of 0.
     */
    private Double offset;

    public List<ColumnBookItem> getBookInfoItems() {
        return bookInfoItems;
    }

    public Double getOffset() {
        return offset;
    }

    /**
     * A book in a column list.
     */
    public static class ColumnBookItem {
        /**
         * bookId is a long here, while the other discover book types in this package use int.
         */
        private long bookId;
        private String bookName;
        private String cover;
        private String intro;
        private int state;
        private String category;
        /**
         * nowReadCount and score are Strings, so they are passed on as text rather than being
         * parsed into numbers.
         */
        private String nowReadCount;
        private String score;

        public long getBookId() {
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
}
