/*
 * Keeps a list of unfinished orders as one JSON document in preferences under NO_COMPLETE_ORDER.
 * startCheckBilling reads it, appends an order and writes it back. payComplete removes a finished
 * order and writes the rest back. getNotCheckedBillingList parses it. Each change is a full
 * read-modify-write of the stored text, and nothing stored means there is no list.
 */
package com.fennolio.novel.base.recharge_fennolio;

import com.blankj.utilcode.util.GsonUtils;
import com.fennolio.novel.base.recharge_fennolio.bean.NoPayOrdersBeans;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsCache;

/**
 * 描述：记录没完成的订单
 */
public class NoCompleteOrderManager {
    private static final String NO_COMPLETE_ORDER = "not_completed_order";

    /**
     * 构建订单
     *
     */
    private static NoPayOrdersBeans.NoPayOrdersBean buildParOrder(String orderId, String purchaseData, String trialTo) {
        try {
            // The setters repeat the id and data given to the constructor, and the product id
            // field receives trialTo.
            NoPayOrdersBeans.NoPayOrdersBean bean = new NoPayOrdersBeans.NoPayOrdersBean(orderId, purchaseData);
            bean.setOrderId(orderId);
            bean.setPurchaseData(purchaseData);
            bean.setProductId(trialTo);
            return bean;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 读取订单
     */
    public static NoPayOrdersBeans getNotCheckedBillingList() {
        try {
            // Returns null both when nothing is stored and when parsing throws, so callers cannot
            // tell the two cases apart.
            String noPayOrderList = PrefsCache.getStringDefault(NO_COMPLETE_ORDER, null);
            if (noPayOrderList == null) {
                return null;
            }
            new StringBuilder().append("读取订单:").append(GsonUtils.fromJson(noPayOrderList, NoPayOrdersBeans.class));
            return GsonUtils.fromJson(noPayOrderList, NoPayOrdersBeans.class);
        } catch (Exception e) {
            new StringBuilder().append("订单本地缓存异常：").append(e.toString());
        }
        return null;
    }


    /**
     * 支付完成后标记订单
     *
     * @param orderId
     */
    public static void payComplete(String orderId) {
        NoPayOrdersBeans noPayOrdersBeans = getNotCheckedBillingList();
        if (noPayOrdersBeans != null) {
            // Only the first order with a matching id is removed. Returning right after the
            // removal also ends the loop before the for-each iterator sees the changed list.
            for (NoPayOrdersBeans.NoPayOrdersBean bean : noPayOrdersBeans.getNoPayOrdersBeanList()) {
                if (orderId.equals(bean.getOrderId())) {
                    noPayOrdersBeans.getNoPayOrdersBeanList().remove(bean);
                    new StringBuilder().append("删除对应本地订单: ").append(orderId);
                    PrefsCache.put(NO_COMPLETE_ORDER, GsonUtils.toJson(noPayOrdersBeans));
                    return;
                }
            }
        } else {
            // Only a missing list reaches this branch. A stored list that lacks the id falls
            // through the loop silently.
            new StringBuilder().append("没有找到对应本地订单: ").append(orderId);
        }
    }


    /**
     * 订单为空时需要去创建订单
     * 逻辑步骤:判空-构造订单-存入
     *
     * @param orderId
     * @param purchaseData
     * @param trialTo
     */
    public static void startCheckBilling(String orderId, String purchaseData, String trialTo) {
        // Any null argument makes this a no-op, so nothing is stored.
        if (orderId == null || purchaseData == null || trialTo == null) {
            return;
        }
        try {
            NoPayOrdersBeans.NoPayOrdersBean bean = buildParOrder(orderId, purchaseData, trialTo);
            NoPayOrdersBeans noPayOrdersBeans = getNotCheckedBillingList();
            // Handles three cases: no stored document, a document with a list, and a document
            // whose list is null. Each ends with the new order in the list. There is no duplicate
            // check, so the same orderId can be stored twice.
            if (noPayOrdersBeans == null) {
                List<NoPayOrdersBeans.NoPayOrdersBean> noPayOrdersBeanList = new ArrayList<>();
                noPayOrdersBeanList.add(bean);
                noPayOrdersBeans = new NoPayOrdersBeans(noPayOrdersBeanList);
            } else if (noPayOrdersBeans.getNoPayOrdersBeanList() != null) {
                noPayOrdersBeans.getNoPayOrdersBeanList().add(bean);
            } else {
                List<NoPayOrdersBeans.NoPayOrdersBean> noPayOrdersBeanList = new ArrayList<>();
                noPayOrdersBeanList.add(bean);
                noPayOrdersBeans.setNoPayOrdersBeanList(noPayOrdersBeanList);
            }
            PrefsCache.put(NO_COMPLETE_ORDER, GsonUtils.toJson(noPayOrdersBeans));
            new StringBuilder().append("存入订单:").append(GsonUtils.toJson(noPayOrdersBeans));
        } catch (Exception e) {
            new StringBuilder().append("订单本地缓存异常：").append(e.toString());
        }
    }
}
