package com.fennolio.novel.ui.main_fennolio.bean;

/**
 * Hot search / recommend data for the search page.
 */
public class SearchHotV2Bean {
    private DiscoverModel.Items items;

    public DiscoverModel.Items getItems() {
        return items;
    }
}
