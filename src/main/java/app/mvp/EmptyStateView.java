/*
 * Contract a screen implements so presenters can show toasts, a loading dialog and an empty or
 * error view, and can reach that error view directly.
 */
package app.mvp;

import androidx.annotation.StringRes;

import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

public interface EmptyStateView {
    void showMessage(String message);
    void showMessage(String message, int code);
    void showMessage(@StringRes int textResId);
    void showLoadingDialog();
    void hideLoadingDialog();
    void showEmptyErrorView(String text,String code);
    void hideEmptyErrorView();
    EmptyErrorView getErrorView();
}
