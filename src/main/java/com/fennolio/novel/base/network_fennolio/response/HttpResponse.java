package com.fennolio.novel.base.network_fennolio.response;

/**
 * The envelope every NovelApi call answers with: code 0 is success (a few callers also take 200),
 * msg the server's message and data the payload.
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
