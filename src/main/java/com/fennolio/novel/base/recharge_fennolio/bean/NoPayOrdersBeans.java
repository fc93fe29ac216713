/*
 * Wraps a list of orders, each entry holding an order id, purchase data and a product id as
 * strings. The wrapper and its nested entry class both implement Serializable, so the list can
 * travel as one object.
 */
package com.fennolio.novel.base.recharge_fennolio.bean;

import java.io.Serializable;
import java.util.List;

public class NoPayOrdersBeans implements Serializable {

    private List<NoPayOrdersBean> noPayOrdersBeanList;

    public static class NoPayOrdersBean implements Serializable{
        private String productId;
        private String kOrderId;
        private String purchaseData;

        /**
         * Only the order id and purchase data are taken here, so productId stays null until
         * setProductId is called.
         */
        public NoPayOrdersBean(String kOrderId, String purchaseData){
            this.kOrderId = kOrderId;
            this.purchaseData = purchaseData;
        }

        /**
         * getOrderId and setOrderId read and write the kOrderId field.
         */
        public String getOrderId() {
            return kOrderId;
        }

        public String getProductId() {
            return productId;
        }

        public String getPurchaseData() {
            return purchaseData;
        }

        public void setOrderId(String orderId) {
            this.kOrderId = orderId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPurchaseData(String purchaseData) {
            this.purchaseData = purchaseData;
        }
    }

    public List<NoPayOrdersBean> getNoPayOrdersBeanList() {
        return noPayOrdersBeanList;
    }

    public void setNoPayOrdersBeanList(List<NoPayOrdersBean> noPayOrdersBeanList) {
        this.noPayOrdersBeanList = noPayOrdersBeanList;
    }

    /**
     * The list reference is stored as passed, so later changes made by the caller show up here.
     */
    public NoPayOrdersBeans(List<NoPayOrdersBean> noPayOrdersBeanList) {
        this.noPayOrdersBeanList = noPayOrdersBeanList;
    }

    /**
     * Entries have no toString of their own, so each one prints as the default class-name-and-hash
     * text.
     */
    @Override public String toString(){
        return  "NoPayOrdersBeans{" +
                "noPayOrdersBeanList=" + noPayOrdersBeanList +
                '}';
    }
}
