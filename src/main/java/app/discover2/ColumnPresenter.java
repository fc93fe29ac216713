package app.discover2;

import app.mvp.Presenter;

/**
 * Presenter of columns
 */
public interface ColumnPresenter extends Presenter {

    /**
     * 加载该栏目的详细信息
     *
     */
    void loadColumns();


}
