/*
 * Serializable holder for a public list of ViewBean items, which stays null until assigned.
 */
package com.fennolio.novel.base.bean;

import java.io.Serializable;
import java.util.List;

public class CommonBeanWrapper<T extends ViewBean> implements Serializable {
    public List<T> items;
}
