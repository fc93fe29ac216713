/*
 * Serializable data holder for a login response: avatar, nickname, token, user id, award bonus and
 * a registration flag, each with a plain getter and setter. None of the setters validates its
 * input. The strings stay null and the ints stay 0 until they are set.
 */
package com.fennolio.novel.ui.login_fennolio.bean;

import java.io.Serializable;

public class LoginResultBean implements Serializable {
    private String avatar;
    private int awardBonus;
    /**
     * The accessors for this field are isRegister() and setRegister(boolean), so in bean terms the
     * property is named "register".
     */
    private boolean isRegister;
    private String nickname;
    private String token;
    private int userId;

    public String getAvatar() {
        return this.avatar;
    }

    public int getAwardBonus() {
        return this.awardBonus;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getToken() {
        return this.token;
    }

    public int getUserId() {
        return this.userId;
    }

    public boolean isRegister() {
        return this.isRegister;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAwardBonus(int awardBonus) {
        this.awardBonus = awardBonus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
