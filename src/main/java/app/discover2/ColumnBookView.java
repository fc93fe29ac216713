/*
 * Empty-state view contract with separate callbacks for the first and later pages of items, each
 * with a hasMore flag.
 */
package app.discover2;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;

import java.util.List;

public interface ColumnBookView extends EmptyStateView {
    void onRefreshSuccess(List<DiscoverItemBean> items, boolean hasMore);
    void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean hasMore);
}
