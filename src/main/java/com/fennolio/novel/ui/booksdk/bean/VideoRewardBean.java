/*
 * Holds reward data in private fields with getters and setters and no logic of its own.
 */
package com.fennolio.novel.ui.booksdk.bean;

public class VideoRewardBean {
    private String award;
    private int awardType;
    private int countAdUnlocked;
    /**
     * The accessors for this field are named getExpiredAt and setExpiredAt, so the bean property
     * is expiredAt rather than expireAt.
     */
    private long expireAt;
    private int noAdCountDown;
    /**
     * This is an int while expireAt is a long, so the two expiry values are held with different
     * ranges.
     */
    private int noAdExpireAt;

    public String getAward() { return award; }

    public int getAwardType() { return awardType; }

    public int getCountAdUnlocked() { return countAdUnlocked; }

    public long getExpiredAt() { return expireAt; }

    public int getNoAdCountDown() { return noAdCountDown; }

    public int getNoAdExpireAt() { return noAdExpireAt; }

    public void setAward(String award) { this.award = award; }

    public void setAwardType(int awardType) { this.awardType = awardType; }

    public void setCountAdUnlocked(int countAdUnlocked) { this.countAdUnlocked = countAdUnlocked; }

    public void setExpiredAt(long expireAt) { this.expireAt = expireAt; }

    public void setNoAdCountDown(int noAdCountDown) { this.noAdCountDown = noAdCountDown; }

    public void setNoAdExpireAt(int noAdExpireAt) { this.noAdExpireAt = noAdExpireAt; }
}
