// Stand-in for a USB-serial driver port (usb-serial-for-android) wired to a payment terminal: what
// the phone writes goes to the terminal in USB packets of at most 64 bytes, and what the terminal
// sends is read back. The terminal side is terminalSend/terminalReceive.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SimulatedSerialPort implements UsbSerialPort {
    public static final int PACKET_SIZE = 64;

    private final LinkedBlockingQueue<Byte> toPhone = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<Byte> toTerminal = new LinkedBlockingQueue<>();
    private volatile boolean open;

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        if (open) {
            throw new IOException("Already open");
        }
        open = true;
    }

    @Override
    public void close() throws IOException {
        if (!open) {
            throw new IOException("Already closed");
        }
        open = false;
    }

    @Override
    public int read(byte[] dest, int timeoutMillis) throws IOException {
        if (!open) {
            throw new IOException("Port not open");
        }
        try {
            Byte first = toPhone.poll(timeoutMillis, TimeUnit.MILLISECONDS);
            if (first == null) {
                return 0;
            }
            int n = 0;
            dest[n++] = first;
            Byte b;
            while (n < dest.length && (b = toPhone.poll()) != null) {
                dest[n++] = b;
            }
            return n;
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    @Override
    public int write(byte[] src, int timeoutMillis) throws IOException {
        if (!open) {
            throw new IOException("Port not open");
        }
        int n = Math.min(src.length, PACKET_SIZE);
        for (int i = 0; i < n; i++) {
            toTerminal.add(src[i]);
        }
        return n;
    }

    public boolean isOpen() {
        return open;
    }

    /** The terminal sends these bytes to the phone. */
    public void terminalSend(byte[] data) {
        for (byte b : data) {
            toPhone.add(b);
        }
    }

    /** The terminal waits for count bytes from the phone; returns what came within the time. */
    public byte[] terminalReceive(int count, long timeoutMillis) throws InterruptedException {
        byte[] out = new byte[count];
        long end = System.currentTimeMillis() + timeoutMillis;
        int n = 0;
        while (n < count) {
            Byte b = toTerminal.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (b == null) {
                return java.util.Arrays.copyOf(out, n);
            }
            out[n++] = b;
        }
        return out;
    }
}
