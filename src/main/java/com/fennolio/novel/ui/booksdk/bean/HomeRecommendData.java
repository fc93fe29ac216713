/*
 * Holds a list of recommended books, each an ItemsBean whose fields are only readable, since
 * neither class has setters or a constructor that fills them.
 */
package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

/**
 * Home recommend popup data: the recommended books.
 */
public class HomeRecommendData {
    /**
     * Null when no items were supplied; the getter returns this same list, not a copy.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A recommended book with the reader's progress in it.
     */
    public static class ItemsBean {
        private int bookId;
        private String bookName;
        private String cover;
        private int chapter;
        private int progress;
        private boolean isRecommend;
        private List<String> types;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        public int getChapter() {
            return chapter;
        }

        public int getProgress() {
            return progress;
        }

        /**
         * Named isIsRecommend, so callers must use that name to read the flag.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }

        public List<String> getTypes() {
            return types;
        }
    }
}
