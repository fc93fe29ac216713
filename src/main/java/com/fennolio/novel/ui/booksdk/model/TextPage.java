/*
 * Holds the data for one laid-out reader page: its kind, title, text lines and height, the book
 * and chapter it belongs to, its display progress, and the price and ad fields read when the page
 * gates content. Every field is a plain mutable property, except getContent, which joins the line
 * texts into one string.
 */
package com.fennolio.novel.ui.booksdk.model;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class TextPage {
    /**
     * Takes a TextPageType constant. The annotation only guides lint, so the stored int itself is
     * not range-checked.
     */
    @TextPageType
    private int type;

    private String title;

    private List<TextLine> lines;

    private int height;

    private int titleLines;
    private int position;

    private int bookId;
    private int chapter;
    //本页文章的展示进度
    private String progress;
    private double percent;

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public void setLines(List<TextLine> lines) {
        this.lines = lines;
    }

    public int getType() {
        return type;
    }

    public void setType(@TextPageType int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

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

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    /**
     * Returns "" when lines is null or empty. Otherwise it appends each line's text followed by
     * one space, so the result always ends in a space. For example, lines "Hello" and "world" give
     * "Hello world ".
     */
    public String getContent() {
        if (CollectionUtils.isEmpty(lines)) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (TextLine line: lines) {
            stringBuilder.append(line.getText()).append(" ");
        }
        return stringBuilder.toString();
    }

    /**
     * discount and onlyCoin are boxed and start as false. Their setters accept null, and
     * isDiscount/isOnlyCoin then return null, which throws if a caller unboxes it into a boolean.
     */
    private Boolean discount = false;
    private int needCoin;
    private int needBonus;
    private Boolean onlyCoin = false;
    private int needPassCard;

    public int getNeedPassCard() {
        return needPassCard;
    }

    public void setNeedPassCard(int needPassCard) {
        this.needPassCard = needPassCard;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getNeedBonus() {
        return needBonus;
    }

    public void setNeedBonus(int needBonus) {
        this.needBonus = needBonus;
    }

    /**
     * Primitive flag, false until setInAds is called.
     */
    private boolean inAds;


    public boolean isInAds() {
        return inAds;
    }

    public void setInAds(boolean inAds) {
        this.inAds = inAds;
    }

    public Boolean isDiscount() {
        return discount;
    }

    public void setDiscount(Boolean discount) {
        this.discount = discount;
    }

    public Boolean isOnlyCoin() {
        return onlyCoin;
    }

    public void setOnlyCoin(Boolean onlyCoin) {
        this.onlyCoin = onlyCoin;
    }

    /**
     * Kept apart from lines and not used by getContent.
     */
    private String previewContent;

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }
}
