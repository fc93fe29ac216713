package app.search;

import app.mvp.EmptyStateView;

import java.util.List;

public interface SearchView extends EmptyStateView {
    void onSearchHintSuccess(List items);
    void onSearchBookSuccess(List items, boolean hasMore);
    void onLoadMoreSearchBookSuccess(List items, boolean hasMore);
    void onFeedbackSuccess();
    /**
     * Recommended books come first and the hot-search list second. Either may be null when its
     * request failed.
     */
    void onSearchRecommendSuccess(List books, List bookInfoItems);
}
