/*
 * Generic holder of a public ArrayList of items, which stays null until assigned.
 */
package com.fennolio.novel.base.bean;

import java.util.ArrayList;

public class ListModel<T> {

    public ArrayList<T> items;
}
