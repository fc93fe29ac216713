package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * A pass card record (received, used or expired).
 */
public class PassCardHistoryBean {
    public int type;
    public String title;
    public String detail;
    public long bookId;
    public boolean bookIsOnline;
    public long createTime;
    public long useTime;
    public long expireTime;
}
