/*
 * Callbacks for a registration screen: failure with code and message, or success carrying the
 * LoginResultBean.
 */
package login;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

public interface RegisterView extends EmptyStateView {

    void onRegisterFailed(int code, String message);

    void onRegisterSuccess(LoginResultBean loginBean);
}
