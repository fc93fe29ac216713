/*
 * Receives BookshelfPresenter results: the AddBookshelf data after a successful add, and last-read
 * recommendation items.
 */
package app.book;

import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.mvp.EmptyStateView;

import java.util.List;

public interface BookshelfView extends EmptyStateView {
    void addSelfSuccess(AddBookshelf addBookshelf);

    void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> list);
}
