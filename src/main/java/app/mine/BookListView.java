package app.mine;

import app.mvp.EmptyStateView;

import java.util.List;

public interface BookListView extends EmptyStateView {
    /**
     * hasMore false means there are no further pages to load.
     */
    void onRefreshSuccess(List<?> items , boolean hasMore );
    void onLoadMoreSuccess(List<?> items , boolean hasMore );
    void onSwitchAutoUnlockSuccess(int cid);
}
