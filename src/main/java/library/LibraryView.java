/*
 * Screen side of the bookshelf: data, removal and sign-task callbacks, plus the loading and error
 * states inherited from EmptyStateView.
 */
package library;

import com.fennolio.novel.ui.shelf_fennolio.bean.DailySignTaskInfo;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryData;

import app.mvp.EmptyStateView;

/**
 * View side of the bookshelf, driven by LibraryPresenter.
 */
public interface LibraryView extends EmptyStateView {
    void showLibraryData(LibraryData libraryData);

    void onRemoveSuccess();

    void showDailySignTask(DailySignTaskInfo dailySignTaskInfo);
}
