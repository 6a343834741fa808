/*
 * An AsyncTask that opens the first URL given, decodes the stream into a Bitmap off the main
 * thread, then notifies every registered listener on the main thread. An IOException or
 * undecodable data leaves the bitmap null, which sends each listener onDownloadFailed; otherwise
 * each gets onDownloaded.
 */
package com.prirerio.android.sdk.imagehandler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CLDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private List<ICLGetPhoto> listeners = new ArrayList<>();
    private String imageUrl;
    private Bitmap bmp;

    public void registerListener(ICLGetPhoto updatePhoto) {
        listeners.add(updatePhoto);
    }

    @Override protected void onPreExecute() {
    }

    @Override protected Bitmap doInBackground(String... params) {
        imageUrl = params[0];
        try {
            URL url = new URL(imageUrl);
            try (InputStream in = url.openConnection().getInputStream()) {
                // BitmapFactory.decodeStream returns null for data it cannot decode, so a reply
                // that is not an image also ends as a failure.
                bmp = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            bmp = null;
        }
        return bmp;
    }

    @Override protected void onProgressUpdate(Void... values) {
        for (ICLGetPhoto getPhoto : listeners) {
            getPhoto.onDownloading(values);
        }
    }

    @Override protected void onPostExecute(Bitmap result) {
        // A single response object is shared by all listeners, so a change one listener makes is
        // visible to the next.
        CLDownloadImageResponse response = new CLDownloadImageResponse();
        response.setPhoto(result);
        if (result != null) {
            for (ICLGetPhoto getPhoto : listeners) {
                response.setMessage("Download success.");
                getPhoto.onDownloaded(response);
            }
        } else {
            for (ICLGetPhoto getPhoto : listeners) {
                response.setMessage("Download failed.");
                getPhoto.onDownloadFailed(response);
            }
        }
    }
}
