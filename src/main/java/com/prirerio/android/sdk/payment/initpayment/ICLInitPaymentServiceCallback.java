package com.prirerio.android.sdk.payment.initpayment;

import com.prirerio.android.sdk.CLServiceCallback;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

/**
 * INIT_PAYMENT results; a reader not linked to the merchant has its own callback.
 */
public interface ICLInitPaymentServiceCallback extends CLServiceCallback<JSONServiceDTO, CLPaymentResponse> {

    void onReaderNotLinked(JSONServiceDTO result, CLPaymentResponse paymentResponse);
}
