package app.discover2;

import app.mvp.EmptyStateView;

import java.util.List;

/**
 * hasMore tells the view whether another page can be requested.
 */
public interface ColumnBookView extends EmptyStateView {
    void onRefreshSuccess(List items, boolean hasMore);
    void onLoadMoreSuccess(List items, boolean hasMore);
}
