/*
 * A plain data holder for one book: values sit in private fields read through getters, and in the
 * outer class only coinUnlocked, onBookshelf, progress and percent have setters, so those four are
 * the values callers change after loading. Tags, the banner and the chapter list come as nested
 * TagsBean, DiscoverBannerVO and CataloguesBean objects. No constructor fills anything, so a field
 * the data leaves out stays 0, false or null.
 */
package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

/**
 * Book details from the server (also used for shelf and similar-book lists), plus the local reading
 * progress and unlock state.
 */
public class BookDetailsBean {
    private int bookId;
    private String bookName;
    private String cover;
    private String authorName;
    private String copyrightName;
    private String intro;
    /**
     * state and stateName are kept apart; nothing here derives one from the other, so each holds
     * only what it was given.
     */
    private int state;
    private String stateName;
    private List<String> types;
    private int cid;
    private List<TagsBean> tags;
    private int nowChapter;
    /**
     * nowReadCount, score and rankPercent are held as text, not numbers, so callers get them
     * exactly as received and must parse them to calculate with them.
     */
    private String nowReadCount;
    private String score;
    private int rank;
    private String rankCidName;
    private String rankPercent;
    private DiscoverBannerVO discoverBannerVO;
    /**
     * Read through getIsFree, not isFree; this flag is separate from freeChapter and from each
     * CataloguesBean's own free flags.
     */
    private boolean isFree;
    private int freeChapter;
    private int adTimesPerday;
    private int countAdUnlocked;
    private boolean coinUnlocked;
    private boolean onBookshelf;
    /**
     * progress (int) and percent (double) have independent setters with no range check; nothing
     * keeps them consistent, each holds whatever was last set.
     */
    private int progress;
    private double percent;
    private List<CataloguesBean> catalogues;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCopyrightName() {
        return copyrightName;
    }

    public String getIntro() {
        return intro;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public int getCid() {
        return cid;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public int getNowChapter() {
        return nowChapter;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public String getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public String getRankCidName() {
        return rankCidName;
    }

    public String getRankPercent() {
        return rankPercent;
    }

    /**
     * Null when the data carried no banner, so callers check it before reading cover or cmd.
     */
    public DiscoverBannerVO getDiscoverBannerVO() {
        return discoverBannerVO;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public int getAdTimesPerday() {
        return adTimesPerday;
    }

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }

    public boolean isCoinUnlocked() {
        return coinUnlocked;
    }

    public void setCoinUnlocked(boolean coinUnlocked) {
        this.coinUnlocked = coinUnlocked;
    }

    public boolean isOnBookshelf() {
        return onBookshelf;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it show up here; null when
     * no chapters were supplied.
     */
    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }

    /**
     * A book tag: id and display name.
     */
    public static class TagsBean {
        private int tagId;
        private String tagName;

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * Banner shown on the book page: image and the deep link it opens.
     */
    public static class DiscoverBannerVO {
        private String cover;
        private String cmd;

        public String getCover() {
            return cover;
        }

        public String getCmd() {
            return cmd;
        }
    }
}
