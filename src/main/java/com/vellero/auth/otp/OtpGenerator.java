package com.vellero.auth.otp;

import java.lang.reflect.UndeclaredThrowableException;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OtpGenerator {

    // Time of step in seconds
    private static long timeStep = 60;

    private static long lastCounter = 0;

    /**
     * Index n holds 10 to the power n, so index 6 gives the six-digit modulus.
     */
    private static final int [] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    // Computes a six-digit value by HOTP dynamic truncation of the HMAC.
    private static String computeOtp(byte[] secret, String counter, int numDigits, String algorithm) {
        while (counter.length() < 16) counter = "0" + counter;
        {
            // The counter is left-padded to 16 characters, and its character bytes are hashed, not
            // the number they spell.
            byte[] hash = hmac(algorithm, secret, counter.getBytes());
            // put selected bytes into result int
            int offset = hash[hash.length - 1] & 0xf;
            // The low four bits of the last byte pick an offset from 0 to 15, which fits within a
            // 20-byte SHA-1 hash. The top bit is masked so the value stays non-negative.
            int binary = ((hash[offset] & 0x7f) << 24)
                    | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);

            // For example, 1234567890 gives 567890. Results below 100000 get leading zeros.
            int otp = binary % POWERS_OF_TEN[6];
            String result = Integer.toString(otp);
            while (result.length() < 6) result = "0" + result;
            return result;
        }
    }

    /**
     * Returns the code for the current 60-second step. On failure the error is printed and the
     * vector is returned empty.
     */
    public static Vector generateCodes(int neededCodes, int decl, byte[] keyArray) {
        Vector v = new Vector();
        // Getting Uniced time in seconds
        long now = com.vellero.auth.otp.Crypto.now() / 1000;
        // For example, now = 125 s falls in step 2.
        long current = now / timeStep;

        try {
            for (int k = 0; k <= 0; k++) {
                // For example, step 26 becomes "000000000000001A".
                String codeCounter = Long.toHexString(current).toUpperCase();
                while (codeCounter.length() < 16) {
                    codeCounter = "0" + codeCounter;
                }
                String code = computeOtp(keyArray, codeCounter, 6,  "HmacSHA1");
                v.addElement(code);
            }
        } catch (Exception e) {
            System.out.println("Error : " + e);
        }
        return v;
    }

    // This method uses the JCE to provide the crypto algorithm.
    // HMAC computes a Hashed Message Authentication Code with the
    // HashData_Algo hash algorithm.
    private static byte[] hmac(String HashData_Algo, byte[] key, byte[] message) {
        try {
            Mac hmac_obj = Mac.getInstance(HashData_Algo);

            Key keySpec = new SecretKeySpec(key, "RAW");

            hmac_obj.init(keySpec);

            return hmac_obj.doFinal(message);
        } catch (GeneralSecurityException gse) {
            // Unchecked, so generateCodes' catch handles it.
            throw new UndeclaredThrowableException(gse);
        }
    }
}
