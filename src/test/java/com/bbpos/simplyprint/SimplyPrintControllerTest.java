package com.bbpos.simplyprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

@RunWith(RobolectricTestRunner.class)
public class SimplyPrintControllerTest {
    private final List<String> events = new ArrayList<>();
    private final List<byte[]> receipts = new ArrayList<>();
    private final SimplyPrintPrinter printer = new SimplyPrintPrinter();
    private SimplyPrintController controller;
    private OutputStream toController;
    private Thread printerThread;

    @Before
    public void connect() throws Exception {
        controller = new SimplyPrintController(RuntimeEnvironment.getApplication(), new Listener());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        controller.startBTv2(device);
        await("connected");
        ShadowBluetoothSocket link = shadowOf(controller.socket);
        toController = link.getInputStreamFeeder();
        printerThread = new Thread(() -> {
            try {
                printer.serve(link.getOutputStreamSink(), toController);
            } catch (Exception ignored) {
            }
        });
        printerThread.start();
    }

    @After
    public void disconnect() {
        controller.stopBTv2();
        printerThread.interrupt();
    }

    private void await(String event) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (events.contains(event)) return;
            Thread.sleep(10);
        }
        throw new AssertionError("no " + event + " in " + events);
    }

    @Test
    public void printsEachRequestedReceiptWithEscapedBytesIntact() throws Exception {
        receipts.add(new byte[] {0x1B, 0x40, (byte) 0xAA, 'T', 'o', 't', 'a', 'l', (byte) 0xBB, (byte) 0xCC});
        receipts.add("Thank you\n".getBytes());
        controller.startPrinting(2, 0, 0);
        await("end");
        assertEquals("[connected, request 0, request 1, SUCCESS, end]", events.toString());
        assertEquals(2, printer.printed.size());
        assertArrayEquals(receipts.get(0), printer.printed.get(0));
        assertArrayEquals(receipts.get(1), printer.printed.get(1));
    }

    @Test
    public void deviceInfoAndPaperOutAreReported() throws Exception {
        controller.getDeviceInfo();
        await("info 1.2.3 3.9 1234");
        printer.paper = false;
        controller.startPrinting(1, 0, 0);
        await("end");
        assertEquals("NO_PAPER", events.get(events.size() - 2));
    }

    @Test
    public void frameWithBadChecksumIsRejected() throws Exception {
        synchronized (toController) {
            toController.write(new byte[] {(byte) 0xAA, 0x5B, (byte) 0x80, 0x00, 0x01, 0x00, 0x55, (byte) 0xBB});
            toController.flush();
        }
        await("error INVALID_CHECKSUM");
    }

    private class Listener implements SimplyPrintController.SimplyPrintControllerListener {
        public void onBTv2Connected(BluetoothDevice d) { events.add("connected"); }
        public void onBTv2Detected() {}
        public void onBTv2DeviceListRefresh(List<BluetoothDevice> l) {}
        public void onBTv2DeviceNotFound() {}
        public void onBTv2Disconnected() {}
        public void onBTv2ScanStopped() {}
        public void onBTv2ScanTimeout() {}
        public void onBTv4Connected() {}
        public void onBatteryLow(SimplyPrintController.BatteryStatus s) { events.add("battery " + s); }
        public void onError(SimplyPrintController.Error e) { events.add("error " + e); }
        public void onPrinterOperationEnd() { events.add("end"); }
        public void onRequestPrinterData(int index, boolean reprint) {
            events.add("request " + index);
            controller.sendPrinterData(receipts.get(index));
        }
        public void onReturnDeviceInfo(Hashtable<String, String> info) {
            events.add("info " + info.get("firmwareVersion") + " " + info.get("batteryLevel") + " " + info.get("productId"));
        }
        public void onReturnGetDarknessResult(int v) {}
        public void onReturnPrinterResult(SimplyPrintController.PrinterResult r) { events.add(r.name()); }
        public void onReturnSetDarknessResult(boolean b) {}
    }
}
