/*
 * Int constants for the page-turn modes; in PageLoader only SCROLL changes how pages are cut and
 * sized.
 */
package com.fennolio.novel.ui.booksdk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageMode {
    int SLIDE = 0;
    int SIMULATION = 1;
    int SCROLL = 2;
    int COVER = 3;
    int NONE = 4;
}
