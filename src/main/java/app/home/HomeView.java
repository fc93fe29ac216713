/*
 * Declares the home presenter's actions: load the account, send an email record and load popup
 * data.
 */
package app.home;

import app.mvp.Presenter;

public interface HomeView extends Presenter {
    /**
     * 加载账户
     */
    void loadAccount();

    /**
     * 发送邮箱记录
     */
    void sendEmailRecord(String userId,String emailRecordId);

    /**
     * 弹框
     */
    void loadPopWindow();
}
