/*
 * Six preset page styles, each pairing a background resource id with a text colour resource id;
 * the getters return raw ids that the caller resolves through Android resources.
 */
package com.fennolio.novel.ui.booksdk.model;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorRes;

import com.fennolio.novel.R;

public enum PageStyle {
    BG_0(R.color.novel_now_book_page_bg, R.color.novel_now_book_page_font),
    BG_1(R.color.novel_now_book_page_bg_1, R.color.novel_now_book_page_font_1),
    BG_2(R.color.novel_now_book_page_bg_2, R.color.novel_now_book_page_font_2),
    BG_3(R.color.novel_now_book_page_bg_3, R.color.novel_now_book_page_font_3),
    BG_4(R.color.novel_now_book_page_bg_4, R.color.novel_now_book_page_font_4),
    BG_NIGHT(R.color.novel_now_book_page_bg_night, R.color.novel_now_book_page_font_night);

    private int bgResource;
    private int textColor;

    /**
     * The background is annotated AnyRes, so it may be a colour or a drawable id, while the text
     * colour must be a colour id.
     */
    PageStyle(@AnyRes int bgResource, @ColorRes int textColor) {
        this.bgResource = bgResource;
        this.textColor = textColor;
    }

    public int getBgResource() {
        return bgResource;
    }

    public int getTextColor() {
        return textColor;
    }
}
