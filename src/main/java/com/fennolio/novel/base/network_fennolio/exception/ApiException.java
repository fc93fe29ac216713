/*
 * A checked exception that carries an integer code and a user-facing display message. getMessage
 * and toString both report the display message. Equality and hashing compare the code and the
 * display message, and ignore the detail message passed to the superclass.
 */
package com.fennolio.novel.base.network_fennolio.exception;

import androidx.annotation.Nullable;

public class ApiException extends Exception {
    private int code;
    /**
     * 显示的错误信息
     */
    private String displayMessage;

    /**
     * @param code           code
     * @param detailMessage  detail message
     * @param displayMessage 显示的错误信息
     */
    public ApiException(int code, String detailMessage, String displayMessage) {
        super(detailMessage);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    /**
     * @param code           code
     * @param displayMessage 显示的错误信息
     */
    public ApiException(int code, String displayMessage) {
        // The superclass detail message stays unset here. getMessage still returns displayMessage
        // because it is overridden below.
        this.code = code;
        this.displayMessage = displayMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiException)) {
            return false;
        }

        ApiException other = (ApiException) o;

        // equals and hashCode both use code and displayMessage, so keep them in step.
        return this.getCode() == other.getCode() && (this.getDisplayMessage() == null
                ? other.getDisplayMessage() == null
                : this.getDisplayMessage().equals(other.getDisplayMessage()));
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Returns displayMessage instead of the detail message, so the two-argument constructor still
     * yields a message.
     */
    @Nullable
    @Override
    public String getMessage() {
        return getDisplayMessage();
    }

    @Override
    public int hashCode() {
        // Sums the code with the message hash, so code 5 with a null message hashes to 5.
        // Exceptions that are equal share both parts and so get the same sum.
        return code + (displayMessage == null ? 0 : displayMessage.hashCode());
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    @Override
    public String toString() {
        return "[" + code + ":" + displayMessage + "]";
    }
}
