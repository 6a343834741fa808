package com.prirerio.android.sdk;

/**
 * An error handed to the app: the SDK or server error code with its message and, for payments,
 * the host's code and message.
 */
public class CLErrorResponse extends CLResponse {
    private int errorCode;
    private String errorMessage;
    private int hostErrorCode;
    private String hostErrorMessage;

    public CLErrorResponse() {
    }

    public CLErrorResponse(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getHostErrorCode() {
        return hostErrorCode;
    }

    public void setHostErrorCode(int hostErrorCode) {
        this.hostErrorCode = hostErrorCode;
    }

    public String getHostErrorMessage() {
        return hostErrorMessage;
    }

    public void setHostErrorMessage(String hostErrorMessage) {
        this.hostErrorMessage = hostErrorMessage;
    }

    @Override
    public String toString() {
        return "CLErrorResponse{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
