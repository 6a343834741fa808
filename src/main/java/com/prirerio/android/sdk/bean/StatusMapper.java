/*
 * Translates between Status values and their numeric codes or messages by scanning every
 * ApprovalStatus constant and then every GeneralStatus constant. It also supplies fixed lists of
 * searchable statuses. All methods are static and keep no state, so each lookup rescans both
 * enums.
 */
package com.prirerio.android.sdk.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * StatusMapper is a utility class.
 * Maps the given status, in form of codes or messages, to a Status.
 */

public class StatusMapper {

    /**
     * The loops do not stop at a match, so the last match wins: when both enums share a code, the
     * GeneralStatus constant is returned. Returns null when no constant has the code.
     */
    public static Status convertStatusCodeToString(int statusCode) {
        Status statusToReturn = null;

        for (Status aStatus : ApprovalStatus.values())
            if (statusCode == aStatus.getCode())
                statusToReturn = aStatus;

        for (Status aStatus : GeneralStatus.values())
            if (statusCode == aStatus.getCode())
                statusToReturn = aStatus;

        return statusToReturn;
    }

    /**
     * A null status throws NullPointerException; a status whose code is 5 yields "5".
     */
    public static String convertStatusEnumToCode(Status status) {
        return Integer.toString(status.getCode());
    }

    /**
     * Exact, case-sensitive comparison with the same last-match rule as the code lookup. A null
     * message throws NullPointerException, and an unmatched one returns null.
     */
    public static Status getStatusFromMessage(String statusMessage) {
        Status statusToReturn = null;

        for (Status aStatus : ApprovalStatus.values())
            if (statusMessage.equals(aStatus.getMessage()))
                statusToReturn = aStatus;

        for (Status aStatus : GeneralStatus.values())
            if (statusMessage.equals(aStatus.getMessage()))
                statusToReturn = aStatus;

        return statusToReturn;
    }

    public static int getCombinedStatusSize() {
        return ApprovalStatus.values().length + GeneralStatus.values().length;
    }

    /**
     * Builds a new list on each call with the ApprovalStatus constants first, so its size equals
     * getCombinedStatusSize.
     */
    public static List<Status> getCombinedStatus() {
        List<Status> statusesToReturn = new ArrayList<>();
        Collections.addAll(statusesToReturn, ApprovalStatus.values());
        Collections.addAll(statusesToReturn, GeneralStatus.values());
        return statusesToReturn;
    }

    /**
     * Thirteen statuses in a fixed order. getSearchableStatusCodesInStringFormat lists the same
     * statuses in the same order, so index i of both arrays refers to one status, and the two must
     * be edited together.
     */
    public static Status[] getSearchableStatuses() {
        return new Status[]{
                GeneralStatus.APPROVED,
                GeneralStatus.REVERSED,
                GeneralStatus.VOIDED,
                GeneralStatus.PENDING_SIGNATURE,
                GeneralStatus.PENDING_TC_ADVICE,
                GeneralStatus.SETTLED,
                ApprovalStatus.ISSUER_REFERRAL,
                GeneralStatus.NOT_ACCEPTED,
                ApprovalStatus.DO_NOT_HONOR,
                ApprovalStatus.DECLINED,
                ApprovalStatus.EXPIRED_CARD,
                ApprovalStatus.ERROR_CALL_HELP,
                GeneralStatus.PROCESSING_ERROR,
        };
    }

    /**
     * Returns a fresh array on each call, as getSearchableStatuses does, so a caller changing it
     * affects no one else.
     */
    public static String[] getSearchableStatusCodesInStringFormat() {
        return new String[]{
                GeneralStatus.APPROVED.getCodeInStringFormat(),
                GeneralStatus.REVERSED.getCodeInStringFormat(),
                GeneralStatus.VOIDED.getCodeInStringFormat(),
                GeneralStatus.PENDING_SIGNATURE.getCodeInStringFormat(),
                GeneralStatus.PENDING_TC_ADVICE.getCodeInStringFormat(),
                GeneralStatus.SETTLED.getCodeInStringFormat(),
                ApprovalStatus.ISSUER_REFERRAL.getCodeInStringFormat(),
                GeneralStatus.NOT_ACCEPTED.getCodeInStringFormat(),
                ApprovalStatus.DO_NOT_HONOR.getCodeInStringFormat(),
                ApprovalStatus.DECLINED.getCodeInStringFormat(),
                ApprovalStatus.EXPIRED_CARD.getCodeInStringFormat(),
                ApprovalStatus.ERROR_CALL_HELP.getCodeInStringFormat(),
                GeneralStatus.PROCESSING_ERROR.getCodeInStringFormat(),
        };
    }

}
