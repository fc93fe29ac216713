package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

/**
 * Books recommended after finishing (or failing to find) a book.
 */
public class LastReadRecommend {
    private List<LastReadRecommendItem> items;

    public List<LastReadRecommendItem> getItems() {
        return items;
    }

    /**
     * A recommended book: id, name, cover, intro and tags.
     */
    public static class LastReadRecommendItem {
        private int bookId;
        private String bookName;
        private String cover;
        private String intro;
        private List<BookDetailsBean.TagsBean> tags;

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

        public List<BookDetailsBean.TagsBean> getTags() {
            return tags;
        }
    }
}
