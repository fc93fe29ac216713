package app.novel.discover;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;

import java.util.List;

/**
 * Callbacks the discover presenter fills: first-page and appended results, each with a flag saying
 * whether another page may exist.
 */
public interface DiscoverView extends EmptyStateView {

    void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean hasMore);

    void onRefreshSuccess(List<DiscoverItemBean> items, boolean hasMore);
}
