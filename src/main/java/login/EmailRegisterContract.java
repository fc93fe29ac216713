/*
 * Presenter contract adding one call: register with email, code and password.
 */
package login;

import app.mvp.Presenter;

public interface EmailRegisterContract extends Presenter {

    void registerWithEmail(String emailAddress, String emailCode, String password);


}
