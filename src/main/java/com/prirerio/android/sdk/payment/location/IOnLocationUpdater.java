package com.prirerio.android.sdk.payment.location;

/**
 * Receives the location fixes and the Play services availability from LocationUpdater.
 */
public interface IOnLocationUpdater {

    void onLocationUpdate(LocationModel locationModel);

    void onGooglePlayServiceNotAvailable(String message);
}
