/*
 * Runs on a background thread. It gets bytes from FgAuthManager for args[0], prefixes the user
 * agent and args[1] to their hex form, posts the result using FGConstants.platformName and returns
 * the reply text or null.
 */
package com.vellero.auth.task;

import android.os.AsyncTask;

import com.vellero.auth.FgAuthManager;
import com.vellero.auth.otp.HexEncoder;
import com.vellero.auth.otp.StreamCipher;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class KeyRequestTask extends AsyncTask {

    /**
     * Builds the request and returns the processed response, or null.
     */

    private static String buildKeyRequest(String... args)
    {
        String responseVar = null;

        byte[] cipheredReq = null;
        ByteArrayOutputStream cipherValue = null;

        // This call sits outside the try, so an exception it throws propagates out of
        // doInBackground.
        cipheredReq = FgAuthManager.getInstance().generateQrc(args[0]);
        try
        {
            cipherValue = new ByteArrayOutputStream();
            String hexRes = HexEncoder.encode(cipheredReq);
            // The request text is the user agent, args[1] and the hex string concatenated with no
            // separators.
            String ss = FGConstants.userAgent + args[1] + hexRes;
            cipherValue.write(ss.getBytes());
            cipheredReq = cipherValue.toByteArray();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            // Resetting to null ensures the raw generateQrc bytes are never posted on failure.
            cipheredReq = null;
        }
        finally
        {
            if(cipherValue != null)
            {
                try
                {
                    cipherValue.close();
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        ByteArrayInputStream inputStream = new ByteArrayInputStream(cipheredReq);
        ByteArrayOutputStream outputStream = StreamCipher.post(FGConstants.platformName, inputStream);

        // A null result from post leaves responseVar null.
        if(outputStream != null)
            responseVar = outputStream.toString();


        return responseVar;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        return buildKeyRequest((String[]) strings);
    }
}
