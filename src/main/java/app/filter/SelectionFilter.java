package app.filter;

import io.reactivex.disposables.Disposable;

/**
 * One predicate per action, so an item may pass one check and fail another.
 */
public interface SelectionFilter {
    /**
     * 是否允许选中某项。
     *
     * @param holder 目标项
     * @return 该项是否能选中
     */
    boolean canSelect(Disposable holder);

    /**
     * 是否允许勾选某项
     *
     * @param holder 目标项
     * @return 该项是否能勾选
     */
    boolean canCheck(Disposable holder);

    /**
     * 是否允许展开某项
     *
     * @param holder 目标项
     * @return 该项是否能展开
     */
    boolean canExpand(Disposable holder);
}
