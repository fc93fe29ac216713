package com.fennolio.novel.ui.booksdk.bean;

/**
 * Request body for removing books from the shelf.
 */
public class RemoveBean {
    private String bookId;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
