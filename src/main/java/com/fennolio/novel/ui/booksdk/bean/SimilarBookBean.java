/*
 * Wraps a public list of book detail entries, with no behavior.
 */
package com.fennolio.novel.ui.booksdk.bean;

import java.util.List;

public class SimilarBookBean {

    public List<BookDetailsBean> items;
}
