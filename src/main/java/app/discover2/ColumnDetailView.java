/*
 * Adds refresh and loadMore calls to the Presenter contract it extends.
 */
package app.discover2;

import app.mvp.Presenter;

public interface ColumnDetailView extends Presenter {

    void refresh();

    void loadMore();

}
