package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * The user's profile; only the email is read.
 */
public class ProfileBean {
    private String email;

    public String getEmail() {
        return email;
    }
}
