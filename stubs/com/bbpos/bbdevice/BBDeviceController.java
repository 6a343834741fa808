// Stand-in for the BBPOS BBDevice SDK (com.bbpos.bbdevice.BBDeviceController) together with the
// WisePad 2 Plus it drives, a card reader with a built-in printer. The device is simulated:
// simulateDevice places it at a Bluetooth address with a serial number and presentCard gives it a
// card. startEmv answers from the amount it is sent and that card (tag 9F02 amount, tag 57 track 2;
// an inserted card's data wrapped in tag DF8101), and the host's answer (tag 8A, "00" approves)
// decides the result. Every receipt printed is kept in printed. Callbacks arrive on the main
// thread. getImageCommand turns a bitmap into an ESC/POS "GS v 0" raster image command.
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bbpos.wisepad.WisePadController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class BBDeviceController {

    public enum Error { DEVICE_NOT_FOUND, NOT_CONNECTED }

    public enum TransactionResult { APPROVED, DECLINED, TIMEOUT, CARD_EXPIRED }

    public enum PrintResult { SUCCESS, NO_PAPER }

    public interface BBDeviceControllerListener {
        void onBTConnected(BluetoothDevice device);

        void onBTDisconnected();

        void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);

        void onRequestOnlineProcess(String tlv, boolean isIccCard);

        void onReturnTransactionResult(TransactionResult result);

        void onRequestPrintData(int index, boolean isReprint);

        void onReturnPrintResult(PrintResult result);

        void onError(Error error, String message);
    }

    /** Every receipt the device printed, in order. */
    public static final List<byte[]> printed = Collections.synchronizedList(new ArrayList<byte[]>());
    public static volatile boolean paper = true;

    private static BBDeviceController instance;
    private static String deviceAddress;
    private static String deviceSerial;
    private static String cardPan;
    private static String cardExpiry;
    private static boolean cardChip;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BBDeviceControllerListener listener;
    private boolean connected;
    private boolean connecting;
    private int printDataLeft;

    /** Puts the device at this Bluetooth address, switched on and not connected; null removes it. */
    public static void simulateDevice(String btAddress, String serialNumber) {
        deviceAddress = btAddress;
        deviceSerial = serialNumber;
        cardPan = null;
        printed.clear();
        paper = true;
        if (instance != null) {
            instance.connected = false;
            instance.connecting = false;
        }
    }

    /** Swipes (once) or inserts a card: PAN, expiry as YYMM, and whether it is inserted (chip). */
    public static void presentCard(String pan, String expiryYYMM, boolean chip) {
        cardPan = pan;
        cardExpiry = expiryYYMM;
        cardChip = chip;
    }

    /** One controller per app; a later call hands the callbacks to the new listener. */
    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceController();
        }
        instance.listener = listener;
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    /** A call while connected or connecting is ignored: the pending connection answers for it. */
    public void connectBT(final BluetoothDevice device) {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        main.post(() -> {
            connecting = false;
            if (device.getAddress().equals(deviceAddress)) {
                connected = true;
                listener.onBTConnected(device);
            } else {
                listener.onError(Error.DEVICE_NOT_FOUND, "No device at " + device.getAddress());
            }
        });
    }

    public void disconnectBT() {
        if (connected) {
            connected = false;
            main.post(() -> listener.onBTDisconnected());
        }
    }

    public void getDeviceInfo() {
        if (!connected) {
            error(Error.NOT_CONNECTED);
            return;
        }
        final Hashtable<String, String> info = new Hashtable<>();
        info.put("serialNumber", deviceSerial);
        main.post(() -> listener.onReturnDeviceInfo(info));
    }

    /** Reads the card for the "amount" (whole digits) in data; with no card it times out. */
    public void startEmv(Hashtable<String, Object> data) {
        if (!connected) {
            error(Error.NOT_CONNECTED);
            return;
        }
        String pan = cardPan;
        if (pan == null) {
            result(TransactionResult.TIMEOUT);
            return;
        }
        Calendar now = Calendar.getInstance();
        if (Integer.parseInt(cardExpiry) < (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1) {
            cardPan = null;
            result(TransactionResult.CARD_EXPIRED);
            return;
        }
        String track = pan + "D" + cardExpiry + "2011000000000000";
        if (track.length() % 2 != 0) {
            track = track + "F";
        }
        String amount = String.format(Locale.US, "%012d", Long.parseLong(String.valueOf(data.get("amount"))));
        String tlv = "9F0206" + amount + "57" + String.format("%02X", track.length() / 2) + track;
        final boolean chip = cardChip;
        if (chip) {
            tlv = "DF8101" + String.format("%02X", tlv.length() / 2) + tlv;
        } else {
            cardPan = null;
        }
        final String request = tlv;
        main.post(() -> listener.onRequestOnlineProcess(request, chip));
    }

    /** The host's answer: a response code in tag 8A of "3030" ("00") approves, anything else declines. */
    public void sendOnlineProcessResult(String tlv) {
        int at = tlv == null ? -1 : tlv.toUpperCase(Locale.US).indexOf("8A02");
        boolean approved = at >= 0 && tlv.substring(at + 4, at + 8).equals("3030");
        cardPan = null;
        result(approved ? TransactionResult.APPROVED : TransactionResult.DECLINED);
    }

    /** Starts a print job of numOfData pieces, which the device asks for through onRequestPrintData. */
    public void startPrint(int numOfData, int timeout) {
        if (!connected) {
            error(Error.NOT_CONNECTED);
            return;
        }
        printDataLeft = numOfData;
        requestPrintData(0);
    }

    public void sendPrintData(byte[] data) {
        if (!paper) {
            main.post(() -> listener.onReturnPrintResult(PrintResult.NO_PAPER));
            return;
        }
        printed.add(data);
        if (--printDataLeft > 0) {
            requestPrintData(printed.size());
        } else {
            main.post(() -> listener.onReturnPrintResult(PrintResult.SUCCESS));
        }
    }

    private void requestPrintData(final int index) {
        main.post(() -> listener.onRequestPrintData(index, false));
    }

    private void result(final TransactionResult result) {
        main.post(() -> listener.onReturnTransactionResult(result));
    }

    private void error(final Error error) {
        main.post(() -> listener.onError(error, error.name()));
    }

    /** The ESC/POS "GS v 0" raster of the bitmap, as the WisePad SDK makes it (dots darker than mid-grey). */
    public static byte[] getImageCommand(Bitmap bitmap, int dpi) {
        return WisePadController.getImageCommand(bitmap, 128);
    }
}
