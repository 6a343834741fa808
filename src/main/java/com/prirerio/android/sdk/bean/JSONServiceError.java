/*
 * Carries an error code and message, optionally with the host's response code, the host's error
 * message and a raw response container. The code and message are fixed at construction. The three
 * constructors let a caller supply only as much host detail as it has, and each longer one also
 * sets every field the shorter ones set.
 */
package com.prirerio.android.sdk.bean;

public class JSONServiceError {
    private final int code;
    private final String message;
    /**
     * Empty rather than null when the two-argument constructor is used; the longer constructors
     * overwrite it with whatever they are given, null included.
     */
    private String hostResponseCode = "";
    private String hostErrorMessage = "";
    /**
     * Stays null unless the five-argument constructor or setResponseContainer sets it, and it is
     * the only field that can change after construction.
     */
    private String responseContainer;

    public JSONServiceError(int errorCode, String message) {
        this.code = errorCode;
        this.message = message;
    }

    public JSONServiceError(int errorCode, String message, String hostResponseCode, String hostErrorMessage) {
        this.code = errorCode;
        this.message = message;
        this.hostResponseCode = hostResponseCode;
        this.hostErrorMessage = hostErrorMessage;
    }

    public JSONServiceError(int errorCode, String message, String hostResponseCode, String hostErrorMessage, String responseContainer) {
        this.code = errorCode;
        this.message = message;
        this.hostResponseCode = hostResponseCode;
        this.hostErrorMessage = hostErrorMessage;
        this.responseContainer = responseContainer;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public String getHostResponseCode() {
        return hostResponseCode;
    }

    public String getHostErrorMessage() {
        return hostErrorMessage;
    }

    public String getResponseContainer() {
        return responseContainer;
    }

    public void setResponseContainer(String responseContainer) {
        this.responseContainer = responseContainer;
    }

    @Override
    public String toString() {
        // A null responseContainer prints as the text null inside quotes.
        return "JSONServiceError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", hostResponseCode='" + hostResponseCode + '\'' +
                ", hostErrorMessage='" + hostErrorMessage + '\'' +
                ", responseContainer='" + responseContainer + '\'' +
                '}';
    }
}
