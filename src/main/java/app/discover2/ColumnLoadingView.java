package app.discover2;

import app.mvp.Presenter;

/**
 * Presenter contract that adds only a loading hook to the base presenter.
 */
public interface ColumnLoadingView extends Presenter {
    void showLoading();
}
