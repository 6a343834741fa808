/*
 * Invoice states for T-Money, each carrying the readable text that the presenter writes into a
 * response's invoice status.
 */
package com.prirerio.android.sdk.payment.tmoney;

public enum CLTMoneyStatus
{
    NEW("Created"),
    EXE("Paid"),
    EXPIRED("Expired"),
    NOT_ACCEPTED("Not accepted");

    private String description;

    CLTMoneyStatus(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }
}
