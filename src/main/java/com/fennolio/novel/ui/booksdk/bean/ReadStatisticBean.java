/*
 * Wraps one int, today's reading time, readable and overwritable through its getter and setter.
 */
package com.fennolio.novel.ui.booksdk.bean;

/**
 * Today's reading statistic: seconds read today.
 */
public class ReadStatisticBean {
    private int todayReadTime;

    public int getTodayReadTime() {
        return todayReadTime;
    }

    public void setTodayReadTime(int todayReadTime) {
        this.todayReadTime = todayReadTime;
    }
}
