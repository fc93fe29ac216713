/*
 * View contract for a purchase history list, receiving either a first page or a further page plus
 * a flag for more.
 */
package app.mine;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.mine_fennolio.bean.PurchaseHistoryBean;

import java.util.List;

public interface PagedListView extends EmptyStateView {
    void onRefreshSuccess(List<PurchaseHistoryBean> items, boolean hasMore);

    void onLoadMoreSuccess(List<PurchaseHistoryBean> items, boolean hasMore);
}
