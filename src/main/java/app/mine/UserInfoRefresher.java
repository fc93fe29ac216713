/*
 * Presenter with a single action that reloads the user's account info.
 */
package app.mine;

import app.mvp.Presenter;

public interface UserInfoRefresher extends Presenter {
    void loadUserInfo();
}
