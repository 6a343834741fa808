/*
 * Static helpers for hex and byte conversion, framing and parsing of binary packets, HMAC request
 * signing, server certificate hash checks, currency and date formatting, location gating and
 * transaction history records. The packet builders combine emptyBytes, bytesToHex, hexToBytes and
 * xorChecksum into a frame of fixed hex, a big-endian two-byte length, the payload and a trailing
 * XOR byte. The response parsers read a length from indexes 1 and 2, clamp it with
 * boundedPayloadLength, and then decode the payload as a query string, JSON or hex. Separators,
 * keys, formats and algorithm names all come from decrypt calls at run time, so the results depend
 * on those decrypted values. The only field is hexChars, which is set once when the class loads.
 */
package com.velsafen.sdk;

import static com.velsafen.sdk.MyApplication$VelsafenReaderInterfaceListener.decryptString;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONArray;
import org.json.JSONObject;

final class SdkUtils {

    /**
     * Lookup table of hex digit bytes, indexed by nibble value 0 to 15, that bytesToHexRange,
     * bytesToHex and byteToHex share; its contents come from a decrypted constant, so the case of
     * the output follows that constant.
     */
    private static final byte[] hexChars = StringCipher.decrypt("").getBytes();

    /**
     * Converts bytes[start..end) into two table digits per byte, so the output is 2*(end-start)
     * characters long; start and end must lie inside the array, or the indexing throws.
     */
    public static String bytesToHexRange(byte[] bytes, int start, int end) {
        // A null array returns a decrypted constant instead of throwing.
        if (bytes == null) return Decryptor.decrypt("");
        byte[] hexBytes = new byte[(end - start) * 2];

        for ( int j = start; j < end; j++ ) {
            // The & 0xf mask is needed because >> on a negative byte copies the sign bit; for 0xAB
            // (-85) the two indexes are 10 and 11, not negative numbers.
            hexBytes[(j - start) * 2] = hexChars[(bytes[j] >> 4) & 0xf];
            hexBytes[(j - start) * 2 + 1] = hexChars[bytes[j] & 0xf];
        }
        String bytes2Str = new String(hexBytes);
        return bytes2Str;
    }

    /**
     * Whole-array form of bytesToHexRange; the packet builders and signing code use it to get hex
     * that hexToBytes can turn back into bytes.
     */
    public static String bytesToHex(byte[] bytes) {

        if (bytes == null) return Decryptor.decrypt("");
        byte[] hexBytes = new byte[bytes.length * 2];

        for ( int j = 0; j < bytes.length; j++ ) {
            hexBytes[j * 2] = hexChars[(bytes[j] >> 4) & 0xf];
            hexBytes[j * 2 + 1] = hexChars[bytes[j] & 0xf];
        }
        String bytes2Str = new String(hexBytes);
        return bytes2Str;
    }

    /**
     * Single-byte form: 0x0F gives the table entries at 0 and 15.
     */
    public static String byteToHex(byte b) {
        byte[] hexBytes = new byte[]{hexChars[(b >> 4) & 0xf], hexChars[b & 0xf]};
        return new String(hexBytes);
    }

    /**
     * Turns pairs of hex digits into one char each, for example "4142" into "AB"; the length must
     * be even, because charAt(i + 1) throws on an odd final digit, and any non-hex character makes
     * hexDigitValue throw.
     */
    public static String decodeHexString(String hexString) {

        int len = hexString.length();
        StringBuilder sb = new StringBuilder(len / 2);
        for (int i = 0; i < len; i += 2) {
            char c1 = hexString.charAt(i), c2 = hexString.charAt(i + 1);
            char r = (char) ((hexDigitValue(c1) << 4) | hexDigitValue(c2));
            sb.append(r);
        }
        return sb.toString();
    }

    /**
     * Accepts both letter cases; anything else throws IllegalArgumentException with the offending
     * character as the message.
     */
    private static int hexDigitValue(char c) {
        if (c >= 'a' && c <= 'f') {
            return (c - 'a') + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return (c - 'A') + 10;
        }
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        throw new IllegalArgumentException(c + "");
    }

