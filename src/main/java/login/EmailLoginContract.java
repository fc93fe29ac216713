/*
 * Presenter contract adding one call: log in with email, code and password.
 */
package login;

import app.mvp.Presenter;

public interface EmailLoginContract extends Presenter {

    void loginWithEmail(String emailAddress, String emailCode, String password);


}
