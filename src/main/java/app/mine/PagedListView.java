package app.mine;

import app.mvp.EmptyStateView;

import java.util.List;

public interface PagedListView extends EmptyStateView {
    /**
     * The presenters pass hasMore as true when the page filled pageSize.
     */
    void onRefreshSuccess(List items, boolean hasMore);

    void onLoadMoreSuccess(List items, boolean hasMore);
}
