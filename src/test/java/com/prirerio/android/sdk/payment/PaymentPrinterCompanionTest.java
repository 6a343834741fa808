package com.prirerio.android.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.Looper;
import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;
import java.util.Arrays;

import com.bbpos.simplyprint.SimplyPrintPrinter;
import com.prirerio.android.sdk.CLApplicationState;
import com.prirerio.android.sdk.CLPayment;
import com.prirerio.android.sdk.CoreGateway;
import com.prirerio.android.sdk.R;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.printer.CLPrinterCompanion;
import com.prirerio.android.sdk.companion.printer.CLPrinterTypeEnum;
import com.prirerio.android.sdk.payment.noncash.CLPaymentHandler;
import com.prirerio.android.sdk.payment.noncash.ICLPaymentService;
import com.prirerio.gateway.PaymentServices;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** The printer companions paired by Bluetooth address, reached over Robolectric's RFCOMM link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentPrinterCompanionTest.RecordingDevice.class)
public class PaymentPrinterCompanionTest {

    /** Starts the test's printer (farEnd) on each RFCOMM socket the printer driver opens, before it connects. */
    @Implements(BluetoothDevice.class)
    public static class RecordingDevice extends ShadowBluetoothDevice {
        static volatile Link farEnd;
        static volatile boolean stopped;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = super.createRfcommSocketToServiceRecord(uuid);
            serve(Shadow.extract(socket), farEnd);
            return socket;
        }
    }

    private CoreGateway core;
    private Activity activity;
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        core = new CoreGateway();
        PaymentServices.install(core.gateway);
        core.login("kasir01", "123456");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        CLApplicationState.getInstance(activity).setReaderCompanion(null);
        RecordingDevice.stopped = false;
    }

    @After
    public void tearDown() {
        RecordingDevice.stopped = true;
        core.stop();
    }

    private Object await(String name, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                int seen = 0;
                for (Object[] call : calls) {
                    if (call[0].equals(name) && ++seen == n) {
                        return call[1];
                    }
                }
            }
            Thread.sleep(10);
        }
        fail("no " + name + " #" + n + " in " + calls.size() + " calls");
        return null;
    }

    /** Pairs the printer and starts payments as the app does; returns once the driver has opened its link. */
    private CLPaymentHandler startWithPrinter(String name, CLPrinterTypeEnum type, Link printer) throws Exception {
        RecordingDevice.farEnd = printer;
        CLPrinterCompanion companion = new CLPrinterCompanion();
        companion.setCompanionName(name);
        companion.setBtAddress("00:11:22:33:DD:EE");
        companion.setCLPrinterTypeEnum(type);
        CLApplicationState.getInstance(activity).setPrinterCompanion(companion);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        CLPaymentHandler handler = new CLPaymentHandler(activity, null);
        handler.doConnectLocationProvider();
        handler.doStartPayment((ICLPaymentService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ICLPaymentService.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    synchronized (calls) {
                        calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    }
                    return null;
                }));
        return handler;
    }

    /** Runs the far end of the link; a read of a pipe whose writing thread has ended is retried. */
    private static void serve(ShadowBluetoothSocket link, Link body) {
        Thread t = new Thread(() -> {
            while (!RecordingDevice.stopped) {
                try {
                    body.run(link.getOutputStreamSink(), link.getInputStreamFeeder());
                    return;
                } catch (IOException e) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException ignored) {
                        return;
                    }
                }
            }
        }, "printer");
        t.setDaemon(true);
        t.start();
    }

    private interface Link {
        void run(InputStream fromApp, OutputStream toApp) throws IOException;
    }

    @Test
    public void datecsPrinterPairedByBluetoothAddressConnectsAndPrints() throws Exception {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        CLPaymentHandler handler = startWithPrinter("DPP-350", CLPrinterTypeEnum.DATEC_350_PRINTER, (in, out) -> {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                synchronized (received) {
                    received.write(buf, 0, n);
                    if (received.toString("ISO-8859-1").endsWith("{info}\n")) {
                        out.write("DPP-350\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                    }
                }
            }
        });
        CLPrinterCompanion connected = (CLPrinterCompanion) await("onPrinterSuccess", 1);
        assertEquals(activity.getString(R.string.printer_connected), connected.getMessage());
        assertTrue(CLApplicationState.getInstance(activity).getPrinterCompanion().isConnected());

        handler.doProceedPayment(cash("17500"));
        CLPaymentResponse paid = (CLPaymentResponse) await("onCashPaymentSuccess", 1);
        handler.doPrint(paid);
        await("onPrinterSuccess", 2);
        long end = System.currentTimeMillis() + 5000;
        String receipt = "";
        while (!receipt.contains("{feed") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            synchronized (received) {
                receipt = new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
        assertTrue(receipt, receipt.contains("CASH RECEIPT") && receipt.contains(paid.getTransactionId()));
    }

    @Test
    public void cashReceiptIsPrintedOnASimplyPrintPrinter() throws Exception {
        SimplyPrintPrinter printer = new SimplyPrintPrinter();
        CLPaymentHandler handler = startWithPrinter("SP-200", CLPrinterTypeEnum.BBPOS_SIMPLY_PRINTER, printer::serve);
        // The driver reports "connecting" first, then the link is up.
        assertEquals(activity.getString(R.string.printer_connecting), ((CLPrinterCompanion) await("onPrinterSuccess", 1)).getMessage());
        assertEquals(activity.getString(R.string.printer_connected), ((CLPrinterCompanion) await("onPrinterSuccess", 2)).getMessage());

        handler.doProceedPayment(cash("42000"));
        CLPaymentResponse paid = (CLPaymentResponse) await("onCashPaymentSuccess", 1);
        handler.doPrint(paid);
        CLPrinterCompanion printed = (CLPrinterCompanion) await("onPrinterSuccess", 3);
        assertEquals(activity.getString(R.string.printing_finished), printed.getMessage());
        assertEquals(1, printer.printed.size());
        String receipt = new String(printer.printed.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(receipt, receipt.contains("CASH RECEIPT") && receipt.contains("Toko Sinar Jaya"));
        assertTrue(receipt, receipt.contains(paid.getTransactionId()));

        // Free text with a QR code: "printing" is reported, then the job finishes.
        CLPrintObject line = new CLPrintObject();
        line.setFreeText("Terima kasih[t]OK");
        line.setFormat(CLPrintEnum.BOLD);
        line.setAlign(CLPrintAlignEnum.CENTER);
        CLPrintObject qr = new CLPrintObject();
        qr.setFormat(CLPrintEnum.QR_CODE);
        qr.setAlign(CLPrintAlignEnum.CENTER);
        qr.setBitmap(Bitmap.createBitmap(21, 21, Bitmap.Config.ARGB_8888));
        handler.doPrintFreeText(new ArrayList<>(Arrays.asList(line, qr)));
        await("onPrinterSuccess", 5);
        assertEquals(2, printer.printed.size());
        String text = new String(printer.printed.get(1), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("Terima kasih"));
    }

    private static CLPayment cash(String amount) {
        CLPayment payment = new CLPayment();
        payment.setAmount(amount);
        payment.setTransactionType(TransactionType.CASH);
        payment.setDescription("Nasi goreng");
        return payment;
    }
}
