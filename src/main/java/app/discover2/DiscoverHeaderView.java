package app.discover2;

import app.mvp.Presenter;

/**
 * Presenter contract for a paged list: refresh from the first page, or load the next one.
 */
public interface DiscoverHeaderView extends Presenter {
    void loadMore();
    void refresh();
}
