/*
 * Int keys into PageRender's typeface table; an unmapped value yields the default typeface.
 */
package com.fennolio.novel.ui.booksdk.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TextFont {
    int SYSTEM = 0;
    int ALEGREYA = 1;
    int ADMINA = 2;
}
