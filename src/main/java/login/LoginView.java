/*
 * Callbacks a login screen receives: failure with code and message, or success.
 */
package login;

import app.mvp.EmptyStateView;

public interface LoginView extends EmptyStateView {

    void onLoginFailed(int code, String message);

    void onLoginSuccess();

}
