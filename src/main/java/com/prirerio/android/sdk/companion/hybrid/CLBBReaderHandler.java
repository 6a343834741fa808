package com.prirerio.android.sdk.companion.hybrid;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bbpos.bbdevice.BBDeviceController;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLReceiptUtility;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterController;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.companion.reader.ICLReaderConnection;
import com.prirerio.android.sdk.companion.reader.ICLReaderController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentFlow;
import com.prirerio.android.sdk.util.encryption.CLHexUtil;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The BBPOS WisePad 2 Plus, a reader with a built-in printer, driven through BBDeviceController.
 * The reader instance and the printer instance share one device session (static, as in
 * CLSimplyController): one Bluetooth link, and the device's callbacks go to whichever side is
 * waiting for them.
 */
public class CLBBReaderHandler implements ICLReaderController, ICLPrinterController {

    private static BBDeviceController bbDeviceController;
    private static Context context;
    private static ICLPaymentFlow transactionFlow;
    private static ICLReaderConnection readerConnection;
    private static ICLPrinterConnection printerConnection;
    private static CLReaderCompanion readerCompanion;
    private static CLPrinterCompanion printerCompanion;
    private static boolean isManualClose;
    private static CLPayment payment;
    private static boolean isDipCard;
    private static boolean isStartPaymentError;
    private static boolean inTransaction;
    private static byte[] receipt;
    private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();

    public CLBBReaderHandler(Context context) {
        CLBBReaderHandler.context = context;
        bbDeviceController = BBDeviceController.getInstance(context, new DeviceListener());
    }

    public CLBBReaderHandler(Context context, ICLPaymentFlow transactionFlow) {
        this(context);
        CLBBReaderHandler.transactionFlow = transactionFlow;
    }

    @Override
    public void registerReceiver(ICLReaderConnection readerConnection) {
        CLBBReaderHandler.readerConnection = readerConnection;
    }

    @Override
    public void startConnection(CLReaderCompanion readerCompanion) {
        CLBBReaderHandler.readerCompanion = readerCompanion;
        if (bbDeviceController.isConnected()) {
            onReaderConnected();
        } else {
            readerCompanion.setConnected(false);
            readerCompanion.setMessage(context.getString(R.string.reader_connecting));
            readerConnection.onReaderConnecting(readerCompanion);
            connect(readerCompanion.getBtAddress());
        }
    }

    private void connect(String btAddress) {
        isManualClose = false;
        BluetoothDevice device = btAdapter.getRemoteDevice(btAddress);
        bbDeviceController.connectBT(device);
    }

    /** The serial number follows through onReturnDeviceInfo. */
    private static void onReaderConnected() {
        readerCompanion.setConnected(true);
        readerCompanion.setMessage(context.getString(R.string.reader_connected));
        readerConnection.onReaderConnected(readerCompanion);
        bbDeviceController.getDeviceInfo();
    }

    @Override
    public void getSerialNumber() {
        bbDeviceController.getDeviceInfo();
    }

    @Override
    public void closeReaderConnection() {
        isManualClose = true;
        bbDeviceController.disconnectBT();
    }

    @Override
    public void unRegisterReceiver(String btAddress) {
    }

