package com.fennolio.novel.ui.booksdk.bean;

/**
 * Result of adding a book to the shelf: the bonus awarded for it (0 when none).
 */
public class AddBookshelf {
    private int awardAmount;

    public int getAwardAmount() {
        return awardAmount;
    }
}
