/*
 * Declares an empty class with no fields, methods or Room annotations, so it holds no data.
 */
package com.fennolio.novel.base.db_fennolio.bean;

public class ItemsBean {
}
