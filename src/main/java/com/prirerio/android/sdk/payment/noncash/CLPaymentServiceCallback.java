/*
 * Declares the listener through which each payment stage reports its outcome to the caller. The
 * stages are reversal before payment, init, confirm, TC advice and reversal. Each stage reports
 * success, unauthorized, failure and error. Error callbacks mostly carry both the server DTO and a
 * CLPaymentResponse, while onConfirmPaymentUnauthorized and onTCAdviceError carry a
 * CLErrorResponse instead.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLErrorResponse;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

public interface CLPaymentServiceCallback {

    /**
     * Unlike the other success callbacks, this one carries only the DTO and no CLPaymentResponse.
     */
    void onReversalBeforePaymentSuccess(JSONServiceDTO serviceDTO);

    void onReversalBeforePaymentUnauthorized(CLPaymentResponse paymentResponse);

    void onReversalBeforePaymentFailure(CLPaymentResponse paymentResponse);

    void onReversalBeforePaymentError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    /**
     * Receives both the DTO and a response, like the error callbacks.
     */
    void onReaderNotLinked(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    void onInitPaymentSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    void onInitPaymentUnAuthorized(CLPaymentResponse paymentResponse);

    void onInitPaymentFailure(CLPaymentResponse paymentResponse);

    void onInitPaymentError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    /**
     * Takes a CLErrorResponse, while the other unauthorized callbacks take a CLPaymentResponse.
     */
    void onConfirmPaymentUnauthorized(CLErrorResponse errorResponse);

    void onConfirmPaymentFailed(CLPaymentResponse paymentResponse);

    void onConfirmPaymentSuccess(JSONServiceDTO dto, CLPaymentResponse paymentResponse);

    void onConfirmPaymentError(JSONServiceDTO dto, CLPaymentResponse paymentResponse);

    void onTCAdviceFailed(CLPaymentResponse paymentResponse);

    void onTCAdviceUnAuthorized(CLPaymentResponse paymentResponse);

    void onTCAdviceSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    void onReversalUnauthorized(CLPaymentResponse paymentResponse);

    /**
     * CLTCAdvicePresenter fills this with the server error code and a localized message looked up
     * from that code.
     */
    void onTCAdviceError(CLErrorResponse errorResponse);

    void onReversalFailed(CLPaymentResponse paymentResponse);

    void onReversalSuccess(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

    void onReversalError(JSONServiceDTO serviceDTO, CLPaymentResponse paymentResponse);

}
