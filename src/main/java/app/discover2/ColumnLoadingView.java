package app.discover2;

import app.mvp.Presenter;

/**
 * Presenter contract that adds only the tab load to the base presenter.
 */
public interface ColumnLoadingView extends Presenter {
    void loadTabs();
}
