/*
 * Callbacks for a reading screen, grouped around delivering chapter text as TextChapterCache for
 * the initial load, for loading more and for rebuilds, plus payment and unlock outcomes such as
 * Google Pay results, pass cards and bonus use, and book details and library changes.
 */
package app.book;

import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.model.TextChapterCache;

import app.mvp.EmptyStateView;

public interface ReadBookView extends EmptyStateView {
    void addToLibrarySuccess(AddBookshelf addBookshelf);
    void isUseBonusUnlock(Boolean useBonus);
    void onFreePassCard(PassCard passCard);
    void onGooglePayCancel();
    void onGooglePaySuccess(String transactionId);
    void onLoadBookDetailSuccess(BookDetailsBean bookDetailsBean);
    void onLoadInitialSuccess(TextChapterCache cache);
    void onLoadMoreSuccess(TextChapterCache cache);
    void onRebuildRefresh(TextChapterCache cache);
    void onRebuildSuccess(TextChapterCache cache);
    void onUpdateBalance();
    void switchAutoUnlockSuccess();
    void unlockSuccess(int chapterId);
}
