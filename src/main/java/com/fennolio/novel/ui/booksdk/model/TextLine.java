/*
 * One laid-out line: its text, its top offset in px within its page, and whether it belongs to the
 * title. The two-argument constructor marks it as a body line.
 */
package com.fennolio.novel.ui.booksdk.model;

public class TextLine {
    private boolean isTitle;

    /**
     * Set by PageLoader to the running position before the line's own height is added.
     */
    private float lineTop;

    private String text;


    public TextLine(String text , float lineTop) {
        this(text , lineTop , false) ;
    }

    public TextLine(String text , float lineTop, boolean isTitle) {
        this.lineTop = lineTop;
        this.isTitle = isTitle;
        this.text = text;
    }

    public float getLineTop() {
        return lineTop;
    }

    public String getText() {
        return text;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setLineTop(float lineTop) {
        this.lineTop = lineTop;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }


}
