/*
 * Coin store data: a list of products and a flag read through isIsFirstBuy, a name that comes from
 * the field isFirstBuy.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

import java.util.List;

/**
 * Coin products for sale and whether the user has never bought one.
 */
public class ProductData {
    private boolean isFirstBuy;
    private List<ItemsBean> items;

    public boolean isIsFirstBuy() {
        return isFirstBuy;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A coin product: store id, price text, coins, extras and label.
     */
    public static class ItemsBean {
        /**
         * The price and handselCoins fields are Strings and are shown as given. baseCoins and
         * handselRatio are ints.
         */
        private int type;
        private String typeName;
        private String productId;
        private String price;
        private int baseCoins;
        private String handselCoins;
        private int handselRatio;
        private String bonusValue;
        /**
         * Null when a product has no label.
         */
        private String tag;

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

        public int getBaseCoins() {
            return baseCoins;
        }

        public String getHandselCoins() {
            return handselCoins;
        }

        public int getHandselRatio() {
            return handselRatio;
        }

        public String getBonusValue() {
            return bonusValue;
        }

        public String getTag() {
            return tag;
        }
    }
}
