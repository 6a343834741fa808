/*
 * Routes reader operations from the payment flow to the controller for the paired reader's device
 * type. The constructor builds one controller per supported type, an Ingenico controller and a
 * BBPOS handler, both sharing the same context and payment flow, and each method looks the type up
 * in that map and forwards the call. A null device type is the "no reader" case: connection setup
 * reports it to the caller, and every other forwarding method returns without doing anything.
 * Calls that take a type must pass one of the two keys put in the constructor.
 */
package com.prirerio.android.sdk.companion.reader;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.ICLApplicationState;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.hybrid.CLBBReaderHandler;
import com.prirerio.android.sdk.companion.reader.ingenico.CLICMPController;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;

import java.util.HashMap;

public class CLReaderCompanionHandler implements ICLReaderHandler {

    private static final String TAG = CLReaderCompanionHandler.class.getSimpleName();

    private BluetoothAdapter btAdapter;
    /**
     * Fixed after construction: two entries, keyed by the device types the SDK can drive.
     */
    private HashMap<CLDeviceTypeEnum, ICLReaderController> readerTypes;
    private Context context;
    /**
     * Kept from the last doInitReaderConnection call.
     */
    private ICLReaderConnection readerConnection;
    private CLReaderCompanion companion;

    public CLReaderCompanionHandler(Context context, ICLPaymentFlow transactionFlow) {
        btAdapter = BluetoothAdapter.getDefaultAdapter();
        readerTypes = new HashMap<>();
        this.context = context;
        readerTypes.put(CLDeviceTypeEnum.INGENICO_ICMP_122, new CLICMPController(context, transactionFlow));
        readerTypes.put(CLDeviceTypeEnum.BBPOS_WISEPAD2_PLUS, new CLBBReaderHandler(context, transactionFlow));
    }

    /**
     * Registers the connection listener with the controller before starting the connection, so
     * events raised while connecting already reach it.
     */
    @Override
    public void doInitReaderConnection(ICLReaderConnection readerConnection, CLReaderCompanion readerCompanion) {
        this.readerConnection = readerConnection;
        if (readerCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(readerCompanion.getDeviceTypeEnum()).registerReceiver(readerConnection);
            readerTypes.get(readerCompanion.getDeviceTypeEnum()).startConnection(readerCompanion);
        } else {
            // Without a device type there is nothing to connect to: the companion is marked
            // disconnected with the no-reader message and handed back through onNoReaderPaired.
            readerCompanion.setConnected(false);
            readerCompanion.setMessage(context.getString(R.string.no_reader_paired));
            readerConnection.onNoReaderPaired(readerCompanion);
        }
    }

    @Override
    public void onGetSerialNumber(CLDeviceTypeEnum deviceTypeEnum) {
        if (deviceTypeEnum != null) {
            readerTypes.get(deviceTypeEnum).getSerialNumber();
        }
    }

    @Override
    public void doCloseReaderConnection(CLReaderCompanion clReaderCompanion) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).closeReaderConnection();
        }
    }

    @Override
    public void onUnRegisterReceiver(CLReaderCompanion clReaderCompanion) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).unRegisterReceiver(clReaderCompanion.getBtAddress());
        }
    }

    /**
     * Reads the live state of the default Bluetooth adapter on each call.
     */
    @Override
    public boolean isBtEnabled() {
        return btAdapter.isEnabled();
    }

    /**
     * The payment goes to the controller of the given type, which runs the card part of the
     * non-cash transaction.
     */
    @Override
    public void onStartNonCashTransactionFlow(CLDeviceTypeEnum deviceTypeEnum, CLPayment clPayment) {
        if (deviceTypeEnum != null) {
            readerTypes.get(deviceTypeEnum).startNonCashTransaction(clPayment);
        }
    }

    @Override
    public void onProceedTransactionSuccess(CLReaderCompanion clReaderCompanion, JSONServiceDTO responseContainer) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).transactionSuccess(responseContainer);
        }
    }

    @Override
    public void doProceedTransactionFailed(CLReaderCompanion clReaderCompanion, JSONServiceDTO responseContainer) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).transactionFailed(responseContainer);
        }
    }

    /**
     * Has no effect in this handler.
     */
    @Override
    public void onExitApplication(ICLApplicationState iApplicationState) {

    }

    /**
     * A reader that is not linked is reported to the controller the same way as a failed
     * transaction.
     */
    @Override
    public void doProceedReaderNotLinked(CLReaderCompanion clReaderCompanion, JSONServiceDTO serviceDTO) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).transactionFailed(serviceDTO);
        }
    }

    /**
     * Has no effect in this handler.
     */
    @Override
    public void onCancelTransaction(ICLApplicationState applicationState, JSONServiceDTO hostResponse) {

    }

    @Override
    public void onProceedTransactionError(CLReaderCompanion clReaderCompanion, JSONServiceDTO response) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).proceedTransactionError(response);
        }
    }

    @Override
    public void onDisplaySignatureTransactionResult(CLReaderCompanion clReaderCompanion) {
        if (clReaderCompanion.getDeviceTypeEnum() != null) {
            readerTypes.get(clReaderCompanion.getDeviceTypeEnum()).displaySignatureTransactionResult();
        }
    }

    /**
     * Forwards to the controller's cancelReadingCheckingHandler; a null type is ignored as in the
     * other forwarding methods.
     */
    @Override
    public void onCancelCheckingHandler(CLDeviceTypeEnum deviceTypeEnum) {
        if (deviceTypeEnum != null) {
            readerTypes.get(deviceTypeEnum).cancelReadingCheckingHandler();
        }
    }

    @Override
    public void doRemoveCard(CLDeviceTypeEnum deviceTypeEnum) {
        if (deviceTypeEnum != null) {
            readerTypes.get(deviceTypeEnum).removeCard();
        }
    }
}
