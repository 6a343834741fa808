package com.prirerio.android.sdk.util.encryption;

/**
 * Conversions between bytes and hexadecimal text.
 */
public class CLMathUtil {
    private static final char[] UPPER = "0123456789ABCDEF".toCharArray();
    private static final char[] LOWER = "0123456789abcdef".toCharArray();

    /**
     * @param upperCase upper-case hex digits when true, lower-case when false
     * @return two hex digits per byte, no separator
     */
    public static String byteArrayToString(byte[] bytes, boolean upperCase) {
        char[] digits = upperCase ? UPPER : LOWER;
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(digits[(b >> 4) & 0x0F]).append(digits[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Reads hex text (either case) back into bytes.
     */
    public static byte[] StringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
