/*
 * Static helpers that drive a screen's EmptyStateView: they show, hide or fill its error view and
 * show toasts. Each error-view helper does nothing when the screen has no error view, but the
 * EmptyStateView argument itself must not be null.
 */
package app.mvp;

import android.view.View;

import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import app.util.UiUtils;

public abstract class ErrorViews {

    public static void showEmptyError(EmptyStateView emptyStateView) {
        if (emptyStateView.getErrorView() != null) {
            emptyStateView.getErrorView().setVisibility(View.VISIBLE);
            emptyStateView.getErrorView().showMessage2("", "2");
        }
    }

    public static void showEmptyErrorCode(EmptyStateView emptyStateView, int code) {
        if (emptyStateView.getErrorView() != null) {
            emptyStateView.getErrorView().setVisibility(View.VISIBLE);
            // Like showEmptyError, but also passes a numeric code into the view's state.
            emptyStateView.getErrorView().showState("","2",code);
        }
    }
    public static void hideEmptyError(EmptyStateView emptyStateView) {
        if (emptyStateView.getErrorView() != null) {
            // Hides with GONE, so the error view takes no layout space.
            emptyStateView.getErrorView().setVisibility(View.GONE);
        }
    }

    public static void clearErrorView(EmptyStateView emptyStateView) {
        if (emptyStateView.getErrorView() != null) {
            emptyStateView.getErrorView().hideLoading();
        }
    }

    /**
     * For example, code 500 shows the message as a toast, while 10007 stays silent.
     */
    public static void showMessageIfNeeded(EmptyStateView emptyStateView, String message, int code) {
        // these two codes get no message
        switch (code) {
            case 10007:
                break;
            case 1001002:
                break;
            default:
                showMessage(emptyStateView,message);
                break;
        }
    }

    public static void showErrorDetail(EmptyStateView emptyStateView, String message, String status) {
        if (emptyStateView.getErrorView() != null) {
            emptyStateView.getErrorView().setVisibility(View.VISIBLE);
            emptyStateView.getErrorView().showMessage2(message, status);
        }
    }

    public static EmptyErrorView findErrorView(EmptyStateView emptyStateView) {
        return null;
    }

    public static void showMessage(EmptyStateView emptyStateView, String message) {
        UiUtils.showToast(message);
    }

    /**
     * The code is used as a string resource id for the toast text, so it must be a valid resource
     * id.
     */
    public static void showMessageByCode(EmptyStateView emptyStateView, int code) {
        UiUtils.showToastResId(code);
    }
}
