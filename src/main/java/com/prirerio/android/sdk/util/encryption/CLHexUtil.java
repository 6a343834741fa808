/*
 * Converts between bytes, hex text and ASCII: bytes to uppercase hex pairs, hex pairs back to
 * bytes, characters to lowercase hex codes, and the low byte of an int to two hex digits. The
 * methods are independent and share only the uppercase digit table.
 */
package com.prirerio.android.sdk.util.encryption;

import java.io.UnsupportedEncodingException;

public class CLHexUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString(byte[] bytes) {
        char[] HexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking with 0xFF stops negative bytes from sign-extending, so (byte)0xA0 gives 160
            // and renders "A0"; {0x1F, (byte)0xA0} becomes "1FA0".
            int v = bytes[j] & 0xFF;
            HexChars[j * 2] = HEX[v >>> 4];
            HexChars[j * 2 + 1] = HEX[v & 0x0F];
        }
        return new String(HexChars);
    }

    public static byte[] stringToIntByteArray(String response) {

        byte[] extDataIn = null;
        try {
            byte[] tmp = response.getBytes("ISO-8859-1");
            // Two hex digits per output byte, so the input is expected to have an even length.
            extDataIn = new byte[tmp.length / 2];

            int j = 0;
            for (int i = 0; i < tmp.length; i++) {
                // Turns each ASCII hex digit into its value in place; characters outside 0-9, a-f
                // and A-F keep their raw codes.
                if (tmp[i] >= 'a' && tmp[i] <= 'f')
                    tmp[i] = (byte) (tmp[i] - 'a' + 10);
                else if (tmp[i] >= 'A' && tmp[i] <= 'F')
                    tmp[i] = (byte) (tmp[i] - 'A' + 10);
                else if (tmp[i] >= '0' && tmp[i] <= '9')
                    tmp[i] = (byte) (tmp[i] - '0');
            }

            for (int i = 0; i < tmp.length; i += 2) {
                // For valid digits the pair value lies in 0..255; "1fA0" gives 1*16+15=31 and
                // 10*16+0=160, stored as 0x1F and (byte)0xA0.
                String str = String.format("%02x", (tmp[i] * 16 + tmp[i + 1]));
                extDataIn[j++] = (byte) Integer.parseInt(str, 16);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return extDataIn;
    }

    public static String asciiToHex(String asciiValue) {
        char[] chars = asciiValue.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char aChar : chars) {
            // Pads codes below 16 so each char yields at least two lowercase digits, e.g. "A\n"
            // gives "41" + "0a"; chars above 0xFF yield more than two.
            if (aChar < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString((int) aChar));
        }
        return hex.toString();
    }

    public static String decToHex(int num) {
        StringBuilder Hex = new StringBuilder(2);
        Hex.setLength(2);

        for (int i = 1; i >= 0; --i) {
            // Only the low eight bits survive: 255 gives "FF", and 300 (0x12C) gives "2C".
            int j = num & 15;
            Hex.setCharAt(i, HEX[j]);
            num >>= 4;
        }
        if (Hex.length() == 1) {
            Hex.append("0").append(Hex);
        }
        return Hex.toString();
    }
}
