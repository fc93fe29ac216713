/*
 * One chapter's entry: bookId, chapter and name are public fields that can be read and written
 * directly, while the unlock flags and costs sit behind accessors; every field but name has a
 * setter, so name changes only through the public field.
 */
package com.fennolio.novel.ui.booksdk.bean;

/**
 * One catalogue (chapter) entry; also the catalogues_bean row read and written by
 * CatalogBeanDao_Impl, so the field names are the column names.
 */
public class CataloguesBean {
    /**
     * Public so they can be reached without the accessors; the bookId and chapter setters write
     * these same fields.
     */
    public int bookId;
    public int chapter;
    public String name;
    /**
     * isFree and isFreeChapter are two independent flags with their own accessors; setting one
     * never changes the other.
     */
    private boolean isFree;
    private boolean isChecked;
    private boolean isFreeChapter;
    /**
     * needBonus, needCoin and needPassCard start at 0, and their setters store any int given,
     * negative included, without a check.
     */
    private int needBonus;
    private int needCoin;
    private int needPassCard;
    private int unlockType;
    private String previewContent;
    private boolean onlyCoin;
    private boolean discount;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isFreeChapter() {
        return isFreeChapter;
    }

    public void setFreeChapter(boolean isFreeChapter) {
        this.isFreeChapter = isFreeChapter;
    }

    public int getNeedBonus() {
        return needBonus;
    }

    public void setNeedBonus(int needBonus) {
        this.needBonus = needBonus;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getNeedPassCard() {
        return needPassCard;
    }

    public void setNeedPassCard(int needPassCard) {
        this.needPassCard = needPassCard;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    /**
     * These boolean accessors use the get prefix (getOnlyCoin, getDiscount) rather than is, unlike
     * isFree and isChecked.
     */
    public boolean getOnlyCoin() {
        return onlyCoin;
    }

    public void setOnlyCoin(boolean onlyCoin) {
        this.onlyCoin = onlyCoin;
    }

    public boolean getDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }
}
