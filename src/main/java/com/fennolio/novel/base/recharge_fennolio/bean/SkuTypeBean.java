/*
 * Pairs a product id with a flag that says whether the product supports subscription, and exposes
 * both through getters and setters.
 */
package com.fennolio.novel.base.recharge_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/*
*Abstract:订阅类型实体类
*
*/
public class SkuTypeBean implements ViewBean {
    /**
     * Fixed serialization id for this class.
     */
    private static final long serialVersionUID = -1434286269333780094L;
    private String productId;
    /**
     * supportSubs is false until setSupportSubs is called.
     */
    private boolean supportSubs;        //是否支持订阅

    public String getProductId() {
        return productId;
    }

    public boolean isSupportSubs() {
        return supportSubs;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSupportSubs(boolean supportSubs) {
        this.supportSubs = supportSubs;
    }

    @Override
    public String toString() {
        return "SkuTypeBean{" +
                "productId='" + productId + '\'' +
                ", supportSubs=" + supportSubs +
                '}';
    }
}
