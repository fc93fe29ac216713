/*
 * Collects the content, money and order fields that describe one tracked event. Text fields
 * default to "", so a field that was never set reads as empty rather than null. contents is the
 * one exception, and numItems starts at 1.
 */
package com.fennolio.novel.base.web2App_sdk.bean;

import java.util.Collections;
import java.util.List;

public class CustomData {

    private String contentCategory = "";
    private String contentName = "";
    /**
     * Collections.emptyList() cannot be modified, so callers must replace it through setContentIds
     * rather than add to the list that getContentIds returns.
     */
    private List<String> contentIds = Collections.emptyList();
    /**
     * This field has no default, so getContents returns null until setContents is called.
     */
    private List<ContentsItem> contents;
    private String contentType = "";
    private String currency = "";
    /**
     * The value is a string, so an amount keeps whatever formatting the caller gave it.
     */
    private String value = "";
    private String orderId = "";
    /**
     * Starts at 1 rather than 0.
     */
    private int numItems = 1;
    private String status = "";

    public String getContentCategory() {
        return contentCategory;
    }

    public List<String> getContentIds() {
        return contentIds;
    }

    public String getContentName() {
        return contentName;
    }

    public String getContentType() {
        return contentType;
    }

    public List<ContentsItem> getContents() {
        return contents;
    }

    public String getCurrency() {
        return currency;
    }

    public int getNumItems() {
        return numItems;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    /**
     * Setters store the passed reference directly, so passing null replaces the empty default with
     * null.
     */
    public void setContentIds(List<String> contentIds) {
        this.contentIds = contentIds;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContents(List<ContentsItem> contents) {
        this.contents = contents;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNumItems(int numItems) {
        this.numItems = numItems;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * numItems is printed in quotes like the string fields, e.g. numItems='1'.
     */
    @Override
    public String toString() {
        return "CustomData{" +
                "contentCategory='" + contentCategory + '\'' +
                ", contentName='" + contentName + '\'' +
                ", contentIds=" + contentIds +
                ", contents=" + contents +
                ", contentType='" + contentType + '\'' +
                ", currency='" + currency + '\'' +
                ", value='" + value + '\'' +
                ", orderId='" + orderId + '\'' +
                ", numItems='" + numItems + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
