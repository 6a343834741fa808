// Stand-in for the Ingenico PCL service (com.alnolix.pclservice.PclService): a bound Android service
// simulating an iCMP card reader. The reader is given a serial number and a card (swiped or
// inserted) through simulateReader/presentCard; doTransactionEx answers a card request from the
// amount it is sent and that card, and an inserted card sends its EMV data to the local bridge port
// and waits for the issuer script, as the reader does through the PCL bridge. While it runs, the
// companion link (BluetoothService: USB companion <-> 127.0.0.1:5184) runs with it.
package com.alnolix.pclservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Calendar;

public class PclService extends Service {

    /** The PCL library's log: forwards to android.util.Log. */
    public static class PclLog {
        public static void d(String tag, String msg) {
            android.util.Log.d(tag, msg);
        }

        public static void i(String tag, String msg) {
            android.util.Log.i(tag, msg);
        }

        public static void w(String tag, String msg) {
            android.util.Log.w(tag, msg);
        }

        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }
    }

    public class LocalBinder extends Binder {
        public PclService getService() {
            return PclService.this;
        }
    }

    private static final int CARD_REQUEST = 0x46;
    private static final int REMOVE_CARD_REQUEST = 0x49;

    /** Serial number of the simulated reader; null means no reader answers. */
    private static volatile String readerSerial;
    private static volatile String cardPan;
    private static volatile String cardExpiry;
    private static volatile boolean cardChip;
    private static volatile byte[] lastIssuerScript;

    private final IBinder binder = new LocalBinder();
    private volatile int bridgePort = -1;

    public static void simulateReader(String serialNumber) {
        readerSerial = serialNumber;
        cardPan = null;
        lastIssuerScript = null;
    }

    /** Swipes (once) or inserts a card: PAN, expiry as YYMM, and whether it is inserted (chip). */
    public static void presentCard(String pan, String expiryYYMM, boolean chip) {
        cardPan = pan;
        cardExpiry = expiryYYMM;
        cardChip = chip;
    }

    /** The issuer script the host side wrote back to an inserted card, or null. */
    public static byte[] getLastIssuerScript() {
        return lastIssuerScript;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startService(new Intent(this, BluetoothService.class));
    }

    @Override
    public void onDestroy() {
        stopService(new Intent(this, BluetoothService.class));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean serverStatus(byte[] result) {
        result[0] = (byte) (readerSerial != null ? 16 : 0);
        return true;
    }

    public void addDynamicBridge(int port, int flag) {
        bridgePort = port;
    }

    public void addDynamicBridgeLocal(int port, int flag) {
        bridgePort = port;
    }

    public boolean getFullSerialNumber(byte[] serial) {
        String sn = readerSerial;
        if (sn == null) {
            return false;
        }
        byte[] b = sn.getBytes();
        System.arraycopy(b, 0, serial, 0, Math.min(b.length, serial.length));
        return true;
    }

    public boolean doTransactionEx(TransactionIn in, TransactionOut out, int app, byte[] dataIn, int dataInLen,
                                   byte[] dataOut, long[] dataOutLen) {
        if (readerSerial == null) {
            return false;
        }
        String reply;
        int request = dataInLen > 4 ? dataIn[4] & 0xff : 0;
        if (request == CARD_REQUEST) {
            reply = cardReply(in, dataIn, dataInLen);
        } else if (request == REMOVE_CARD_REQUEST) {
            cardPan = null;
            reply = "CE0400000000DF920101";
        } else {
            reply = "CE0400000000DF920101";
        }
        out.setC3Error(reply.substring(4, 12));
        byte[] bytes = hex(reply);
        System.arraycopy(bytes, 0, dataOut, 0, bytes.length);
        dataOutLen[0] = bytes.length;
        return true;
    }

    private String cardReply(TransactionIn in, byte[] dataIn, int dataInLen) {
        String pan = cardPan;
        if (pan == null) {
            return "CE04200C0008DF920101";
        }
        Calendar now = Calendar.getInstance();
        int current = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
        if (Integer.parseInt(cardExpiry) < current) {
            return "CE04200C0038DF920101";
        }
        // The 12-digit amount follows the 0x06 length byte of the DF9206 tag in the request.
        String amount = String.format("%12s", in.getAmount()).replace(' ', '0');
        String track = pan + "D" + cardExpiry + "2011000000000000";
        if (track.length() % 2 != 0) {
            track = track + "F";
        }
        String data = "9F0206" + amount + "57" + String.format("%02X", track.length() / 2) + track;
        if (!cardChip) {
            // A swipe is read once; an inserted card stays until the remove-card request.
            cardPan = null;
        }
        if (cardChip) {
            final byte[] emv = hex("DF8101" + String.format("%02X", data.length() / 2) + data);
            final java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendToBridge(emv, sent);
                }
            }).start();
            try {
                sent.await(5, java.util.concurrent.TimeUnit.SECONDS);
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return data + "CE0400000000DF920101";
    }

    /** The inserted card's EMV data travels through the bridge; the reader then waits for the script. */
    private void sendToBridge(byte[] emv, java.util.concurrent.CountDownLatch sent) {
        if (bridgePort < 0) {
            sent.countDown();
            return;
        }
        try (Socket s = new Socket("127.0.0.1", bridgePort)) {
            s.setSoTimeout(20000);
            OutputStream os = s.getOutputStream();
            os.write(emv);
            os.flush();
            sent.countDown();
            InputStream is = s.getInputStream();
            ByteArrayOutputStream script = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = is.read(buf)) != -1) {
                script.write(buf, 0, n);
                lastIssuerScript = script.toByteArray();
                if (is.available() == 0) {
                    break;
                }
            }
        } catch (Exception e) {
            // The host side closed the bridge; what was read is kept.
        }
        sent.countDown();
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
