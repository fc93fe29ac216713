/*
 * Carries a URL, name, unzip code, chapter number, crc value, encrypt version and unlock type as
 * private fields with getters and setters, and does no work on them.
 */
package com.fennolio.novel.ui.booksdk.bean;

import com.fennolio.novel.base.bean.ViewBean;

public class ZipUrlBean implements ViewBean {

    private String url;
    private String name;
    private String unzipCode;
    private int chapter;
    private long crc;
    private int encryptVersion;
    /**
     * This is a boxed Integer, unlike the other numeric fields, so it can be null when unset.
     * getUnlockType then returns null, and assigning that result to an int throws
     * NullPointerException.
     */
    private Integer unlockType;

    public int getChapter() {
        return chapter;
    }

    public long getCrc() {
        return crc;
    }

    public int getEncryptVersion() {
        return encryptVersion;
    }

    public String getName() {
        return name;
    }

    public Integer getUnlockType() {
        return unlockType;
    }

    public String getUnzipCode() {
        return unzipCode;
    }

    public String getUrl() {
        return url;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setCrc(long crc) {
        this.crc = crc;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnlockType(Integer unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnzipCode(String unzipCode) {
        this.unzipCode = unzipCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
