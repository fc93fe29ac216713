/*
 * Adds reader page operations to Presenter: chapter text, page selection, saving the reading
 * position, lock state and refresh.
 */
package app.book;

import app.mvp.Presenter;

public interface ReaderPageView extends Presenter {
    void onChapterText(int chapterId, String text);
    void onPageSelected(int chapterId, int pageId);
    void updateReadingPosition(int progress, int bookId, int chapterId, int position);
    void setChapterLocked(int chapterId, boolean locked);
    void refreshPage();
}
