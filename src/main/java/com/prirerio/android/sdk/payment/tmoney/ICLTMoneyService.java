package com.prirerio.android.sdk.payment.tmoney;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;

/**
 * Listener for T-Money results. Each operation has a success and an error method: payment, status
 * check, cancel and printing. Errors come with a code and message. A status check reports Created,
 * Paid or Expired through the success method.
 */
public interface ICLTMoneyService
{
    /**
     * Success Proceed to T-Money payment listener
     *
     * @param tMoneyResponse CLTMoneyResponse
     */
    void onTMoneySuccess(CLTMoneyResponse tMoneyResponse);

    /**
     * Error Proceed to T-Money payment listener
     *
     * @param error CLErrorResponse
     */
    void onTMoneyError(CLErrorResponse error);

    /**
     * Success Check T-Money status listener
     *
     * @param tMoneyResponse CLTMoneyResponse
     */
    void onCheckTMoneyStatusSuccess(CLTMoneyResponse tMoneyResponse);

    /**
     * Error Check T-Money status listener
     *
     * @param error CLErrorResponse
     */
    void onCheckTMoneyStatusError(CLErrorResponse error);

    /**
     * Success Cancel T-Money listener
     *
     * @param tMoneyResponse CLTMoneyResponse
     */
    void onCancelTMoneySuccess(CLTMoneyResponse tMoneyResponse);

    /**
     * Error Cancel T-Money listener
     *
     * @param error CLErrorResponse
     */
    void onCancelTMoneyError(CLErrorResponse error);

    /**
     * Success Printing T-Money listener
     *
     * @param printerCompanion CLPrinterCompanion
     */
    void onPrintingSuccess(CLPrinterCompanion printerCompanion);

    /**
     * Error Printing T-Money listener
     *
     * @param error CLErrorResponse
     */
    void onPrintingError(CLErrorResponse error);
}
