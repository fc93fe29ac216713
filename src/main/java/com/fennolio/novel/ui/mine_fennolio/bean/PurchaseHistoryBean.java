/*
 * One membership purchase record. Its buy, effective and expiry times are longs, and its price is
 * a String kept as text.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * A membership purchase record.
 */
public class PurchaseHistoryBean implements ViewBean {
    /**
     * All fields are private with getters only, so a record cannot be changed after it is filled.
     */
    private String name;
    private String price;
    private int payType;
    private String orderNo;
    private long buyTime;
    private long effectiveTime;
    private long expireTime;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