    @Override
    public void startNonCashTransaction(CLPayment clPayment) {
        try {
            payment = (CLPayment) clPayment.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        isDipCard = false;
        isStartPaymentError = false;
        inTransaction = true;
        Hashtable<String, Object> data = new Hashtable<>();
        data.put("amount", payment.getAmount());
        bbDeviceController.startEmv(data);
    }

    /** The host's response code (and approval code, issuer script) goes back to the card. */
    @Override
    public void transactionSuccess(JSONServiceDTO response) {
        String tlv = "8A02" + CLHexUtil.asciiToHex(response.getTransactionDetail().getHostResponseCode())
                + "8906" + CLHexUtil.asciiToHex(response.getTransactionDetail().getApprovalCode());
        if (response.getResponseContainer() != null) {
            tlv += response.getResponseContainer();
        }
        bbDeviceController.sendOnlineProcessResult(tlv);
    }

    /** "Z3": the host could not be reached or refused the request, so the card declines. */
    @Override
    public void transactionFailed(JSONServiceDTO response) {
        String responseCode = "Z3";
        if (response != null && response.getError() != null && response.getError().getHostResponseCode() != null) {
            responseCode = response.getError().getHostResponseCode();
        }
        bbDeviceController.sendOnlineProcessResult("8A02" + CLHexUtil.asciiToHex(responseCode));
    }

    @Override
    public void proceedTransactionError(JSONServiceDTO response) {
        isStartPaymentError = true;
        transactionFailed(response);
    }

    /**
     * Signature confirmed: the sale goes on to TC advice once the caller has recorded the
     * confirmed status, as after the iCMP reader's display.
     */
    @Override
    public void displaySignatureTransactionResult() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                transactionFlow.onTcAdvice();
            }
        });
    }

    @Override
    public void cancelReadingCheckingHandler() {
    }

    @Override
    public void removeCard() {
    }

    @Override
    public void cancelTransaction(JSONServiceDTO response) {
    }

    @Override
    public void exitApplication(Context context) {
    }

    @Override
    public void checkConnectionStatus(String btAddress) {
    }

    @Override
    public void doRegisterPrinterReceiver(ICLPrinterConnection printerConnection) {
        CLBBReaderHandler.printerConnection = printerConnection;
    }

    @Override
    public void doUnregisterPrinterReceiver() {
    }

    @Override
    public void doInitPrinterConnection(CLPrinterCompanion printerCompanion) {
        CLBBReaderHandler.printerCompanion = printerCompanion;
        if (bbDeviceController.isConnected()) {
            onPrinterConnected();
        } else {
            printerCompanion.setConnected(false);
            printerCompanion.setMessage(context.getString(R.string.printer_connecting));
            printerConnection.onPrinterConnecting(printerCompanion);
            connect(printerCompanion.getBtAddress());
        }
    }

    private static void onPrinterConnected() {
        printerCompanion.setConnected(true);
        printerCompanion.setMessage(context.getString(R.string.printer_connected));
        printerConnection.onPrinterConnected(printerCompanion);
    }

    @Override
    public void doPrintCash(CLPaymentResponse paymentResponse) {
        print(CLReceiptUtility.genReceiptCash(paymentResponse));
    }

    @Override
    public void doPrintNonCash(CLPaymentResponse paymentResponse) {
        print(nonCashReceipt(paymentResponse, false));
    }

    @Override
    public void doPrintNonCashWithSign(CLPaymentResponse paymentResponse) {
        print(nonCashReceipt(paymentResponse, true));
    }

    /** The receipt layout of the acquiring bank, as chosen in CLSimplyController; null for another bank. */
    private byte[] nonCashReceipt(CLPaymentResponse paymentResponse, boolean withSign) {
        boolean isVoided = paymentResponse.getTransactionStatus() == GeneralStatus.VOIDED.getCode();
        String bankCode = paymentResponse.getBankSetting().getBankCode();
        String logo = paymentResponse.getBankSetting().getbLForPrint();
        if (bankCode.contains("0008") || bankCode.contains("0213")) {
            return withSign ? CLReceiptUtility.genReceiptNonCashWithSignMandiri(context, logo, paymentResponse, isVoided)
                    : CLReceiptUtility.genReceiptNonCashMandiri(context, logo, paymentResponse, isVoided);
        } else if (bankCode.contains("0016") || bankCode.contains("1016") || bankCode.contains("0153")) {
            return withSign ? CLReceiptUtility.genReceiptNonCashWithSignMaybank(context, logo, paymentResponse, isVoided)
                    : CLReceiptUtility.genReceiptNonCashMaybank(context, logo, paymentResponse, isVoided);
        } else if (bankCode.contains("0009")) {
            return withSign ? CLReceiptUtility.genReceiptNonCashWithSignBNI(context, logo, paymentResponse, isVoided)
                    : CLReceiptUtility.genReceiptNonCashBNI(context, logo, paymentResponse, isVoided);
        }
        return null;
    }

    @Override
    public void doPrintDimo(CLPaymentResponse paymentResponse) {
        print(CLReceiptUtility.genReceiptDimo(paymentResponse, false));
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> printObjects) {
        print(CLReceiptUtility.genReceiptFreeText(printObjects));
    }

    @Override
    public void doPrintBarcode(Bitmap barcode) {
        print(CLReceiptUtility.generateBarcode(barcode));
    }

    /** One receipt a job; the device asks for it through onRequestPrintData. */
    private void print(byte[] data) {
        if (data == null) {
            printerConnection.onPrintingFailed();
        } else {
            receipt = data;
            bbDeviceController.startPrint(1, 60);
        }
    }

    @Override
    public void doClosePrinterConnection() {
        closeReaderConnection();
    }

    /**
     * The device's callbacks. Connection events go to the reader and to the printer side that has
     * a companion; transaction events to the payment flow.
     */
    private static class DeviceListener implements BBDeviceController.BBDeviceControllerListener {

        @Override
        public void onBTConnected(BluetoothDevice device) {
            if (readerCompanion != null && readerConnection != null) {
                onReaderConnected();
            }
            if (printerCompanion != null && printerConnection != null) {
                onPrinterConnected();
            }
        }

        @Override
        public void onBTDisconnected() {
            if (readerCompanion != null && readerConnection != null) {
                readerCompanion.setConnected(false);
                readerCompanion.setMessage(context.getString(R.string.reader_disconnected));
                readerConnection.onReaderDisconnected(readerCompanion, isManualClose);
            }
            if (printerCompanion != null && printerConnection != null) {
                printerCompanion.setConnected(false);
                printerCompanion.setMessage(context.getString(R.string.printer_disconnected));
                printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);
            }
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
            String serialNumber = deviceInfo.get("serialNumber");
            if (serialNumber == null || serialNumber.isEmpty()) {
                readerConnection.onGetSerialNumberFailed(context.getString(R.string.check_your_reader));
            } else {
                readerConnection.onGetSerialNumberSucceeded(serialNumber);
            }
        }

        @Override
        public void onRequestOnlineProcess(String tlv, boolean isIccCard) {
            isDipCard = isIccCard;
            transactionFlow.onInitPayment(tlv, isDipCard, payment);
        }

        /**
         * An approved sale goes on to the signature (SIGNATURE mode) or TC advice; a declined one
         * is reported only after a start payment error, the other failures having been reported
         * by the payment flow. An inserted card is asked out first.
         */
        @Override
        public void onReturnTransactionResult(BBDeviceController.TransactionResult result) {
            inTransaction = false;
            if (result == BBDeviceController.TransactionResult.TIMEOUT) {
                transactionFlow.onTransactionErrorByInteraction(context.getString(R.string.reader_waiting_timeout));
                return;
            } else if (result == BBDeviceController.TransactionResult.CARD_EXPIRED) {
                transactionFlow.onTransactionErrorByInteraction(context.getString(R.string.expired_card));
                return;
            }
            if (isDipCard) {
                transactionFlow.onRemoveCard();
            }
            if (result == BBDeviceController.TransactionResult.APPROVED) {
                if (payment.getVerificationMode() == CLVerificationMode.SIGNATURE) {
                    transactionFlow.onConfirmPayment();
                } else {
                    transactionFlow.onTcAdvice();
                }
            } else if (isStartPaymentError) {
                transactionFlow.onTransactionError();
            }
        }

        @Override
        public void onRequestPrintData(int index, boolean isReprint) {
            bbDeviceController.sendPrintData(receipt);
        }

        @Override
        public void onReturnPrintResult(BBDeviceController.PrintResult result) {
            if (result == BBDeviceController.PrintResult.SUCCESS) {
                printerConnection.onPrintingFinished();
            } else if (result == BBDeviceController.PrintResult.NO_PAPER) {
                printerConnection.onPaperEmpty();
            } else {
                printerConnection.onPrintingFailed();
            }
        }

        /** During a sale the reader stops it; otherwise the link could not be made. */
        @Override
        public void onError(BBDeviceController.Error error, String message) {
            if (inTransaction) {
                inTransaction = false;
                transactionFlow.onTransactionErrorByInteraction(context.getString(R.string.no_response_from_reader));
                return;
            }
            if (readerConnection != null) {
                readerConnection.onConnectionError(message);
            }
            if (printerConnection != null) {
                printerConnection.onConnectionError(message);
            }
        }
    }
}
