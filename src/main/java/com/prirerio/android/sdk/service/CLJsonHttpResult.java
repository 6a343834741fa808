package com.prirerio.android.sdk.service;

/**
 * HTTP status and body (raw text or parsed DTO) of one request.
 */
public class CLJsonHttpResult<T> {
    private int httpStatusCode;
    private T content;

    public CLJsonHttpResult() {
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
