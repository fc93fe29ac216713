/*
 * Holds a product's localized price amount and its price unit as two public strings, both set by
 * the constructor.
 */
package com.fennolio.novel.base.recharge_fennolio.bean;

//该类用于存储本地化价格，如：美元，欧元，日元等等
public class LocalPriceBean {

    public String pLocalPrice;//产品的本地化价格金额
    public String pLocalUnit;//产品的本地化价格单位
    public LocalPriceBean(String pLocalPrice, String pLocalUnit){
        this.pLocalPrice = pLocalPrice;
        this.pLocalUnit = pLocalUnit;
    }
}
