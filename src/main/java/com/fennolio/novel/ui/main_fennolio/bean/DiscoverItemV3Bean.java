package com.fennolio.novel.ui.main_fennolio.bean;

import java.util.List;

/**
 * One page of discover books and the offset cursor for the next page.
 */
public class DiscoverItemV3Bean {
    private List<DiscoverItemBean> bookInfoItems;
    private Double offset;

    public List<DiscoverItemBean> getBookInfoItems() {
        return bookInfoItems;
    }

    public Double getOffset() {
        return offset;
    }
}
