/*
 * A VIP plan for display. Every server-side field is read-only. The selected flag is the only
 * mutable state, and it lets a list mark the chosen plan.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * A VIP membership plan, with the local selected state.
 */
public class VIPInfoListModel implements ViewBean {
    private int type;
    private String typeName;
    private String productId;
    /**
     * The current price, the original price and the coin amounts are Strings, so they are shown as
     * given rather than computed.
     */
    private String price;
    private String originalPrice;
    private int days;
    private String totalCoinValue;
    private String onceCoinValue;
    private String dayCoinValue;
    private String tag;
    /**
     * Starts as false. Only setSelected changes it.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getDays() {
        return days;
    }

    public String getTotalCoinValue() {
        return totalCoinValue;
    }

    public String getOnceCoinValue() {
        return onceCoinValue;
    }

    public String getDayCoinValue() {
        return dayCoinValue;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
