package com.fennolio.novel.base.recharge_fennolio.bean;

/**
 * Google Play purchase JSON; only the obfuscated account id (the server order id) is read.
 */
public class PurchaseBean {
    private String obfuscatedAccountId;

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }
}
