package com.prirerio.android.sdk.bean;

/**
 * A transaction status with its code and message (ApprovalStatus, GeneralStatus).
 */
public interface Status {
    int getCode();

    String getMessage();

    String getCodeInStringFormat();

    String getName();
}
