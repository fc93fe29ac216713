package com.fennolio.novel.ui.main_fennolio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Discover list row: the column's layout type as item type, its span size and details.
 */
public class DiscoverColumnMultiItem implements MultiItemEntity {
    private int itemType;
    private int spanSize;
    private DiscoverColumnBean.ColumnDetails columnDetails;

    public DiscoverColumnMultiItem(int itemType, int spanSize,
                                   DiscoverColumnBean.ColumnDetails columnDetails) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.columnDetails = columnDetails;
    }

    public int getItemType() {
        return itemType;
    }

    public DiscoverColumnBean.ColumnDetails getColumnDetails() {
        return columnDetails;
    }
}
