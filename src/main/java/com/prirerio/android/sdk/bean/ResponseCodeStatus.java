package com.prirerio.android.sdk.bean;

/**
 * Response code a payment response carries when the host answered it.
 */
public enum ResponseCodeStatus {
    SUCCESS("00");

    private final String code;

    ResponseCodeStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
