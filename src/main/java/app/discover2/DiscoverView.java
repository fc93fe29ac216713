/*
 * Empty-state view contract for showing new and hot book lists, column details, an empty view or a
 * network error.
 */
package app.discover2;

import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;

import app.mvp.EmptyStateView;

import java.util.List;

public interface DiscoverView extends EmptyStateView {
    void showEmptyView();
    void showNewBooks(List items);
    void showHotBooks(List items);
    void showColumnDetails(DiscoverColumnBean.ColumnDetails items);
    void showNetworkError();
}
