/*
 * Presenter contract for the discover list: full reload and next-page loading.
 */
package app.novel.discover;

import app.mvp.Presenter;

public interface DiscoverContract extends Presenter {

    void refresh();

    void loadMore();
}
