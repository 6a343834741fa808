/*
 * Holds a smaller set of general transaction states with the same code-and-message shape as
 * ApprovalStatus, and finds one by code or by exact message. Both lookups return null on no match.
 * Most codes match ApprovalStatus, but DECLINED is 302 here rather than 250, and CASH_SUCCESS (90)
 * exists only here.
 */
package com.prirerio.android.sdk.bean;

public enum GeneralStatus implements Status {
    CASH_SUCCESS(90, "Cash Successful"),
    APPROVED(100, "Approved"),
    REVERSED(101, "Reversed"),
    VOIDED(102, "Voided"),
    PENDING_SIGNATURE(103, "Pending Signature"),
    SETTLED(104, "Settled"),
    PENDING_TC_ADVICE(105, "Pending TC Advice"),
    NOT_ACCEPTED(120, "Not accepted"),
    PROCESSING_ERROR(199, "Processing Error"),
    PENDING(200, "Pending"),
    UNPAID(300, "Unpaid"),
    AUTHORIZING(301, "Authorizing"),
    DECLINED(302, "Declined");


    private final int code;
    private final String message;

    GeneralStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getCodeInStringFormat() {
        return Integer.toString(code);
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getName() {
        return name();
    }

    /**
     * @param statusCode status code
     * @return GeneralStatus from status code given
     */
    public static GeneralStatus getStatus(int statusCode) {

        // Codes are unique in this enum, so 300 always gives UNPAID and an unlisted code such as
        // 250 gives null.
        for (GeneralStatus code : values()) {

            if (code.code == statusCode) {
                return code;
            }
        }
        return null;
    }

    /**
     * Case-sensitive exact match, so "approved" finds nothing; a null argument also returns null
     * because equals(null) is false.
     */
    public static GeneralStatus getStatusByMessage(String strMessage) {

        for (GeneralStatus code : values()) {
            if (code.message.equals(strMessage)) {
                return code;
            }
        }
        return null;
    }
}
