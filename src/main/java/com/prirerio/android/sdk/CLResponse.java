package com.prirerio.android.sdk;

/**
 * Base of every result handed to the app: success flag, HTTP status and a message.
 */
public class CLResponse {
    private boolean success;
    private int httpStatusCode;
    private String message;

    public CLResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
