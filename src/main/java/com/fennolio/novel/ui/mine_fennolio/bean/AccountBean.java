/*
 * Read-only account snapshot covering profile, two separate VIP kinds, balances, and whether the
 * user is an author. Nothing in this class assigns a field, so each getter returns the Java
 * default unless the object was filled from outside.
 */
package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * The user's account: profile, VIP state and balances.
 */
public class AccountBean {
    private int userId;
    private String nickname;
    private String avatar;
    private int gender;
    private String birthday;
    private String email;
    private String contactEmail;
    private boolean emailRegister;
    private String phone;
    /**
     * Each VIP kind has a flag and its own long expiry value. The flag is stored separately, so it
     * is not derived from the expiry here.
     */
    private boolean vip;
    private long vipExpireAt;
    private boolean coinVip;
    private long coinVipExpireAt;
    /**
     * coin, bonus and freePass are ints that default to 0 when no value is set.
     */
    private int coin;
    private int bonus;
    private int freePass;
    private int todayTotal;
    private boolean author;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public boolean isEmailRegister() {
        return emailRegister;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipExpireAt() {
        return vipExpireAt;
    }

    public boolean isCoinVip() {
        return coinVip;
    }

    public long getCoinVipExpireAt() {
        return coinVipExpireAt;
    }

    public int getCoin() {
        return coin;
    }

    public int getBonus() {
        return bonus;
    }

    public int getFreePass() {
        return freePass;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public boolean isAuthor() {
        return author;
    }
}
