package com.velsafen.sdk.print;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.Date;

import com.velsafen.sdk.VelsafenInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadersPrintTest {

    /** A printer device that pulls the data when asked to print and reports success. */
    static final class PrinterDevice implements VelsafenPrinterDevice {
        VelsafenPrinter.VelsafenPrinterDeviceStatus status = VelsafenPrinter.VelsafenPrinterDeviceStatus.CONNECTED;
        byte[] printed;

        public VelsafenPrinter.VelsafenPrinterDeviceStatus getDeviceStatus() { return status; }

        public VelsafenPrinter.VelsafenPrinterInfo getPrinterInfo() {
            VelsafenPrinter.VelsafenPrinterInfo info = new VelsafenPrinter.VelsafenPrinterInfo();
            info.printerDotWidth = 384;
            info.printerFormat = VelsafenPrinter.VelsafenPrinterCommandFormat.FORMAT_M361;
            return info;
        }

        public void startPrintingWithListener(VelsafenPrinterListener listener) {
            printed = listener.getPrintData();
            listener.setPrintStatus(printed != null);
        }
    }

    private static TransactionReceiptCardSuccess receipt(Bitmap logo) {
        TransactionReceiptCardSuccess r = new TransactionReceiptCardSuccess();
        r.transactionDate = new Date(0);
        r.merchantName = "Corner Shop";
        r.amount = "12.50";
        r.cardName = "VISA";
        r.cardNumber = TransactionReceipt.maskCardNumber("4111111111111111");
        r.bankLogo = logo;
        return r;
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(data, i, i + part.length), part)) return i;
        }
        return -1;
    }

    @Test
    public void printsCardReceiptWithLogoThroughRegisteredDevice() {
        Bitmap logo = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.WHITE);
        logo.setPixel(0, 0, Color.BLACK);
        TransactionReceiptCardSuccess r = receipt(logo);
        PrinterDevice device = new PrinterDevice();
        VelsafenInterface sdk = VelsafenInterface.getInstance();
        sdk.registerPrinter(device);

        sdk.print(r);
        sdk.unregisterPrinter();

        assertEquals(VelsafenPrinter.VelsafenPrinterState.PRINT_DONE, r.printerState);
        VelsafenPrinterCommands m361 = VelsafenPrinterCommands.getM361Format();
        assertArrayEquals(m361.getCMD_INIT(), Arrays.copyOf(device.printed, 2));
        assertTrue(indexOf(device.printed, "Corner Shop".getBytes()) > 0);
        assertTrue(indexOf(device.printed, "4111XXXXXXXX1111".getBytes()) > 0);
        // logo scaled to 384 dots: 48 bytes a row, 48 rows; the black corner pixel becomes a 24x24 dot block
        int image = indexOf(device.printed, new byte[] {0x1D, 0x76, 0x30, 0x00, 48, 0, 48, 0});
        assertTrue(image > 0);
        assertEquals((byte) 0xFF, device.printed[image + 8]);
        assertEquals(0, device.printed[image + 8 + 3]);
        byte[] power = m361.getCMD_POWER_OFF();
        assertArrayEquals(power, Arrays.copyOfRange(device.printed, device.printed.length - power.length, device.printed.length));
    }

    @Test
    public void receiptThatFailsToBuildPrintsTheErrorReceipt() {
        PrinterDevice device = new PrinterDevice();
        TransactionReceiptCardSuccess r = receipt(null);
        byte[] expected = r.getErrorPrintData(device.getPrinterInfo());
        VelsafenPrinter printer = new VelsafenPrinter();
        printer.registerPrinter(device);

        printer.print(r);

        assertArrayEquals(expected, device.printed);
        assertEquals(VelsafenPrinter.VelsafenPrinterState.PRINT_DONE, r.printerState);
    }

    @Test
    public void nothingPrintsWithoutAConnectedPrinter() {
        VelsafenPrinter printer = new VelsafenPrinter();
        TransactionReceiptCardSuccess r = receipt(null);
        printer.print(r);
        assertEquals(VelsafenPrinter.VelsafenPrinterState.PRINT_FAILED, r.printerState);

        PrinterDevice device = new PrinterDevice();
        device.status = VelsafenPrinter.VelsafenPrinterDeviceStatus.DISCONNECTED;
        printer.registerPrinter(device);
        printer.print(r);
        assertNull(device.printed);
        assertEquals(VelsafenPrinter.VelsafenPrinterState.PRINT_FAILED, r.printerState);
    }
}
