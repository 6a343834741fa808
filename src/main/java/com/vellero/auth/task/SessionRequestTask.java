/*
 * Runs on a background thread. It RSA-encrypts storagePath, five bytes decoded from args[0] and
 * two ints parsed from args[1] and args[2], prefixes the user agent to the hex ciphertext, posts
 * it using FGConstants.languageCode and returns the reply text or null.
 */
package com.vellero.auth.task;

import android.os.AsyncTask;

import com.vellero.auth.otp.HexEncoder;
import com.vellero.auth.otp.StreamCipher;
import com.vellero.auth.otp.Crypto;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class SessionRequestTask extends AsyncTask {

    /**
     * Builds the encrypted request and returns the processed response, or null.
     */

    private static String buildSessionRequest(String... args)
    {
        String responseVar = null;
        byte[] cipheredReq = null;
        // args[1] and args[2] must parse as ints. These lines sit outside the try, so a
        // NumberFormatException propagates out of doInBackground.
        int responseLengthVar = Integer.parseInt(args[1]);
        int trackIndex = Integer.parseInt(args[2]);

        try
        {
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            DataOutputStream cipheredValue = new DataOutputStream(bStream);
            // The plaintext is storagePath, then the first 5 bytes of the decoding of args[0],
            // then the two ints. The encoding must have at least 5 bytes or write throws.
            cipheredValue.write(FGConstants.storagePath.getBytes());
            cipheredValue.write(HexEncoder.decode(args[0]), 0, 5);
            // writeInt writes each int as four big-endian bytes, so the plaintext ends with 8
            // bytes. For example, 256 becomes 00 00 01 00.
            cipheredValue.writeInt(responseLengthVar);
            cipheredValue.writeInt(trackIndex);
            // If any step above throws, cipheredReq stays null.
            cipheredReq = Crypto.getInstance().rsaEncrypt(FGConstants.publicKeyBytes, bStream.toByteArray());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        byte[] HrRequest = null;
        try
        {
            ByteArrayOutputStream cipheredValue = new ByteArrayOutputStream();
            cipheredValue.write(FGConstants.userAgent.getBytes());
            // The outer request is the user agent in clear, followed by the hex ciphertext, with
            // no separator.
            cipheredValue.write(HexEncoder.encode(cipheredReq).getBytes());
            HrRequest = cipheredValue.toByteArray();
            cipheredValue.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // If building the outer request threw, nothing is posted and null is returned.
        if(HrRequest == null)
            return null;

        ByteArrayInputStream requestStream = new ByteArrayInputStream(HrRequest);
        ByteArrayOutputStream expectedStream = StreamCipher.post(FGConstants.languageCode, requestStream);

        if(expectedStream != null)
            responseVar = expectedStream.toString();

        return responseVar;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The cast succeeds only when the array given to execute is itself a String[].
        return buildSessionRequest((String[]) strings);
    }
}
