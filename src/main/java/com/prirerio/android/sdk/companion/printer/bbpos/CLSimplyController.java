/*
 * Drives a Bluetooth receipt printer through the SimplyPrint controller library and reports
 * progress to a registered ICLPrinterConnection. Each print method builds one receipt as a byte
 * array with CLReceiptUtility, stores it as the only entry of the shared receipts list and calls
 * startPrinting. The library then pulls that entry through onRequestPrinterData and reports the
 * outcome to onReturnPrinterResult, which the listener maps to connection callbacks.
 * doRegisterPrinterReceiver must run before any method that reports to the connection, and
 * doInitPrinterConnection must run before disconnect, scan or refresh callbacks, because those
 * read the stored companion's address and name. After a disconnect that was not requested, the
 * listener keeps scanning and reconnects once the saved address shows up in a refreshed device
 * list.
 */
package com.prirerio.android.sdk.companion.printer.bbpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import com.bbpos.simplyprint.SimplyPrintController;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.GeneralStatus;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLReceiptUtility;
import com.prirerio.android.sdk.companion.printer.ICLPrinterConnection;
import com.prirerio.android.sdk.companion.printer.ICLPrinterController;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.payment.CLPaymentResponse;
import com.prirerio.android.sdk.util.CLLoggingHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CLSimplyController implements ICLPrinterController {

    /**
     * The controller, listener, receipt list, connection and companion are static, so every
     * instance shares one printer session. Only the first instance creates the controller. Later
     * instances reuse it and its listener, whose callbacks read the context and adapter of that
     * first instance and the shared close flag.
     */
    private static SimplyPrintController simplyPrintController;
    private static SimplyControllerListener simplyPrintControllerListener;
    /**
     * Holds the byte arrays of the current print job. Every print path replaces it with a new list
     * holding exactly one receipt before calling startPrinting, and onRequestPrinterData reads
     * from it by index. It is null until the first print method runs.
     */
    private static List<byte[]> receipts = null;
    private static String TAG = CLSimplyController.class.getSimpleName();
    private BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
    private static ICLPrinterConnection printerConnection;
    private static CLPrinterCompanion printerCompanion;
    /**
     * Static and false by default, so a disconnect before any close request counts as unrequested
     * and starts a reconnect scan.
     */
    private static boolean isManualClose;
    private Context context;

    public CLSimplyController(Context context) {
        // The application context lives as long as the process, so keeping it here does not tie
        // the shared listener to the lifetime of the caller's context.
        this.context = context.getApplicationContext();

        // The controller is created at most once per process. The listener is assigned only in
        // this branch, so it stays bound to the instance that made the controller.
        if(simplyPrintController == null){
            this.simplyPrintControllerListener = new SimplyControllerListener();
            simplyPrintController = new SimplyPrintController(this.context, simplyPrintControllerListener);
        }

    }

    @Override
    public void doRegisterPrinterReceiver(ICLPrinterConnection printerConnection) {
        // The field is static, so the most recently registered connection receives the callbacks
        // caused by every instance.
        this.printerConnection = printerConnection;


    }

    @Override
    public void doUnregisterPrinterReceiver() {

    }

    @Override
    public void doInitPrinterConnection(CLPrinterCompanion printerCompanion) {
        // Stored statically because the listener later reads its Bluetooth address for
        // reconnection and its companion name as the scan prefix.
        this.printerCompanion = printerCompanion;

        // A companion already marked connected is reported back to the connection as it is, and no
        // Bluetooth call is made.
        if (printerCompanion.isConnected()) {
            printerConnection.onPrinterConnected(printerCompanion);
        } else {
            // Connecting starts only when the controller reports no device present. If a device is
            // present and the companion is not marked connected, nothing is reported to the
            // connection.
            if (!simplyPrintController.isDevicePresent()) {
                CLPrinterCompanion printer = new CLPrinterCompanion();
                printer.setConnected(false);
                printer.setMessage(context.getString(R.string.printer_connecting));
                printerConnection.onPrinterConnecting(printer);
                // BluetoothAdapter.getRemoteDevice throws IllegalArgumentException if the stored
                // address is not a valid Bluetooth address.
                simplyPrintController.startBTv2(btAdapter.getRemoteDevice(printerCompanion
                        .getBtAddress()));
            }

        }
    }

    @Override
    public void doPrintCash(CLPaymentResponse paymentResponse) {
        printCashTransaction(paymentResponse);
    }

    @Override
    public void doPrintFreeText(ArrayList<CLPrintObject> freeText) {

        // A new list replaces the previous job's list, so receipts left from an earlier job are
        // never sent again.
        receipts = new ArrayList<byte[]>();

        byte[] freeTextReceipt = CLReceiptUtility.genReceiptFreeText(freeText);

        if(freeTextReceipt != null){
            receipts.add(freeTextReceipt);
            simplyPrintController.startPrinting(1, 0, 0);
            // Of all the print paths, only free text reports onPrintingOnProgress. The others
            // report nothing until the printer result arrives.
            printerConnection.onPrintingOnProgress();

        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void printCashTransaction(CLPaymentResponse paymentResponse){

        receipts = new ArrayList<byte[]>();

        byte[] cash = CLReceiptUtility.genReceiptCash(paymentResponse);

        if(cash != null){
            receipts.add(cash);
            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    @Override
    public void doPrintNonCash(CLPaymentResponse paymentResponse) {

        // The voided flag only picks between the two builders in each branch. The void variant
        // receives true as its last argument and the sale variant receives false.
        boolean isVoided = (paymentResponse.getTransactionStatus()==GeneralStatus.VOIDED.getCode());

        // Bank codes are matched with contains, not equality, and checked in this order. A code
        // holding more than one of these substrings takes the first matching branch. A code
        // matching none of them prints nothing and reports onPrintingFailed to the connection.
        if (paymentResponse.getBankSetting().getBankCode().contains("0008") ||
                paymentResponse.getBankSetting().getBankCode().contains("0213")) {
            if(isVoided){
                onPrintVoidNonCashReceiptNoSign(paymentResponse);
            } else {
                onPrintNonCashReceiptNoSign(paymentResponse);
            }
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0016") ||
                paymentResponse.getBankSetting().getBankCode().contains("1016") ||
                paymentResponse.getBankSetting().getBankCode().contains("0153")) {
            if(isVoided){
                onPrintVoidNonCashReceiptNoSignMaybank(paymentResponse);
            } else {
                onPrintNonCashReceiptNoSignMaybank(paymentResponse);
            }
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0009")) {
            if(isVoided){
                onPrintVoidNonCashReceiptNoSignBNI(paymentResponse);
            } else {
                onPrintNonCashReceiptNoSignBNI(paymentResponse);
            }
        } else {
            printerConnection.onPrintingFailed();
        }
    }



    @Override
    public void doPrintNonCashWithSign(CLPaymentResponse paymentResponse) {

        boolean isVoided = (paymentResponse.getTransactionStatus() == GeneralStatus.VOIDED.getCode());

        // Same bank-code dispatch as doPrintNonCash, but with the signature receipt builders.
        // Unmatched codes print nothing and report onPrintingFailed.
        if (paymentResponse.getBankSetting().getBankCode().contains("0008") ||
                paymentResponse.getBankSetting().getBankCode().contains("0213")) {
            if(isVoided){
                onPrintVoidNonCashReceiptWithSign(paymentResponse);
            } else {
                onPrintNonCashReceiptWithSign(paymentResponse);
            }
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0016") ||
                paymentResponse.getBankSetting().getBankCode().contains("1016") ||
                paymentResponse.getBankSetting().getBankCode().contains("0153")) {
            if(isVoided){
                onPrintVoidNonCashReceiptWithSignMaybank(paymentResponse);
            } else {
                onPrintNonCashReceiptWithSignMaybank(paymentResponse);
            }
        } else if (paymentResponse.getBankSetting().getBankCode().contains("0009")) {
            if(isVoided){
                onPrintVoidNonCashReceiptWithSignBNI(paymentResponse);
            } else {
                onPrintNonCashReceiptWithSignBNI(paymentResponse);
            }
        } else {
            printerConnection.onPrintingFailed();
        }

    }

    @Override
    public void doPrintDimo(CLPaymentResponse paymentResponse) {
        // Same pattern as the cash path, with the receipt built by genReceiptDimo.
        printDimoTransaction(paymentResponse);
    }

    @Override
    public void doPrintBarcode(Bitmap barcodeValue) {

        receipts = new ArrayList<byte[]>();

        // The bitmap is turned into printer bytes by CLReceiptUtility. A null result reports
        // onPrintingFailed instead of starting a job.
        byte[] barcode = CLReceiptUtility.generateBarcode(barcodeValue);

        if (barcode != null) {
            receipts.add(barcode);
            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    @Override
    public void doClosePrinterConnection() {
        simplyPrintController.stopBTv2();
        // This flag is passed to onPrinterDisconnected, so the connection can tell a requested
        // close from a dropped link. A new connection or a WRONG_CMD result sets it back to false.
        this.isManualClose = true;
    }

    private void printDimoTransaction(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        // The builder is called with false as its second argument on every call from this class.
        byte[] dimo = CLReceiptUtility.genReceiptDimo(paymentResponse, false);

        if (dimo != null) {
            receipts.add(dimo);
            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }

    }

    private void onPrintNonCashReceiptNoSign(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        // Builds the first bank group's receipt without a signature. It uses the context and the
        // bank setting's getbLForPrint value, and false marks a sale rather than a void.
        byte[] nonCashSign = CLReceiptUtility.genReceiptNonCashMandiri(context,
                paymentResponse.getBankSetting().getbLForPrint(), paymentResponse, false);

        if (nonCashSign != null) {
            receipts.add(nonCashSign);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Void counterpart of onPrintNonCashReceiptNoSign. It passes true to the same builder.
     */
    private void onPrintVoidNonCashReceiptNoSign(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] voidNonCashSign = CLReceiptUtility.genReceiptNonCashMandiri(context,
                paymentResponse.getBankSetting().getbLForPrint(), paymentResponse, true);

        if (voidNonCashSign != null) {
            receipts.add(voidNonCashSign);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Sale receipt without a signature for the second group of bank codes, dispatched when the
     * code contains 0016, 1016 or 0153.
     */
    private void onPrintNonCashReceiptNoSignMaybank(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] nonCashMayBank =
                CLReceiptUtility.genReceiptNonCashMaybank(context, paymentResponse.getBankSetting()
                                .getbLForPrint(), paymentResponse,
                        false);

        if (nonCashMayBank != null) {
            receipts.add(nonCashMayBank);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void onPrintVoidNonCashReceiptNoSignMaybank(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] voidNonCashMayBank =
                CLReceiptUtility.genReceiptNonCashMaybank(context, paymentResponse.getBankSetting()
                                .getbLForPrint(), paymentResponse,
                        true);

        if (voidNonCashMayBank != null) {
            receipts.add(voidNonCashMayBank);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Sale receipt without a signature for codes containing 0009. It follows the same build, store
     * and start sequence as the other helpers.
     */
    private void onPrintNonCashReceiptNoSignBNI(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] nonCashBNI =
                CLReceiptUtility.genReceiptNonCashBNI(context, paymentResponse.getBankSetting()
                        .getbLForPrint(), paymentResponse,false);

        if (nonCashBNI != null) {
            receipts.add(nonCashBNI);
            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void onPrintVoidNonCashReceiptNoSignBNI(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] voidNonCashBNI =
                CLReceiptUtility.genReceiptNonCashBNI(context, paymentResponse.getBankSetting()
                        .getbLForPrint(), paymentResponse, true);

        if (voidNonCashBNI != null) {
            receipts.add(voidNonCashBNI);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Signature receipt for the first bank group. It differs from onPrintNonCashReceiptNoSign only
     * in the builder it calls.
     */
    private void onPrintNonCashReceiptWithSign(CLPaymentResponse paymentResponse) {

        receipts = new ArrayList<byte[]>();

        byte[] nonCashSign = CLReceiptUtility.genReceiptNonCashWithSignMandiri(context,
                paymentResponse.getBankSetting().getbLForPrint(), paymentResponse, false);

        if (nonCashSign != null) {
            receipts.add(nonCashSign);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void onPrintVoidNonCashReceiptWithSign(CLPaymentResponse paymentResponse){

        receipts = new ArrayList<>();
        byte[] voidNonCash = CLReceiptUtility.genReceiptNonCashWithSignMandiri(context, paymentResponse.getBankSetting().getbLForPrint(), paymentResponse, true);

        if (voidNonCash != null) {
            receipts.add(voidNonCash);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Signature sale receipt for the second bank group, dispatched from doPrintNonCashWithSign.
     */
    private void onPrintNonCashReceiptWithSignMaybank(CLPaymentResponse paymentResponse) {
        receipts = new ArrayList<byte[]>();
        byte[] nonCashSignMaybank =
                CLReceiptUtility.genReceiptNonCashWithSignMaybank(context, paymentResponse.getBankSetting()
                                .getbLForPrint(), paymentResponse,
                        false);

        if (nonCashSignMaybank != null) {
            receipts.add(nonCashSignMaybank);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void onPrintVoidNonCashReceiptWithSignMaybank(CLPaymentResponse paymentResponse){

        receipts = new ArrayList<>();
        byte[] voidNonCashSignMaybank = CLReceiptUtility.genReceiptNonCashWithSignMaybank(context,
                paymentResponse.getBankSetting().getbLForPrint(), paymentResponse, true);

        if (voidNonCashSignMaybank != null) {
            receipts.add(voidNonCashSignMaybank);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * Signature sale receipt for codes containing 0009. A null from the builder reports
     * onPrintingFailed instead of printing.
     */
    private void onPrintNonCashReceiptWithSignBNI(CLPaymentResponse paymentResponse) {
        receipts = new ArrayList<byte[]>();
        byte[] nonCashSignBNI =
                CLReceiptUtility.genReceiptNonCashWithSignBNI(context, paymentResponse.getBankSetting()
                                .getbLForPrint(), paymentResponse,
                         false);

        if (nonCashSignBNI != null) {
            receipts.add(nonCashSignBNI);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    private void onPrintVoidNonCashReceiptWithSignBNI(CLPaymentResponse paymentResponse){

        receipts = new ArrayList<>();
        byte[] voidNonCashBNI =
                CLReceiptUtility.genReceiptNonCashWithSignBNI(context, paymentResponse.getBankSetting()
                        .getbLForPrint(), paymentResponse,
                        true);

        if (voidNonCashBNI != null) {
            receipts.add(voidNonCashBNI);

            simplyPrintController.startPrinting(1, 0, 0);
        } else {
            printerConnection.onPrintingFailed();
        }
    }

    /**
     * A non-static inner class, so it holds a reference to the instance that created it. That is
     * how its callbacks reach that instance's context and btAdapter.
     */
    private class SimplyControllerListener implements SimplyPrintController
            .SimplyPrintControllerListener{

        /**
         * Replaced on every onBTv2DeviceListRefresh with the list the library passes in.
         */
        private List<BluetoothDevice> bluetoothDevices = new ArrayList<>();

        @Override
        public void onBTv2Detected() {

        }

        @Override
        public void onBTv2DeviceNotFound() {

        }

        @Override
        public void onBTv2DeviceListRefresh(List<BluetoothDevice> bluetoothDevices) {
            this.bluetoothDevices = bluetoothDevices;

            // Each device of the refreshed list is compared with the saved address. A
            // match reconnects to that address and ends the scan started by onBTv2Disconnected or
            // onBTv2ScanTimeout.
            for (BluetoothDevice device : bluetoothDevices) {
                if (device.getAddress().equals(printerCompanion.getBtAddress())) {
                    CLLoggingHelper.verbose(TAG, "Mencoba konek lagi");
                    // The connection to the saved address is started before the scan is stopped,
                    // and the break prevents a second connect attempt if the list holds the
                    // address twice.
                    simplyPrintController.startBTv2(btAdapter.getRemoteDevice(printerCompanion
                            .getBtAddress()));
                    simplyPrintController.stopScanBTv2();
                    break;
                }
            }

        }

        @Override
        public void onBTv2Connected(BluetoothDevice bluetoothDevice) {
            // This local shadows the static printerCompanion. The connection receives a new object
            // marked connected, and the stored companion is left unchanged.
            CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
            printerCompanion.setConnected(true);
            printerCompanion.setMessage(context.getString(R.string.printer_connected));

            // Clearing the flag here means a later unrequested drop starts the reconnect scan
            // again, even after an earlier manual close.
            isManualClose = false;
            printerConnection.onPrinterConnected(printerCompanion);
        }

        @Override
        public void onBTv2Disconnected() {

            // This local shadows the static field again, which is why the scan prefix below
            // qualifies the name with the class to read the stored companion.
            CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
            printerCompanion.setConnected(false);
            printerCompanion.setMessage(context.getString(R.string.printer_disconnected));

            printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);

            // The prefix array holds only the stored companion's name and is passed to scanBTv2 as
            // the device name filter.
            String[] prefix = {CLSimplyController.printerCompanion.getCompanionName()};
            // A scan is started after each unrequested disconnect, so that a refreshed device list
            // can trigger reconnection through onBTv2DeviceListRefresh.
            if (!isManualClose) {
                simplyPrintController.scanBTv2(prefix, 5);
            }
        }

        @Override
        public void onBTv2ScanStopped() {
            CLLoggingHelper.verbose(TAG);
        }

        @Override
        public void onBTv2ScanTimeout() {
            CLLoggingHelper.verbose(TAG);
            // No local shadows printerCompanion in this method, so the name here comes from the
            // stored static companion.
            String[] prefix = {printerCompanion.getCompanionName()};
            // Each timeout starts another scan with 15 in place of 5, so scanning repeats until a
            // refresh matches the saved address and stops it, or the connection is closed on request.
            if (!isManualClose) {
                simplyPrintController.scanBTv2(prefix, 15);
            }
        }

        @Override
        public void onBTv4Connected() {

        }

        @Override
        public void onError(SimplyPrintController.Error error) {
            // The connection receives only the error's string form, not the enum value.
            printerConnection.onConnectionError(error.toString());
        }

        @Override
        public void onReturnDeviceInfo(Hashtable<String, String> hashtable) {

        }

        @Override
        public void onReturnPrinterResult(SimplyPrintController.PrinterResult printerResult) {

            // Only four printer results are mapped to callbacks. Any other result value produces
            // no callback, so the connection hears nothing for that job.
            if (printerResult == SimplyPrintController.PrinterResult.SUCCESS) {

                printerConnection.onPrintingFinished();

            } else if (printerResult == SimplyPrintController.PrinterResult.NO_PAPER) {

               printerConnection.onPaperEmpty();

            } else if (printerResult == SimplyPrintController.PrinterResult.WRONG_CMD) {

                // WRONG_CMD is reported as a disconnect whose message is the enum name. This path
                // does not start a scan itself.
                CLPrinterCompanion printerCompanion = new CLPrinterCompanion();
                printerCompanion.setConnected(false);
                printerCompanion.setMessage(SimplyPrintController.PrinterResult.WRONG_CMD.name());

                // Forcing the flag to false tells the connection the drop was not requested, even
                // if a manual close happened earlier.
                isManualClose = false;
                printerConnection.onPrinterDisconnected(printerCompanion, isManualClose);

            } else if (printerResult == SimplyPrintController.PrinterResult.OVERHEAT) {

                printerConnection.onOverHeat();

            }

        }

        @Override
        public void onReturnGetDarknessResult(int i) {

        }

        @Override
        public void onReturnSetDarknessResult(boolean b) {

        }

        @Override
        public void onRequestPrinterData(int index, boolean reprint) {
            // The library supplies the index. Because every print path stores exactly one receipt,
            // only index 0 is within range. The reprint flag is not used, so a reprint request
            // sends the same stored bytes.
            simplyPrintController.sendPrinterData(receipts.get(index));
        }

        /**
         * Clears the list of the job that just ended; the next print method installs a new list
         * anyway. The job's outcome was already reported from onReturnPrinterResult.
         */
        @Override
        public void onPrinterOperationEnd() {
            receipts.clear();

        }

        @Override
        public void onBatteryLow(SimplyPrintController.BatteryStatus batteryStatus) {
            // The battery status value is not passed on. Every low-battery report becomes the same
            // onBatteryLow call.
            printerConnection.onBatteryLow();
        }
    }
}
