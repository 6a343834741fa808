/*
 * Receives the outcome of the three TMoney operations (payment, status check and cancel), each as
 * an error carrying a CLErrorResponse or a success carrying a CLTMoneyResponse.
 */
package com.prirerio.android.sdk.payment.tmoney;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.payment.CLTMoneyResponse;

public interface CLTMoneyCallback {

    void onTMoneyError(CLErrorResponse errorResponse);

    void onTMoneySuccess(CLTMoneyResponse tMoneyResponse);

    void onCheckTMoneyStatusError(CLErrorResponse errorResponse);

    void onCheckTMoneyStatusSuccess(CLTMoneyResponse tMoneyResponse);

    void onCancelTMoneyError(CLErrorResponse errorResponse);

    void onCancelTMoneySuccess(CLTMoneyResponse cltMoneyResponse);
}
