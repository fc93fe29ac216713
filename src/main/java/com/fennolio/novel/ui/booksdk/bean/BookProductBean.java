package com.fennolio.novel.ui.booksdk.bean;

/**
 * Book product details from the server; callers only keep the object, no field is read.
 */
public class BookProductBean {
}
