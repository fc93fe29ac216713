package com.fennolio.novel.ui.shelf_fennolio.bean;

import java.util.ArrayList;

/**
 * Groups the consecutive sign-in count, today's signed flag and the per-day DailySignItem list.
 */
public class DailySignTaskInfo {

    public int continuousSignIn;
    public boolean signedToday;
    public ArrayList<DailySignItem> items;


}
