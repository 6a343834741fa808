/*
 * Runs on a background thread. It RSA-encrypts a stored key, the first argument and a fresh
 * 16-character token, wraps the result behind the user agent, posts it with appSecret and returns
 * the reply text or null.
 */
package com.vellero.auth.task;

import android.os.AsyncTask;

import com.vellero.auth.otp.Crypto;
import com.vellero.auth.otp.HexEncoder;
import com.vellero.auth.otp.StreamCipher;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class AuthRequestTask extends AsyncTask {

    /**
     * Builds the encrypted request and returns the processed response, or null.
     */

    private static String buildAuthRequest(String... args)
    {
        String responseVar = null;

        byte[] cipheredReq = null;
        try
        {
            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            bStream.write(FGConstants.cipherKey.getBytes());
            bStream.write(args[0].getBytes());
            // Overwrites the shared FGConstants.serverTime on every call, so any other code
            // reading it sees the token from the latest request.
            FGConstants.serverTime = Crypto.generateToken(16);
            bStream.write(FGConstants.serverTime.getBytes());
            // The plaintext order is key bytes, then args[0], then the token. If any step throws,
            // cipheredReq stays null.
            cipheredReq = Crypto.getInstance().rsaEncrypt(FGConstants.publicKeyBytes, bStream.toByteArray());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        byte[] HsRequest = null;

        try
        {
            ByteArrayOutputStream cipheredValue = new ByteArrayOutputStream();
            cipheredValue.write(FGConstants.userAgent.getBytes());
            // The outer request is the user agent in clear, followed by the hex form of the
            // ciphertext, with no separator.
            cipheredValue.write(HexEncoder.encode(cipheredReq).getBytes());
            HsRequest = cipheredValue.toByteArray();
            cipheredValue.close();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        ByteArrayInputStream requestStream = new ByteArrayInputStream(HsRequest);
        // Returns the response as text, or null when post returns null.
        ByteArrayOutputStream expectedStream = StreamCipher.post(FGConstants.appSecret, requestStream);

        // A null result from post leaves responseVar null.
        if(expectedStream != null)
            responseVar = expectedStream.toString();

        return responseVar;
    }


    @Override
    protected Object doInBackground(Object... strings) {
        // The cast succeeds only when the array given to execute is itself a String[], not merely
        // an array holding strings.
        return buildAuthRequest((String[]) strings);
    }
}
