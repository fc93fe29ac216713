package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * Daily coins collected by a VIP member.
 */
public class DayCoinsModel {
    private int coinsValue;

    public int getCoinsValue() {
        return coinsValue;
    }
}
