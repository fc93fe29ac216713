/*
 * Contract for reading the user token and login state, and for storing a login result.
 */
package com.fennolio.novel.ui.login_fennolio.bean;

public interface IAccountState {

    String getUserToken();

    boolean isLogin();

    void saveAccountInfo(LoginResultBean loginResultBean, boolean flag);
}
