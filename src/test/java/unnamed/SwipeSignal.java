package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Builds the audio of a swipe: header half-waves, a start mark, then bits as short/long half-waves. */
final class SwipeSignal {
    static final int SHORT = 12, LONG = 24;

    static byte crc8(byte[] x, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= x[i] & 0xff;
            for (int j = 0; j < 8; j++) crc = ((crc & 0x80) != 0) ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
        }
        return (byte) crc;
    }

    /** 02 len payload 03 crc, the CRC making the whole frame's CRC-8 zero. */
    static byte[] frame(byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = 0x02;
        f[1] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 2, payload.length);
        f[f.length - 2] = 0x03;
        f[f.length - 1] = crc8(f, f.length - 1);
        return f;
    }

    static short[] of(byte[] bytes) {
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 20; i++) widths.add(SHORT);
        widths.add(LONG);
        int bit = 1, sinceLong = 1;
        for (byte b : bytes) {
            for (int k = 7; k >= 0; k--) {
                int v = (b >> k) & 1;
                if (v != bit) {
                    widths.add(LONG);
                    bit = v;
                    sinceLong = 2;
                } else if (sinceLong > 0) {
                    widths.add(SHORT);
                    sinceLong = 0;
                } else {
                    widths.add(SHORT);
                    widths.add(SHORT);
                }
            }
        }
        widths.add(100);
        int total = 600;
        for (int w : widths) total += w;
        short[] pcm = new short[total];
        int pos = 0, sign = -1;
        for (int w : widths) {
            for (int i = 0; i < w; i++) pcm[pos++] = (short) (8000 * sign);
            sign = -sign;
        }
        return pcm;
    }
}
