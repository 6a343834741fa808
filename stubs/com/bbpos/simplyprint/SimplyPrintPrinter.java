// Stand-in for a BBPOS SimplyPrint Bluetooth printer (the device): it reads command frames from the
// link (AA ... BB, AA/BB/CC inside escaped with CC, XOR checksum before BB; short frames start with
// F1) and answers each with the response frame the SDK parses: device info (0x08 -> 0x09), a
// print job (0x58 -> 0x59 data requests), receipt data (0x5A -> 0x5B ack, then the next request or
// the 0x5F print result). Paper, overheating and battery are state that the test side sets.
package com.bbpos.simplyprint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimplyPrintPrinter {
    public volatile boolean paper = true;
    public volatile boolean overheated = false;
    public volatile double batteryVolts = 3.9;
    public final String firmware = "1.2.3", bootloader = "0.9", hardware = "A1";
    public final byte[] productId = {0x12, 0x34};
    /** Every receipt printed, in order. */
    public final List<byte[]> printed = Collections.synchronizedList(new ArrayList<byte[]>());

    private int expected, received;

    /** Serves one link until it closes. */
    public void serve(InputStream in, OutputStream out) throws IOException {
        ByteArrayOutputStream body = null;
        boolean escaped = false;
        int b;
        while ((b = in.read()) != -1) {
            if (escaped) {
                if (body != null) body.write(b);
                escaped = false;
            } else if (b == 0xCC) {
                escaped = true;
            } else if (b == 0xAA) {
                body = new ByteArrayOutputStream();
            } else if (b == 0xBB && body != null) {
                handle(body.toByteArray(), out);
                body = null;
            } else if (body != null) {
                body.write(b);
            }
        }
    }

    private static byte xor(byte[] d, int len) {
        byte s = 0;
        for (int i = 0; i < len; i++) s ^= d[i];
        return s;
    }

    private void handle(byte[] f, OutputStream out) throws IOException {
        if (f.length < 4 || xor(f, f.length - 1) != f[f.length - 1]) {
            return; // a damaged frame is dropped
        }
        if ((f[0] & 0xFF) == 0xF1) {
            if (f[1] == 0x08) {
                sendDeviceInfo(out);
            } else {
                reply(out, 0x5F, 0x01, 0x20, 2);
            }
            return;
        }
        int len = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
        if (f.length != len + 5) {
            return;
        }
        byte[] payload = new byte[len];
        System.arraycopy(f, 4, payload, 0, len);
        switch (f[0]) {
            case 0x58:
                if (!paper) {
                    reply(out, 0x5F, 0x01, 0x20, 1);
                } else if (overheated) {
                    reply(out, 0x5F, 0x01, 0x20, 3);
                } else {
                    expected = payload[2] & 0xFF;
                    received = 0;
                    reply(out, 0x59, 0x01, 0xC0, 1, 0);
                }
                break;
            case 0x5A:
                received++;
                reply(out, 0x5B, 0x00);
                if (!paper) {
                    reply(out, 0x5F, 0x01, 0x20, 1);
                    break;
                }
                printed.add(payload);
                if (received < expected) {
                    reply(out, 0x59, 0x01, 0xC0, received + 1, 0);
                } else {
                    reply(out, 0x5F, 0x01, 0xE0, received, expected, 0);
                }
                break;
            default:
                reply(out, 0x5F, 0x01, 0x20, 2);
        }
    }

    private void sendDeviceInfo(OutputStream out) throws IOException {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        p.write(0x01);
        p.write(0xFE);
        p.write(0x01); // USB connected
        p.write(0x00); // not charging
        int raw = (int) Math.round(batteryVolts * 1000 * 4.096 / 3.3 * 5.0 / 69 * 47);
        p.write(raw >> 8);
        p.write(raw);
        for (byte[] field : new byte[][] {bootloader.getBytes(), firmware.getBytes(), hardware.getBytes(), productId}) {
            p.write(field.length);
            p.write(field, 0, field.length);
        }
        send(out, 0x09, p.toByteArray());
    }

    private void reply(OutputStream out, int cmd, int... payload) throws IOException {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) p[i] = (byte) payload[i];
        send(out, cmd, p);
    }

    private void send(OutputStream out, int cmd, byte[] payload) throws IOException {
        byte[] f = new byte[payload.length + 5];
        f[0] = (byte) cmd;
        f[1] = (byte) 0x80;
        f[2] = (byte) (payload.length >> 8);
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 1] = xor(f, f.length - 1);
        ByteArrayOutputStream w = new ByteArrayOutputStream();
        w.write(0xAA);
        for (byte x : f) {
            if (x == (byte) 0xAA || x == (byte) 0xBB || x == (byte) 0xCC) w.write(0xCC);
            w.write(x);
        }
        w.write(0xBB);
        synchronized (out) {
            out.write(w.toByteArray());
            out.flush();
        }
    }
}
