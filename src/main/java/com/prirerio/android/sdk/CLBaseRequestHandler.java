package com.prirerio.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prirerio.android.sdk.service.CLErrorStatus;

/**
 * Base of every request handler: gives the context and the process-wide application state, and
 * checks session and network before a request goes out. A failed check is reported through
 * onHandleSessionNotValid or onHandleNoNetwork.
 */
public abstract class CLBaseRequestHandler {
    protected Context context;
    protected ICLApplicationState applicationState;

    protected CLBaseRequestHandler(Context context) {
        this.context = context;
        this.applicationState = CLApplicationState.getInstance(context);
    }

    /**
     * A request needs a logged-in session and a network.
     */
    protected boolean isRequestValid() {
        if (applicationState.getSessionKey() == null || applicationState.getUser() == null
                || applicationState.getKeyJCE() == null) {
            onHandleSessionNotValid();
            return false;
        }
        return isNetworkConnected();
    }

    protected boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            onHandleNoNetwork();
            return false;
        }
        return true;
    }

    protected CLErrorResponse sessionNotValidResponse() {
        return new CLErrorResponse(CLErrorStatus.SESSION_NOT_VALID.getCode(),
                context.getString(CLErrorStatus.SESSION_NOT_VALID.getDefaultMessage()));
    }

    protected CLErrorResponse noNetworkResponse() {
        return new CLErrorResponse(CLErrorStatus.NO_NETWORK.getCode(),
                context.getString(CLErrorStatus.NO_NETWORK.getDefaultMessage()));
    }

    protected abstract void onHandleSessionNotValid();

    protected abstract void onHandleNoNetwork();
}
