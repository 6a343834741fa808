/*
 * Defines the operations the payment flow calls on the card reader layer: checking Bluetooth,
 * opening and closing the reader connection and its receiver, reading the serial number, starting
 * a non-cash transaction, passing host outcomes (success, failure, reader not linked, error) back
 * to the reader, showing the signature result, cancelling the reading check and removing the card.
 * Each call names the reader either by its companion or directly by device type.
 */
package com.prirerio.android.sdk.companion.reader;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;

public interface ICLReaderHandler {
    boolean isBtEnabled();

    void doInitReaderConnection(ICLReaderConnection readerConnection, CLReaderCompanion readerCompanion);

    void doCloseReaderConnection(CLReaderCompanion clReaderCompanion);

    void onUnRegisterReceiver(CLReaderCompanion clReaderCompanion);

    void onStartNonCashTransactionFlow(CLDeviceTypeEnum deviceTypeEnum, CLPayment clPayment);

    void onGetSerialNumber(CLDeviceTypeEnum deviceTypeEnum);

    void onProceedTransactionSuccess(CLReaderCompanion clReaderCompanion, JSONServiceDTO responseContainer);

    void doProceedTransactionFailed(CLReaderCompanion clReaderCompanion, JSONServiceDTO responseContainer);

    void onExitApplication(ICLApplicationState iApplicationState);

    void doProceedReaderNotLinked(CLReaderCompanion clReaderCompanion, JSONServiceDTO serviceDTO);

    void onCancelTransaction(ICLApplicationState applicationState, JSONServiceDTO hostResponse);

    void onProceedTransactionError(CLReaderCompanion clReaderCompanion, JSONServiceDTO response);

    void onDisplaySignatureTransactionResult(CLReaderCompanion clReaderCompanion);

    void onCancelCheckingHandler(CLDeviceTypeEnum deviceTypeEnum);

    void doRemoveCard(CLDeviceTypeEnum deviceTypeEnum);
}
