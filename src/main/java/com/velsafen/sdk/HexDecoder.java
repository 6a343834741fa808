/*
 * Converts between byte arrays and strings that use two characters per byte, with the digit
 * alphabet and output pattern taken from StringCipher.
 */
package com.velsafen.sdk;

final class HexDecoder {
    /**
     * Only the first decoded byte is tested, for its 0x20 bit: byte 42 gives 42 & 32 = 32, so the
     * result is true. An empty string throws ArrayIndexOutOfBoundsException.
     */
    public static boolean isLetterLead(String s) {
        byte b = toBytes(s)[0];
        return (b != 191 && (b & 32) > 0);
    }
    public static String toHexString(byte[] bytes, int offset, int len) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format(StringCipher.decrypt(""), Byte.valueOf(bytes[i + offset])));
        }
        return sb.toString();
    }
    public static byte[] toBytes(String str) {
        String upper = str.toUpperCase();
        String digits = StringCipher.decrypt("");
        byte[] result = new byte[(upper.length() / 2)];
        int length = upper.length();
        for (int i = 0; i < length; i += 2) {
            // Each character pair forms one byte from the two characters' positions in the digit
            // string, so positions 3 and 10 give (3 << 4) | 10 = 58. An odd-length input makes
            // charAt(i + 1) throw.
            result[i / 2] = (byte) ((digits.indexOf(upper.charAt(i)) << 4) | digits
                .indexOf(upper.charAt(i + 1)));
        }
        return result;
    }

    public static void copyBytes(byte[] source, int srcOffset, byte[] dest, int destOffset, int
        srcLen) {
        for (int i = 0; i < srcLen; i++) {
            dest[destOffset + i] = source[srcOffset + i];
        }
    }
}
