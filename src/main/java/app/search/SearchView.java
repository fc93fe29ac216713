/*
 * Empty-state view contract for search: hints, first and later result pages with a hasMore flag,
 * feedback success, and the recommend and hot-word lists.
 */
package app.search;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.main_fennolio.bean.DiscoverModel;
import com.fennolio.novel.ui.search_fennolio.bean.SearchBookBean;
import com.fennolio.novel.ui.search_fennolio.bean.SearchHintBean;

import java.util.List;

public interface SearchView extends EmptyStateView {
    void onSearchHintSuccess(List<SearchHintBean> items);
    void onSearchBookSuccess(List<SearchBookBean> items, boolean hasMore);
    void onLoadMoreSearchBookSuccess(List<SearchBookBean> items, boolean hasMore);
    void onFeedbackSuccess();
    /**
     * Either list may be null: books when the recommend request fails, bookInfoItems when the
     * hot-word request fails.
     */
    void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> books, List<DiscoverModel.Items.InnerItems> bookInfoItems);
}
