/*
 * Runs on a background thread and returns the reply text. It returns null when post yields
 * nothing, when the reply is too short, or when any step throws.
 */
package com.vellero.auth.task;

import android.os.AsyncTask;

import com.vellero.auth.otp.StreamCipher;
import com.vellero.config.FGConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * Sends a JSON body holding filepath and device through StreamCipher.post with middlewareUrl.
 */
public class FileInfoRequestTask extends AsyncTask {

    private static String buildFileInfoRequest (String ... args)
    {
        String responseVar = null;
        String strUrl = FGConstants.middlewareUrl;

        try{

            // The filepath value is args[0] and args[1] joined with no separator. For example,
            // "/data/" and "a.txt" give "/data/a.txt".
            String hsRequest = args[0] + args[1];

            JSONObject wrapper = new JSONObject();
            wrapper.put("filepath", hsRequest);
            // args[2] becomes the device field.
            wrapper.put("device", args[2]);

            String jsonStr = wrapper.toString();

            ByteArrayInputStream requestStream = new ByteArrayInputStream(jsonStr.getBytes());

            ByteArrayOutputStream responseStream = StreamCipher.post(strUrl, requestStream);

            if(responseStream != null)
            {
                responseVar = responseStream.toString();

                // Responses of seven characters or fewer are treated as empty
                if(responseVar.length() <= 7)
                    responseVar = null;
            }

        }
        catch (Exception ex)
        {
            // Any failure is printed, including fewer than three arguments. responseVar is
            // assigned only after the post, so null is returned.
            ex.printStackTrace();
        }

        return responseVar;
    }

    @Override
    protected Object doInBackground(Object... strings) {
        // The cast succeeds only when the array given to execute is itself a String[].
        return buildFileInfoRequest((String[]) strings);
    }
}
