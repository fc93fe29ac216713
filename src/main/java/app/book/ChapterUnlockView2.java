/*
 * Callbacks for showing a book's coin balance, chapter count, name, cover, author, intro, category
 * and status.
 */
package app.book;

import app.mvp.Presenter;

public interface ChapterUnlockView2 extends Presenter {
    void showCoinBalance(int coinBalance);
    void showChapterCount(int chapterCount);
    void showBookName(String bookName);
    void showCoverUrl(String coverUrl);
    void showAuthor(String author);

    void showIntro(String intro);

    void showCategory(String category);

    void showStatus(String statusString);
}
