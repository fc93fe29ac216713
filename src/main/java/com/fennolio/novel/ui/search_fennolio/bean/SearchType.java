/*
 * Lists the int codes for each search type; SOURCE retention drops the annotation at compile time,
 * leaving only the constants usable.
 */
package com.fennolio.novel.ui.search_fennolio.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SearchType {

    int ALL = 0;

    /** 分类 */
    int CLASSIFY = 1;

    /** 标签 */
    int TAG = 2;

    /** 书籍 */
    int BOOK = 3;

    /** ID */
    int ID = 4;
}
