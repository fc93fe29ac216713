/*
 * Empty-state view that also receives the loaded list of last-read recommendation items.
 */
package app.book;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import java.util.List;

public interface RecommendView2 extends EmptyStateView {
    void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> recommendList);
}
