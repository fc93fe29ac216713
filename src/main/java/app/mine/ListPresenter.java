/*
 * Presenter contract for a list with refresh and load-more requests.
 */
package app.mine;

import app.mvp.Presenter;

public interface ListPresenter extends Presenter {
    void refresh();

    void loadMore();
}
