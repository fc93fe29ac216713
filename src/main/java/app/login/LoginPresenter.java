package app.login;

import app.mvp.Presenter;

/**
 * @Description: LoginPresenter 接口
 */
public interface LoginPresenter extends Presenter {

    /**
     * 发送验证码
     *
     * @param email 邮箱
     */
    void sendVerificationCode(String email);

    /**
     * 游客登录
     */
    void loginAsGuest(int type);

    /**
     * 第三方登录
     *
     * @param token      第三方登录的 token
     * @param loginType 登录类型，区分 Google 或 Facebook 登录
     */
    void loginWithThirdParty(String token, int loginType);
}
