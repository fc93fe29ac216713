package app.login;

import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.mvp.EmptyStateView;

/**
 * @Description: LoginView 接口
 * 定义登录界面的方法：显示消息、登录成功后的回调等
 */
public interface LoginView extends EmptyStateView {

    /**
     * 显示提示消息
     *
     * @param message 要显示的消息
     */
    void showMessageToast(String message);

    /**
     * 登录成功，携带用户信息
     *
     * @param userInfo 登录后的用户信息
     */
    void onLoginSuccess(LoginResultBean userInfo, int type);
}
