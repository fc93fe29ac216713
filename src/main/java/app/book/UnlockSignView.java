/*
 * Callback that receives a sign string to show.
 */
package app.book;

import app.mvp.Presenter;

public interface UnlockSignView extends Presenter {
    void showSign(String sign);
}
