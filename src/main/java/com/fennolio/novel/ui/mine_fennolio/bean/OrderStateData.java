package com.fennolio.novel.ui.mine_fennolio.bean;

/**
 * Order state response: code, message and the state string.
 */
public class OrderStateData {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
