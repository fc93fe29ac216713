package app.discover2;

import app.mvp.EmptyStateView;

import java.util.List;

/**
 * 该接口声明用于展示分页列表的View的行为
 */
public interface PagedListView<T> extends EmptyStateView {

    /**
     * 刷新完成
     *
     * @param items   数据
     * @param hasMore 是否还有更多
     */
    void onRefreshSuccess(List<T> items, boolean hasMore);

    /**
     * 加载更多完成
     *
     * @param items   数据
     * @param hasMore 是否还有更多
     */
    void onLoadMoreSuccess(List<T> items, boolean hasMore);

}
