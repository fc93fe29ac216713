package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

/**
 * Recommendations shown at the end of a book; only the list size is read.
 */
public class RecommendData {
    private List<LastReadRecommend.LastReadRecommendItem> items;

    public List<LastReadRecommend.LastReadRecommendItem> getItems() {
        return items;
    }
}
