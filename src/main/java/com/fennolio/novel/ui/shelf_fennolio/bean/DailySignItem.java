/*
 * Holds one day's bonus, ticket, day number and state, formatting for example bonusAmount 5 as
 * "+5" and day 3 as "Day 3".
 */
package com.fennolio.novel.ui.shelf_fennolio.bean;

public class DailySignItem {

    public int bonusAmount;
    public int day;
    public int state;
    public int ticketAmount;

    public String bonusStr(){
        return "+"+bonusAmount;
    }


    public String dayStr(){
        return "Day "+day;
    }

    public String ticketStr(){
        return "+"+ticketAmount;
    }
}
