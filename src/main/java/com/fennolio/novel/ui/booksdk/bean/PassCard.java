package com.fennolio.novel.ui.booksdk.bean;

/**
 * Free pass cards the user holds for a book: general and special counts.
 */
public class PassCard {
    private int general;
    private int special;

    public int getGeneral() {
        return general;
    }

    public int getSpecial() {
        return special;
    }
}
