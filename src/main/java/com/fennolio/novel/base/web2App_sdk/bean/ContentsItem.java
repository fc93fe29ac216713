/*
 * Holds one content line item: an integer quantity plus category, price and product id strings.
 * All four are set by the constructor and can be changed through setters.
 */
package com.fennolio.novel.base.web2App_sdk.bean;

public class ContentsItem {
    private  int quantity;
    private String category;
    /**
     * The price is kept as a string, so no numeric format or currency is enforced here.
     */
    private String itemPrice;
    private String productId;

    /**
     * Arguments are stored as given and none are checked, so a null string or a negative quantity
     * is kept.
     */
    public ContentsItem(int quantity,String category,String itemPrice,String productId){
        this.quantity = quantity;
        this.category = category;
        this.itemPrice = itemPrice;
        this.productId = productId;
    }
    public String getCategory() {
        return category;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * String fields print inside single quotes and quantity does not, e.g. quantity=2,
     * category='x'.
     */
    @Override
    public String toString() {
        return "ContentsItem{" +
                "quantity=" + quantity +
                ", category='" + category + '\'' +
                ", itemPrice='" + itemPrice + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }
}
