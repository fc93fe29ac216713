package app.mine;

import app.mvp.EmptyStateView;

import java.util.List;

public interface ReadHistoryView extends EmptyStateView {
    void onDelReadHistorySuccess(int bid);

    void onClearReadHistorySuccess();

    /**
     * hasMore false means the last page has been loaded.
     */
    void onRefreshSuccess(List items, boolean hasMore);

    void onLoadMoreSuccess(List items, boolean hasMore);
}
