/*
 * Runs the singleton Vellero initialization off the UI thread, passing it the stored activity and
 * auth URL; the task returns no result.
 */
package com.velsafen.sdk;

import android.app.Activity;
import android.os.AsyncTask;

public class FGSInitializationTask extends AsyncTask<Void, Void, Void> {

    public Activity activity;
    public String authurl;

    public FGSInitializationTask(Activity activity, String authurl){
        this.activity = activity;
        this.authurl = authurl;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Vellero.getInstance().init(activity,authurl);
        return null;
    }
}
