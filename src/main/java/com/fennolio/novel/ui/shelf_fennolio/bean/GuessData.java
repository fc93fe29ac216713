/*
 * A list of suggested books under items. Each ItemsBean carries an id, name, cover, intro and a
 * read count. No class here assigns a field, so getItems returns null unless items was filled from
 * outside.
 */
package com.fennolio.novel.ui.shelf_fennolio.bean;

import java.util.List;

/**
 * "Guess you like" books.
 */
public class GuessData {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A suggested book.
     */
    public static class ItemsBean {
        private int bookId;
        private String bookName;
        private String cover;
        private String intro;
        /**
         * Held as a String, not a number, so no numeric parsing or formatting happens here.
         */
        private String nowReadCount;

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

        public String getNowReadCount() {
            return nowReadCount;
        }
    }
}
