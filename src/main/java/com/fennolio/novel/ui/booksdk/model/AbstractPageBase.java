/*
 * Empty abstract base type with no members; it is the parameter type of one public PageRender
 * constructor.
 */
package com.fennolio.novel.ui.booksdk.model;

public abstract class AbstractPageBase {
}
