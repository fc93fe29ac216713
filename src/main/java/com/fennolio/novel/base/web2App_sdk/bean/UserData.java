/*
 * Holds identifying data about the client: IP address, user agent, external ids, emails, and the
 * fbc and fbp strings. Every field has an empty default, so an unset field reads as "" or an empty
 * list. Getters and setters pass values through unchanged.
 */
package com.fennolio.novel.base.web2App_sdk.bean;

import java.util.Collections;
import java.util.List;

public class UserData {
    private String clientIpAddress = "";                  //当前的公网IP
    private String clientUserAgent = "";                  //带版本号等信息的UA
    /**
     * externalIds and emails start as Collections.emptyList(), which cannot be modified. Replace
     * them through their setters instead of adding to the returned lists.
     */
    private List<String> externalIds = Collections.emptyList();  //上报给pixel的用户唯一id
    /**
     * The single externalId is kept apart from the externalIds list, and nothing here keeps the
     * two in step.
     */
    private String externalId = "";                       //用户唯一id
    private List<String> emails = Collections.emptyList();       //用户邮箱
    /**
     * em is a single string stored beside the emails list, and the two are not synced either.
     */
    private String em = "";
    private String fbc = "";                               //_fbc or fbclid url

    public String getClientIpAddress() {
        return clientIpAddress;
    }

    public String getClientUserAgent() {
        return clientUserAgent;
    }

    public String getEm() {
        return em;
    }

    public List<String> getEmails() {
        return emails;
    }

    public String getExternalId() {
        return externalId;
    }

    public List<String> getExternalIds() {
        return externalIds;
    }

    public String getFbc() {
        return fbc;
    }

    public String getFbp() {
        return fbp;
    }

    /**
     * Although it is declared after the getters, fbp is initialised with the other fields when the
     * object is built, so getFbp always sees at least "".
     */
    private String fbp = "";

    public void setClientIpAddress(String clientIpAddress) {
        this.clientIpAddress = clientIpAddress;
    }

    public void setClientUserAgent(String clientUserAgent) {
        this.clientUserAgent = clientUserAgent;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public void setEmails(List<String> emails) {
        this.emails = emails;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setExternalIds(List<String> externalIds) {
        this.externalIds = externalIds;
    }

    public void setFbc(String fbc) {
        this.fbc = fbc;
    }

    public void setFbp(String fbp) {
        this.fbp = fbp;
    }

    @Override
    public String toString() {
        return "UserData{" +
                "clientIpAddress='" + clientIpAddress + '\'' +
                ", clientUserAgent='" + clientUserAgent + '\'' +
                ", externalIds=" + externalIds +
                ", externalId='" + externalId + '\'' +
                ", emails=" + emails +
                ", em='" + em + '\'' +
                ", fbc='" + fbc + '\'' +
                ", fbp='" + fbp + '\'' +
                '}';
    }
}
