/*
 * Declares the steps of a non-cash payment flow: init, confirm, TC advice, card removal, and two
 * kinds of transaction errors.
 */
package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.CLPayment;

public interface ICLPaymentFlow {

    /**
     * The reversal message, QR chip support flag and payment travel together into the init step.
     */
    void onInitPayment(String reversalMessage, boolean qrSupportedChip, CLPayment clPayment);

    void onConfirmPayment();

    void onTcAdvice();

    void onRemoveCard();

    /**
     * Differs from onTransactionError only in carrying a message.
     */
    void onTransactionErrorByInteraction(String message);

    void onTransactionError();
}
