/*
 * Presenter contract with two calls to show and dismiss a dialog.
 */
package app.mine;

import app.mvp.Presenter;

public interface DialogView extends Presenter {
    void showDialog();

    void dismissDialog();
}
