/*
 * Callbacks for the reading-history list: a deleted entry's id, clearing, and refresh or load-more
 * pages with a has-more flag.
 */
package app.mine;

import app.mvp.EmptyStateView;

import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;

import java.util.List;

public interface ReadHistoryView extends EmptyStateView {
    void onDelReadHistorySuccess(int bid);

    void onClearReadHistorySuccess();

    void onRefreshSuccess(List<ReadHistoryBean> items, boolean hasMore);

    void onLoadMoreSuccess(List<ReadHistoryBean> items, boolean hasMore);
}
