/*
 * Presenter contract for search: hot words, paged book search from the start or continued, hints
 * and feedback.
 */
package app.search;

import app.mvp.Presenter;

public interface SearchPresenter extends Presenter {
    void loadHotSearch();
    void searchBookFromStart(String keyWord, int page);
    void searchBook(String keyword, int page);
    void submitFeedback(String content);
    void loadSearchHint(String keyword);
}
