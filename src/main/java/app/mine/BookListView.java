/*
 * Callbacks for a paged auto-unlock list: refresh and load-more pages with a has-more flag, and
 * the cid of a switched item.
 */
package app.mine;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.mine_fennolio.bean.AutoUnlockConfigBean;

import java.util.List;

public interface BookListView extends EmptyStateView {
    void onRefreshSuccess(List<AutoUnlockConfigBean> items , boolean hasMore );
    void onLoadMoreSuccess(List<AutoUnlockConfigBean> items , boolean hasMore );
    void onSwitchAutoUnlockSuccess(int cid);
}
