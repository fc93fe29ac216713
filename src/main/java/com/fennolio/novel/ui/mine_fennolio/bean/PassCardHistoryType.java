package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * Pass card history tabs; the ordinal is the type sent to the server.
 */
public enum PassCardHistoryType {
    RECEIVED,
    CONSUMPTION,
    EXPIRE
}
