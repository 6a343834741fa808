/*
 * Single entry point for starting an init-payment from a payment.
 */
package com.prirerio.android.sdk.payment.initpayment;

import com.prirerio.android.sdk.CLPayment;

/**
 * @see com.prirerio.android.sdk.CLPayment
 */
public interface ICLInitPaymentHandler {

  void doInitPayment(CLPayment clPayment);

}
