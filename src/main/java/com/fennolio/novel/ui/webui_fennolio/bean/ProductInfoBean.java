/*
 * Mutable holder for seven product values that one part of the code fills through setters and
 * another reads through getters. No setter validates or converts its argument, so unset fields
 * keep Java defaults: 0 for the ints and null for the strings.
 */
package com.fennolio.novel.ui.webui_fennolio.bean;

public class ProductInfoBean {

    private int type;
    private int chargeType;
    private String typeName;
    private String productId;
    /**
     * The price stays text, so callers must parse it themselves before doing arithmetic.
     */
    private String price;
    private int coinValue;

    public int getBonusValue() {
        return bonusValue;
    }

    public void setBonusValue(int bonusValue) {
        this.bonusValue = bonusValue;
    }

    /**
     * Though declared after its accessors, bonusValue is an ordinary field and appears last in
     * toString.
     */
    private int bonusValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCoinValue() {
        return coinValue;
    }

    public void setCoinValue(int coinValue) {
        this.coinValue = coinValue;
    }

    @Override
    public String toString() {
        // Strings are printed in single quotes, so an unset typeName shows as typeName='null'.
        return "ProductInfoBean{" +
                "type=" + type +
                ", chargeType=" + chargeType +
                ", typeName='" + typeName + '\'' +
                ", productId='" + productId + '\'' +
                ", price='" + price + '\'' +
                ", coinValue=" + coinValue +
                ", bonusValue=" + bonusValue +
                '}';
    }
}