    /**
     * Reads the text bytes, in a charset named by a decrypted constant, as a positive BigInteger
     * (signum 1), so a top bit never makes the value negative, and formats it with a decrypted
     * pattern; an unknown charset gives an empty string.
     */
    public static String toBigIntegerHex(String text) {
        try {
            String hex = String.format(Decryptor.decrypt(""), new BigInteger(1, text.getBytes(Decryptor.decrypt(""))));
            return hex;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Inverse of bytesToHex: "0aFF" becomes {0x0A, (byte) 0xFF}. Character.digit accepts either
     * case, and an odd length throws at charAt(i + 1).
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * The pattern is compiled on every call, and matches() requires the whole value to fit the
     * pattern, not just a part of it.
     */
    public static boolean matchesPattern( String value )
    {
        Pattern p = Pattern.compile(StringDecryptor.decrypt(""));
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * Hashes the platform-default-charset bytes of the text and returns lowercase hex, because
     * Character.forDigit yields lowercase letters; if the decrypted algorithm name is not
     * available, it returns null.
     */
    public static String digestHex(String plaintext) {
        MessageDigest md;
        String hashtext = null;

        try {
            md = MessageDigest.getInstance(StringCipher.decrypt(""));
            md.reset();
            byte[] buffer = plaintext.getBytes();
            md.update(buffer);
            byte[] digest = md.digest();

            int i;
            final int n = digest.length;
            final StringBuilder buf = new StringBuilder(n << 1);
            for (i = 0; i < n; ++i) {
                buf.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                buf.append(Character.forDigit(digest[i] & 0x0f, 16));
            }
            hashtext = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            e.getMessage();
        }

        return hashtext;
    }

    /**
     * True only when Build.TAGS is non-null and contains a decrypted marker string.
     */
    public static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains(StringDecryptor.decrypt(""));
    }

    /**
     * Reports whether a file exists at a decrypted path; any exception, such as a
     * SecurityException, counts as not present.
     */
    public static boolean hasSpecialFile() {
        try {
            File file = new File(StringCipher.decrypt(""));
            return file.exists();
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Reads a response whose payload length is stored with the high byte at index 1 and the low
     * byte at index 2, then parses the payload text as a query string. Example: response[1] = 0x00
     * and response[2] = 0x10 give 16, so up to 12 bytes are copied from index 4. The caller must
     * supply at least three bytes, or the header reads throw.
     */
    public static HashMap<String, String> parseResponseMap(byte[] response) {
        byte[] latoLength = new byte[4];
        latoLength[0] = response[2];
        latoLength[1] = response[1];
        latoLength[2] = 0x00;
        latoLength[3] = 0x00;
        // The upper two bytes are always zero, so the length is at most 65535.
        int payLoadLength = ((int)latoLength[3]&0xff)<<24|
                ((int)latoLength[2]&0xff)<<16|
                ((int)latoLength[1]&0xff)<<8|
                ((int)latoLength[0]&0xff);
        String hex = String.valueOf(payLoadLength);
        // The header length minus 4 is clamped to the bytes actually present after index 4, so a
        // short response yields a shorter payload rather than an index error.
        int copyLength = boundedPayloadLength(payLoadLength-4, response, 4);
        byte [] response_payload = new byte[copyLength];
        for (int h=0;h<copyLength;h++) {
            response_payload[h] = response[h+4];
        }
        hex = bytesToHex(response_payload);
        // The bytes go through hex and back to chars one byte per char, so each byte becomes the
        // char of the same value, with no multi-byte decoding.
        hex = hexToAscii(hex);
        HashMap<String, String> params = SdkUtils.parseQueryString(hex);

        // append t
        Date currentTime = new Date();
        // Builds a local timestamp from deprecated Date getters: getYear counts from 1900, and
        // because + groups left to right, the int sum is worked out before any string is joined;
        // the month is 0-based, hence + 1.
        String t = currentTime.getYear()+1900 + StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""),currentTime.getMonth() + 1) + StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""),currentTime.getDate())
                + StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""),currentTime.getHours()) + StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""),currentTime.getMinutes()) + StringDecryptor.decrypt("") + String.format(StringDecryptor.decrypt(""),currentTime.getSeconds());
        params.put(StringDecryptor.decrypt(""),t);

        boolean at = params.containsKey(StringDecryptor.decrypt(""));

        // When the token key is present, its value is replaced by the masked form from maskMiddle,
        // so the returned map never holds that value unmasked.
        if ( at ){
            String token = params.get(StringDecryptor.decrypt(""));
            String cardToken = SdkUtils.maskMiddle(token);
            params.put(StringDecryptor.decrypt(""),cardToken);
        }

        return params ;
    }

    /**
     * Turns each hex pair into the char of that value; the bound length - 1 means an odd trailing
     * digit is ignored rather than throwing, and a non-hex pair throws NumberFormatException.
     */
    public static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder();
        StringBuilder t = new StringBuilder();

        for (int i = 0; i < hexStr.length() - 1; i += 2) {
            //grab the hex in pairs
            String str = hexStr.substring(i, i + 2);
            //convert hex to decimal
            int decimal = Integer.parseInt(str, 16);
            //convert the decimal to character
            output.append((char) decimal);

            t.append(decimal);
        }
        return output.toString();
    }

    /**
     * @param response
     * @return the parsed list of entries
     * @throws Exception
     */
    public static List<String> parseJsonList(byte[] response) throws Exception{

        // Reads the same two-byte length header as parseResponseMap.
        byte[] latoLength = new byte[4];
        latoLength[0] = response[2];
        latoLength[1] = response[1];
        latoLength[2] = 0x00;
        latoLength[3] = 0x00;
        int payLoadLength = ((int)latoLength[3]&0xff)<<24|
                ((int)latoLength[2]&0xff)<<16|
                ((int)latoLength[1]&0xff)<<8|
                ((int)latoLength[0]&0xff);
        String hex = String.valueOf(payLoadLength);
        // Here the header value minus 1 is used as the count, still starting at index 4 and
        // clamped to the array size.
        int copyLength = boundedPayloadLength(payLoadLength-1, response, 4);
        byte [] response_payload = new byte[copyLength];
        for (int h=0;h<copyLength;h++) {
            response_payload[h] = response[h+4];
        }
        hex = bytesToHex(response_payload);
        try {
            // Decodes the payload with a charset named by a decrypted constant; an unsupported
            // name is only logged, and the hex from the line above is kept.
            hex = new String(response_payload, decryptString(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<String> cards = new ArrayList<>();

        try {
            // Any JSON error stops the loop and is swallowed, so entries added before the failing
            // element are still returned; input that is not a JSON array gives an empty list.
            JSONArray jsonArray = new JSONArray(hex);

            String[] scardArr = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String cardEx = jsonObj.getString(decryptString(""));
                String cardID = jsonObj.getString(decryptString(""));
                String cardBrand = jsonObj.getString(decryptString(""));
                String cardLastDigits = jsonObj.getString(decryptString(""));
                // Each entry joins four string fields with decrypted separators; getString throws
                // when a field is missing, which ends the loop early.
                scardArr[i] = cardEx + decryptString("") + cardID + decryptString("") + cardBrand + decryptString("") + cardLastDigits;
                cards.add(scardArr[i]);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return cards;
    }

    /**
     * Splits a query into pairs and each pair into key and value with decrypted separators, which
     * split treats as regular expressions, and URI-decodes both parts. LinkedHashMap keeps
     * first-seen key order, and a repeated key overwrites its value in place.
     */
    public static LinkedHashMap<String, String> parseOrderedQuery(String query) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        if (query != null) {
            String[] keyValueSets = query.split( StringDecryptor.decrypt(""));

            for (String nextSet : keyValueSets) {
                String[] keyValue = nextSet.split( StringDecryptor.decrypt(""));

                // Pairs that split into more than two parts are dropped.
                if (keyValue.length == 2) {
                    params.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
                }

                // A pair with nothing after the separator splits to one element, because split
                // drops trailing empty strings, so it is stored with an empty value.
                if (keyValue.length == 1) {
                    params.put(Uri.decode(keyValue[0]), "");
                }
            }
        }
        return params;
    }

    /**
     * Same parsing as parseOrderedQuery, but with separators from a different decryptor; the
     * declared type is HashMap, yet the instance is a LinkedHashMap, so insertion order still
     * holds for callers such as parseResponseMap.
     */
    public static HashMap<String, String> parseQueryString(String query) {
        HashMap<String, String> params = new LinkedHashMap<String, String>();

        if (query != null) {
            String[] keyValueSets = query.split( StringCipher.decrypt(""));

            for (String nextSet : keyValueSets) {
                String[] keyValue = nextSet.split( StringCipher.decrypt(""));

                if (keyValue.length == 2) {
                    params.put(Uri.decode(keyValue[0]), Uri.decode(keyValue[1]));
                }

                if (keyValue.length == 1) {
                    params.put(Uri.decode(keyValue[0]), "");
                }
            }
        }
        return params;
    }

    /**
     * URI-encodes the value, leaving unescaped the characters listed in a decrypted allow string.
     */
    public static String urlEncode(String value) {
        return Uri.encode(value, Decryptor.decrypt(""));
    }

    /**
     * Appends one line per call, made of the text, a decrypted separator, the current time in a
     * decrypted date pattern and a decrypted suffix, to a file at a decrypted path. Failures to
     * create or write the file are printed and do not reach the caller.
     */
    public static void appendLog(String text)
    {
        File logFile = new File(StringDecryptor.decrypt(""));
        if (!logFile.exists())
        {
            try
            {
                logFile.createNewFile();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        try
        {
            // true sets the append-to-file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text + StringDecryptor.decrypt("")) ;
            buf.append(new SimpleDateFormat(StringDecryptor.decrypt("")).format(new Date())) ;
            buf.append(StringDecryptor.decrypt(""));
            buf.newLine();
            // The writer is closed only on the success path; an exception during append skips the
            // close.
            buf.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 to 99 inclusive, from a new non-cryptographic Random on each call.
     */
    public static int randomPercent(){
        Random rand = new Random();
        int t = rand.nextInt(100);
        return t;
    }

    /**
     * Makes size random bytes from SecureRandom and returns 2*size hex characters.
     */
    protected static String randomHex(int size) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        return SdkUtils.bytesToHex(bytes);
    }

    /**
     * Both arguments must be hex strings, because their concatenation is converted to bytes before
     * hashing; for example "0a" + "0b" hashes the bytes {0x0A, 0x0B}.
     */
    protected static byte[] digestConcat(String param1, String param2) {
        MessageDigest md = null;
        byte[] hash = null;
        try {
            String t = param1 + param2;
            hash = hexToBytes(t);
            md = MessageDigest.getInstance(decryptString(""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // If the algorithm lookup fails, md is still null here.
        return md.digest(hash);
    }

    /**
     * Drops 6 characters from each end of the input, hex-decodes the rest and parses it with
     * BerParser. On any failure params stays empty, which leads to the branch that fills every
     * output key with an empty string.
     */
    public static HashMap<String, String> parseEncodedMap(String queryString) {

        HashMap<String, String> params = new HashMap<String, String>();
        try {
            queryString = queryString.substring(6, queryString.length() - 6);
            params = BerParser.parseMap(HexDecoder.toBytes(queryString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (params.containsKey(decryptString("")) ) {
            String card_at;
            String card_year;
            String card_token_ex;
            String card_month;
            String cmp;
            String card_brand = params.containsKey(decryptString("")) ? params.get(decryptString("")) : "";
            String card_t = params.containsKey(decryptString("")) ? params.get(decryptString("")) : "";
            // The composite value is split with decrypted separators; its second segment supplies
            // the masked token, a decoded 8-digit prefix and, from raw hex positions 9 to 11, the
            // year field, so the segment must be long enough or the substrings throw.
            if (params.containsKey(decryptString(""))) {
                cmp = params.get(decryptString(""));
                card_at = maskMiddle(decodeHexString(cmp.split(decryptString(""))[1].split(decryptString(""))[0]));
                String card_bin = decodeHexString(cmp.split(decryptString(""))[1].substring(0,8));
                // The first two decoded characters are appended to a decrypted prefix, and
                // characters 2 and 3 become the month.
                card_token_ex = new StringBuilder(decryptString("")).append(card_bin.substring(0, 2)).toString();
                card_month = card_bin.substring(2, 4);
                card_year = cmp.split(decryptString(""))[1].substring(9, 12);
            } else {
                card_month = "";
                card_token_ex = "";
                card_at = "";
                card_year = "";
                cmp = "";
            }
            // The output keys are always written, whether or not a source field was present, so
            // callers can read them without null checks.
            params.put(decryptString(""),"");
            params.put(decryptString(""), card_year);
            params.put(decryptString(""), maskMiddle(card_at));
            params.put(decryptString(""), card_token_ex);
            params.put(decryptString(""), card_month);
            params.put(decryptString(""), card_brand);
            params.put(decryptString(""),card_brand);
            params.put(decryptString(""), card_t);
            params.put(decryptString(""),cmp);
        } else {
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
            params.put(decryptString(""), "");
        }

        return params;
    }

    /**
     * Limits a payload length from a response header to the bytes actually present.
     * @param declared the length from the header
     * @param response the response
     * @param offset the index where the payload starts
     * @return the number of payload bytes that can be read
     */
    private static int boundedPayloadLength(int declared, byte[] response, int offset) {
        // Clamps to [0, response.length - offset]: declared 20 with 10 bytes and offset 4 gives 6,
        // and a negative declared value gives 0.
        return Math.max(0, Math.min(declared, response.length - offset));
    }

    /**
     * XORs every byte; an empty buffer gives 0. Appending the result to the buffer makes the XOR
     * of the whole packet 0, which a receiver can check.
     */
    public static byte xorChecksum(final byte[] pcBuffer) {
        byte sum = 0;

        for (int nI = 0; nI < pcBuffer.length; nI++) {
            sum ^= pcBuffer[nI];
        }

        return sum;
    }

    /**
     * Returns the size as little-endian bytes (the packet builders read the two low bytes).
     * @param size the length to encode
     * @return the length's bytes, lowest first
     */
    private static byte[] emptyBytes(final int size) {
        // Example: 300 (0x012C) gives {0x2C, 0x01, 0x00, 0x00}; the builders swap the first two
        // bytes to send the length big-endian.
        return new byte[]{(byte) size, (byte) (size >> 8), (byte) (size >> 16), (byte) (size >> 24)};
    }

    /**
     * Extracts only the payload hex from a response.
     * @param response the response
     * @return the payload
     */
    public static String extractPayloadHex(byte[] response) {
        // Reads the same header as parseResponseMap, but the payload starts at index 5 and its
        // length is the header value minus 2.
        byte[] rawHeader = new byte[4];
        rawHeader[0] = response[2];
        rawHeader[1] = response[1];
        rawHeader[2] = 0x00;
        rawHeader[3] = 0x00;

        int headerValue;

        headerValue = (((int) rawHeader[3] & 0xff) << 24) | (((int) rawHeader[2] & 0xff) << 16)
                | (((int) rawHeader[1] & 0xff) << 8) | ((int) rawHeader[0] & 0xff);

        int payloadLength = boundedPayloadLength(headerValue - 2, response, 5);

        String hex = String.valueOf(headerValue);

        byte[] response_payload = new byte[payloadLength];

        for (int h = 0; h < payloadLength; h++) {
            response_payload[h] = response[h + 5];
        }

        return bytesToHex(response_payload);
    }

    /**
     * Builds a packet from the payload with a header and a trailing XOR checksum.
     * @param payload the payload command byte array
     * @return the built packet
     */
    public static byte[] buildPacket(final byte[] payload) {
        // The frame is fixed hex, then the two-byte big-endian length, then this command string,
        // then the checksum; the length counts payload.length + 2. Example: a 3-byte payload has
        // length 5, so swap is {0x00, 0x05}.
        final String cmd = StringCipher.decrypt("") + bytesToHex(payload);
        final byte[] dummy = emptyBytes(payload.length + 2);

        final byte[] swap = new byte[2];
        swap[1] = dummy[0];
        swap[0] = dummy[1];

        final String bigEndianHex = bytesToHex(swap);
        // The decrypted constants must be valid hex with an even length, because the whole string
        // is turned into bytes in one pass.
        final byte[] data = hexToBytes(StringCipher.decrypt("") + bigEndianHex + cmd);
        final byte[] checksum = new byte[] { xorChecksum(data) };

        // Concatenate dataBytes and checksumBytes
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        System.arraycopy(checksum, 0, result, data.length, 1);
        // The checksum covers everything before it, including the fixed leading bytes.
        bytesToHex(result);
        return result;
    }

    /**
     * Builds a packet from the prefix and payload with a header and a trailing XOR checksum.
     * @param payload the payload command byte array
     * @return the built packet
     */
    public static byte[] buildPrefixedPacket(final byte[] payload, final String prefix) {
        // prefix must be a hex string; the length field still counts only payload.length + 2, so
        // the prefix bytes are not included in it.
        final String cmd = StringDecryptor.decrypt("") + prefix + bytesToHex(payload);
        final byte[] dummy = emptyBytes(payload.length + 2);

        final byte[] swap = new byte[2];
        swap[1] = dummy[0];
        swap[0] = dummy[1];

        final String bigEndianHex = bytesToHex(swap);
        final byte[] data = hexToBytes(StringDecryptor.decrypt("") + bigEndianHex + cmd);
        final byte[] checksum = new byte[] { xorChecksum(data) };

        // Concatenate dataBytes and checksumBytes
        byte[] result = new byte[data.length + 1];
        System.arraycopy(data, 0, result, 0, data.length);
        System.arraycopy(checksum, 0, result, data.length, 1);
        bytesToHex(result);
        return result;
    }


    /**
     * Builds a packet from a raw header and data with a trailing XOR checksum.
     * @param rawHeader the header hex
     * @param data the data
     * @return the built packet
     */
    public static byte[] buildSignedPacket(final String rawHeader, final String data) {
        // data is encoded with the platform default charset, and the length field counts those
        // bytes plus 1; rawHeader must be hex, because it is joined into the string given to
        // hexToBytes.
        final byte[] dataRaw = data.getBytes();
        final String cmd = rawHeader + bytesToHex(dataRaw);
        final byte[] dummy = emptyBytes(dataRaw.length + 1);

        final byte[] swap = new byte[2];
        swap[1] = dummy[0];
        swap[0] = dummy[1];

        final String bigEndianHex = bytesToHex(swap);
        final byte[] cmdRaw = hexToBytes(StringDecryptor.decrypt("") + bigEndianHex + cmd);
        final byte[] checksum = new byte[] { xorChecksum(cmdRaw) };

        // Concatenate dataBytes and checksumBytes
        byte[] result = new byte[cmdRaw.length + 1];
        System.arraycopy(cmdRaw, 0, result, 0, cmdRaw.length);
        System.arraycopy(checksum, 0, result, cmdRaw.length, 1);
        return result;
    }

    /**
     * Parses hex records separated by a decrypted marker; the piece before the first marker is
     * skipped. Each piece begins with a one-byte key length, then the key, then a second marker, a
     * one-byte value length and the value. Example: "02abcd" gives keyLength 2 and key "abcd".
     * Keys and values stay hex.
     */
    public static LinkedHashMap<String, String> parseTlvMap(String queryString) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String[] keyValueSets = queryString.split( decryptString(""));

        for(int i=1; i<keyValueSets.length; i++){
            String nextSets = keyValueSets[i];
            byte[] keyLengthByte = hexToBytes(nextSets.substring(0,2));
            int keyLength = keyLengthByte[0]&0xFF;
            String key = nextSets.substring(2,2+keyLength*2);

            // Splits at the first second-marker only, limit 2, so the value part can itself
            // contain that marker; a missing marker throws.
            String nextSet = nextSets.split( decryptString(""),2)[1];
            byte[] valueLengthByte = hexToBytes(nextSet.substring(0,2));
            int valueLength = valueLengthByte[0]&0xFF;
            String value = nextSet.substring(2,2+valueLength*2);
            params.put(key,value);
        }

        return params;
    }


    /**
     * Splits the post body into pairs, sorts them case-insensitively and then concatenates each
     * key and value with no separator between them. The HMAC of that string, keyed with the hex
     * signing key, is the signature.
     */
    public static String signParams(String jsonPost) {

        String[] long_pairs = jsonPost.split(Decryptor.decrypt(""));
        // Sorting happens before Uri.decode, so the order follows the encoded forms.
        Arrays.sort(long_pairs, new Comparator<Object>() {
            public final int compare(Object a, Object b) {
                return ((String)a).compareToIgnoreCase((String)b);
            }
        });

        String key = "";

        for( int i=0; i < long_pairs.length; i++ ) {
            long_pairs[i] = Uri.decode(long_pairs[i]);
            int index = long_pairs[i].indexOf(Decryptor.decrypt(""));
            // A pair with no separator adds nothing, and a pair ending at the separator adds only
            // its key.
            if ( index != -1 ) {
                key += long_pairs[i].substring(0, index);
                if( long_pairs[i].length() > index + 1 )
                    key += long_pairs[i].substring( index + 1 );
            }
        }

        String sig = hmacHex(hexToBytes(Constants.signingKey), key);
        return sig ;

    }

    /**
     * The key spec and Mac use decrypted algorithm names, and the value is encoded with a
     * decrypted charset; the result is lowercase hex, and any failure prints a constant and
     * returns an empty string.
     */
    private static String hmacHex( byte[] key, String value ) {
        try {
            Key signingKey = new SecretKeySpec(key, decryptString(""));
            Mac mac = Mac.getInstance(decryptString(""));
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(value.getBytes(decryptString("")));
            String result = bytesToHex(rawHmac).toLowerCase();
            return result;

        } catch (Exception e) {
            System.out.println(decryptString(""));
        }
        return "";
    }

    /**
     * Copies a raw resource, looked up by name at run time, into a private app file that replaces
     * any earlier copy, and returns the file path built from the files directory; any failure
     * returns null.
     */
    public static String copyRawResourceToFile(Context context) {
        String OUT_FILE_NAME = decryptString("");
        try {
            final int id = context.getResources().getIdentifier(decryptString(""), decryptString(""), context.getPackageName());
            Resources res =  context.getResources();
            new StringBuilder(decryptString("")).append(id);
            InputStream resourceReader = res.openRawResource(id);
            // The buffer is sized from available() and filled with a single read call.
            byte[] buffer = new byte[resourceReader.available()];
            resourceReader.read(buffer);
            resourceReader.close();
            context.deleteFile(OUT_FILE_NAME);
            FileOutputStream fileOutput = context.openFileOutput(OUT_FILE_NAME, context.MODE_PRIVATE);
            fileOutput.write(buffer);
            fileOutput.close();
            File privateDirFile = context.getFilesDir();

            String privateDirectory = privateDirFile.getParent()+ File.separator + privateDirFile.getName();

            privateDirectory += File.separator + decryptString("");
            return privateDirectory;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False for a null name or a path that does not exist.
     */
    public static boolean fileExists(String fileName){
        return !(fileName == null || !new File(fileName).exists());
    }

// show Alert message
    public static void showAlertDialog( final Activity activity, String title, String message ) {

        // The layout, root and text view ids are resolved by name with getIdentifier, so they must
        // exist in the host app's resources; an unknown name gives 0, and inflate or the cast then
        // fails.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(StringCipher.decrypt(""));
        final String package_name = activity.getApplicationContext().getPackageName();
        final int layout_id = activity.getResources().getIdentifier(StringCipher.decrypt(""),StringCipher.decrypt(""),package_name);
        final int widget_id = activity.getResources().getIdentifier(StringCipher.decrypt(""), StringCipher.decrypt(""), package_name);
        final int textview_id = activity.getResources().getIdentifier(StringCipher.decrypt(""), StringCipher.decrypt(""), package_name);
        new StringBuilder(StringCipher.decrypt("")).append(layout_id);
        new StringBuilder(StringCipher.decrypt("")).append(widget_id);
        new StringBuilder(StringCipher.decrypt("")).append(textview_id);
        View view = inflater.inflate(layout_id, (ViewGroup) activity.findViewById(widget_id));

        TextView content_text = (TextView) view.findViewById(textview_id);
        content_text.setText(message);

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setView(view);

        final Intent intent = null;

        // The negative button closes the dialog with cancel().
        alert.setNegativeButton(StringCipher.decrypt(""), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                if (intent != null) {
                    activity.startActivity(intent);
                }
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.setTitle(title);

        alertDialog.show();
    }

    /**
     * Keeps visiblePrefixLength characters at the start and visibleSuffixLength at the end and
     * replaces the middle with 'x'. Example: prefix 6, suffix 4 and 16 characters give 6 kept, 6 x
     * and 4 kept. Null or empty input is returned unchanged.
     */
    public static String maskMiddle(String s) {
        int tokenBegin = AssetConfig.getInstance(null).visiblePrefixLength;
        int tokenEnd = AssetConfig.getInstance(null).visibleSuffixLength;
        if (s != null && s.length() > 0) {
            int startFill = tokenBegin;
            // The string must be at least prefix + suffix long, or substring throws.
            int lengthFill = s.length() - (tokenEnd+ tokenBegin);
            StringBuffer sb = new StringBuffer(s.substring(0, startFill));
            for (int i = 0; i < lengthFill; i++) {
                sb.append('x');
            }
            sb.append(s.substring(lengthFill + startFill, s.length()));
            return sb.toString();
        }
        return s;
    }

    @SuppressLint("NewApi")
    public static void executeTask( AsyncTask task ) {

        try {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
            }
            else {
                task.execute((Object[])null);
            }
        }
        catch( Exception e ) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 on pass and negative codes on failure. The checks run in this order: option off or
     * optional, location service enabled, geofencing enabled, a fix available, country found,
     * country matching, and mock settings off. The first failing check decides the code.
     */
    public static int checkLocationStatus(Context context) {
        // Declare variable.
        final int LOCATION_STATUS_PASS =            0;
        final int LOCATION_STATUS_GEO_FENCE_FAIL =  -1;
        final int LOCATION_STATUS_COUNTRY_FAIL =    -2;
        final int LOCATION_STATUS_ANTI_MOCK_FAILL =  -3;
        final int LOCATION_STATUS_LOCATION_OFF =  -4;

        // Get option from configuration file.
        MerchantSettings.OPTION locationOption = SettingSDK.getInstance( context ).getLocationOption();
        new StringBuilder().append(locationOption);

        // If option is off or optional
        if( locationOption == MerchantSettings.OPTION.OFF || locationOption == MerchantSettings.OPTION.OPTIONAL )
            return LOCATION_STATUS_PASS;

        // Below is for location checking is required.
        SettingSDK city = SettingSDK.getInstance(context);    // Check Geofencing and country code

        LocationHelper locationHelper = new LocationHelper( context );
        if (!locationHelper.isLocationEnabled()){
            return LOCATION_STATUS_LOCATION_OFF;
        } // If location service isn't turned on.

        // Skip the remaining checks when geo fencing is disabled.
        if( !city.IsGeoFencing() ) {
            return LOCATION_STATUS_PASS;
        }

        // If no geo location fix is available.
        if( !LocationHelper.hasLocation() ){
            return LOCATION_STATUS_LOCATION_OFF;
        }

        //check country code.
        String sdkCountryCode = city.getCountryCode();
        // Reads Constants.lastLocation directly, so the hasLocation check just above must stay
        // ahead of this line.
        String currentCountryCode = locationHelper.getCountryCode2(Constants.lastLocation.getLatitude(), Constants.lastLocation.getLongitude());

        if( TextUtils.isEmpty(currentCountryCode) ){
            return LOCATION_STATUS_GEO_FENCE_FAIL;
        }

        // The comparison is exact and case-sensitive.
        if( !city.getCountryCode().equals(currentCountryCode) ){
            return LOCATION_STATUS_COUNTRY_FAIL;
        }

        // The mock check runs only after the country matches, so a mocked location in the wrong
        // country reports the country code instead.
        if( VelsafenInterface.getInstance().isMockSettingsON(context) ){
            return LOCATION_STATUS_ANTI_MOCK_FAILL;
        }
        else { //If geo fencing is passed.
            return LOCATION_STATUS_PASS;
        }

    }

    /**
     * Passes only when the computed certificate hash equals ApiConfig.certificateHash; an empty
     * hash or any exception yields false.
     */
    public static boolean verifyCertificate(HttpsURLConnection connection){
        boolean verifyOK = false;
        try{
            String now = getCertificateSha256(connection);
            if( now.equals(ApiConfig.certificateHash)){
                verifyOK = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return verifyOK;
    }


    /**
     * Hashes the DER encoding of the first server certificate with a decrypted algorithm name and
     * returns lowercase hex. It does so only when the server presents more than one certificate;
     * otherwise, or on any exception, it returns an empty string.
     */
    protected static String getCertificateSha256(HttpsURLConnection connection) {
        try {

            Certificate[] certificates = connection.getServerCertificates();
            if (certificates.length > 1) {
                X509Certificate x509Cert = (X509Certificate) certificates[0];
                MessageDigest digest = MessageDigest.getInstance(decryptString(""));
                digest.update(x509Cert.getEncoded());

                byte[] md = digest.digest();
                char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                StringBuffer buf = new StringBuffer((md.length * 2));
                for (int i = 0; i < md.length; i++) {
                    buf.append(hexChars[(md[i] & 0xf0) >> 4]);
                    buf.append(hexChars[md[i] & 0x0f]);
                }
                String shaEncrypted =  buf.toString().trim();
                return shaEncrypted;
            }

        } catch (SSLPeerUnverifiedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    public static String formatCurrency(String amount, String currency){
      // Shorthand for formatCurrencyAmount with the currency prefix included.
      return SdkUtils.formatCurrencyAmount(amount,currency,false);
    }

    /**
     * Empty or null amount returns an empty string. The format pattern comes from SettingSDK for
     * the given currency, or the default; separators come from CurrencyFormatter for the currency,
     * or '.' and ','.
     */
    public static String formatCurrencyAmount(String amount, String currency, boolean excludePrefix) {
        if( TextUtils.isEmpty(amount) ) {
            return "";
        }

        //*************** Format the string****************
        String format ="";

        if ( excludePrefix ){
             // With excludePrefix, a decrypted format is used only for the marker test below, and
             // the settings format is loaded later for the output.
             format = decryptString("") ;
        }else {
            if (!TextUtils.isEmpty(currency)) format = SettingSDK.getInstance(null).getCurrencyFormat(currency);
            else format = SettingSDK.getInstance(null).getCurrencyFormat();
        }

        //************** Initial value for decimal separator and group separator ******

        char decimalSeparator = '.', groupSeparator = ',';

        if( !TextUtils.isEmpty(currency) ) {
            decimalSeparator = CurrencyFormatter.getDecimalSeparator( currency );
            groupSeparator = CurrencyFormatter.getGroupSeparator( currency );
        }

        // If the format lacks the marker, a decimal-separator suffix and group separators are
        // removed; otherwise four decrypted substrings are stripped and the number is divided by
        // 100, so "12345" becomes 123.45.
        if( !format.contains(decryptString("")) ){
            if( amount.contains(decimalSeparator+decryptString("")) ){
                amount = amount.replace(decimalSeparator+decryptString(""),"");
            }
            amount= amount.replace( String.valueOf(groupSeparator), "");
        }
        else{
            amount = String.valueOf(Double.parseDouble(amount.replace(decryptString(""), "").replace(decryptString(""), "")
                    .replace(decryptString(""), "").replace(decryptString(""), "") )/100);
        }

        // Throws NumberFormatException if stripping leaves anything that is not a number.
        double dValue = Double.parseDouble(amount);

        if ( excludePrefix ){
            format = !TextUtils.isEmpty(currency) ? SettingSDK.getInstance(null).getCurrencyFormat(currency) : SettingSDK.getInstance(null).getCurrencyFormat();
        }

        // Starts from a US-locale DecimalFormat, so digits are ASCII, then overrides both
        // separators for the currency.
        DecimalFormat moneyFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US); // Default locale using same format digits(123,456,789)
        moneyFormat.applyPattern(format);
        DecimalFormatSymbols symbols = moneyFormat.getDecimalFormatSymbols();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setGroupingSeparator(groupSeparator);
        moneyFormat.setDecimalFormatSymbols(symbols);

        return moneyFormat.format(dValue);
    }

    /**
     * Parses and reformats the date with the same decrypted pattern in the default time zone, then
     * drops everything from the last '+' or '-'. If neither is present, substring(0, -1) throws,
     * and the method returns null, as it does for any parse error.
     */
    public static String normalizeDate( String dateStr ) {

        SimpleDateFormat format = new SimpleDateFormat(decryptString(""), Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        try {
            String formatted = format.format(format.parse(dateStr));
            // cut off the time zone offset
            return formatted.substring(0, Math.max(formatted.lastIndexOf('+'), formatted.lastIndexOf('-')));
        }
        catch( Exception e ){
            // fall through
        }

        return null;
    }

    /**
     * Merges response fields into the request map and stores it as a History record. A null map is
     * replaced by a new one; a map passed in is changed in place.
     */
    public static void saveHistory(Context context, ServerResponse serverResponse, HashMap<String, String> requestParams) {
        // save the history to DB
        new StringBuilder(StringDecryptor.decrypt("")).append(requestParams);

        if(requestParams == null) requestParams = new HashMap<String, String>();

        if ( serverResponse != null ) {
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.responseCode);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.responseMessage);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.transactionId);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.approvalCode);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.referenceNumber);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.terminalId);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.merchantId);
            requestParams.put(StringDecryptor.decrypt(""), serverResponse.transactionTime);
        }
        // Copies the value of one decrypted key to another; a missing source stores null.
        requestParams.put(StringDecryptor.decrypt(""), requestParams.get(StringDecryptor.decrypt("")));
        requestParams.put(StringDecryptor.decrypt(""), currentTimestamp());
        requestParams.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        DBModel dbModel = DBModel.getInstance(context);
        History record = new History( requestParams );
        record.saveToDB(dbModel.getDatabase(true));

    }
    /**
     * Same layout as the timestamp in parseResponseMap, but built with StringCipher constants; the
     * year and month adjustments follow from Date's 1900-based year and 0-based month.
     */
    public static String currentTimestamp() {
        Date currentTime = new Date();
        return currentTime.getYear()+1900 + StringCipher.decrypt("") + String.format(StringCipher.decrypt(""),currentTime.getMonth() + 1) + StringCipher.decrypt("") + String.format(StringCipher.decrypt(""), currentTime.getDate())
                + StringCipher.decrypt("") + String.format(StringCipher.decrypt(""), currentTime.getHours()) + StringCipher.decrypt("") + String.format(StringCipher.decrypt(""),currentTime.getMinutes()) + StringCipher.decrypt("") + String.format(StringCipher.decrypt(""), currentTime.getSeconds());
    }

    /**
     * Joins each entry through a two-argument decrypted format, with a decrypted separator only
     * between entries; the order is the map's iteration order, and an empty map gives an empty
     * string.
     */
    public static String joinParams( HashMap<String,String> params ) {
        boolean first = true;
        String output = "";
        for(Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if( first ) first = false;
            else output += decryptString("");
            output += String.format( decryptString(""), key, value);
        }
        return output;

    }

    /**
     * True when vtData equals one decrypted constant and code differs from another; both arguments
     * must be non-null.
     */
    public static boolean equalsAndNotOther(String vtData, String code) {
        return vtData.equals(StringDecryptor.decrypt(""))
                && !code.equals(StringDecryptor.decrypt(""));
    }

}
