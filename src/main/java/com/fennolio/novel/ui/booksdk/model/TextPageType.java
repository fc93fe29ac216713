/*
 * Int constants for the kinds of reader page. @IntDef with SOURCE retention lets lint check ints
 * annotated with it, and leaves nothing at runtime.
 */
package com.fennolio.novel.ui.booksdk.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TextPageType.TXT, TextPageType.UNLOCK, TextPageType.COPYRIGHT, TextPageType.ADS})
@Retention(RetentionPolicy.SOURCE)
public @interface TextPageType {
    int TXT = 0;
    int UNLOCK = 1;
    int COPYRIGHT = 2;
    int ADS = 3;
}
