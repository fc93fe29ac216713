/*
 * Callbacks BookDetailPresenter uses to deliver results to the detail screen: catalog and
 * shelf-data lists, a details bean, the unshelved signal, shelf changes, the unlock button and
 * recommendations.
 */
package app.book;

import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.SimilarBookBean;

import app.mvp.EmptyStateView;

import java.util.List;

public interface BookDetailView extends EmptyStateView {
    void bookCatalogData(int bookId, List<CataloguesBean> catalogueBeans);
    void bookDetailData(List<BookDetailsBean> list);
    void bookDetails(BookDetailsBean bookDetailsBean);
    /**
     * isOnShelf is true after an add, with the server's data, and false after a removal, with
     * null.
     */
    void onBookShelfChanged(boolean isOnShelf, AddBookshelf addBookshelf);
    void onBookUnshelve();
    void showBatchUnlockButton(BatchUnlockButton batchUnlockButton);
    void setRecommend(SimilarBookBean similarBookBean);
}
