package com.fennolio.novel.ui.webui_fennolio.bean;

/**
 * Order request from a web page; the product to buy is in value.
 */
public class H5OrderInfoBean {
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    /**
     * The product to buy: type, name, store id and price text.
     */
    public static class ValueBean {
        private int type;
        private String typeName;
        private String productId;
        private String price;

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
    }
}
