/*
 * Wraps Google Play services location and the platform LocationManager so an Activity can receive
 * location fixes through an IOnLocationUpdater. The constructor checks Play services, builds the
 * GoogleApiClient and a high-accuracy LocationRequest, and restores saved state. The caller then
 * calls connectGoogleClient, and once the client connects, onConnected reads the last known
 * location, starts fused updates and registers for GPS status events. Every fix, whether restored,
 * last-known or streamed, is stamped with the current time and passed on as a LocationModel only
 * when it is non-null. stopLocationUpdates removes both the update request and the GPS status
 * registration, and when every location provider is off the code opens the system location
 * settings screen.
 */
package com.prirerio.android.sdk.payment.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DateFormat;
import java.util.Date;

/**
 * A LocationUpdater class to handle Google Client configuration. This class
 * connects the Google API client, requests location updates, tracks the GPS
 * status and fires events to IOnLocationUpdater.
 */
public class LocationUpdater implements
        GpsStatus.Listener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private static final String TAG = "LocationUpdater";

    private LocationManager locationManager;
    /**
     * Reused by onGpsStatusChanged, which passes it back to getGpsStatus to be filled in.
     */
    private GpsStatus mStatus;

    private Location currentLocation;
    private GoogleApiClient googleApiClient;
    /**
     * Starts true in the constructor and may be overwritten from the saved bundle;
     * startLocationUpdates and onConnected request no fused updates while it is false.
     */
    private boolean requestingLocationUpdates;
    /**
     * Time of the latest fix in the default locale's time format, or empty until a fix is read or
     * a value is restored.
     */
    private String lastUpdateTime;
    private LocationRequest locationRequest;

    private Activity context;
    private IOnLocationUpdater iOnLocationUpdater;

    /**
     * Instantiates a new location manager.
     *
     * @param context            the context
     * @param iOnLocationUpdater the location update listener
     * @param savedInstanceState the saved instance state
     */
    public LocationUpdater(final Activity context, final IOnLocationUpdater iOnLocationUpdater, final Bundle savedInstanceState) {
        this.context = context;
        this.iOnLocationUpdater = iOnLocationUpdater;
        setRequestUpdate(true);
        lastUpdateTime = "";

        // When Play services are missing, googleApiClient and locationRequest stay null and the
        // saved bundle is not read; isGooglePlayServicesAvailable has already told the listener.
        if (isGooglePlayServicesAvailable()) {
            buildGoogleApiClient();
            updateValuesFromBundle(savedInstanceState);
        }

        // The LocationManager is fetched whatever the Play services result, so isGPSEnabled and
        // the GPS status paths still have it.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void setRequestUpdate(boolean isRequest){
        requestingLocationUpdates = isRequest;
    }

    /**
     * Only keys present in the bundle overwrite the defaults, so for a missing key
     * requestingLocationUpdates stays true and lastUpdateTime stays empty.
     */
    private void updateValuesFromBundle(Bundle savedInstanceState) {
        CLLoggingHelper.verbose(TAG, "Updating values from bundle");
        if (savedInstanceState != null) {

            if (savedInstanceState.keySet().contains(
                    "REQUESTING_LOCATION_UPDATES_KEY")) {
                requestingLocationUpdates = savedInstanceState.getBoolean(
                        "REQUESTING_LOCATION_UPDATES_KEY");
            }

            if (savedInstanceState.keySet().contains("LOCATION_KEY")) {
                currentLocation = savedInstanceState.getParcelable("LOCATION_KEY");
            }

            if (savedInstanceState.keySet().contains("LAST_UPDATED_TIME_STRING_KEY")) {
                lastUpdateTime = savedInstanceState.getString("LAST_UPDATED_TIME_STRING_KEY");
            }

            // The listener hears of the restored fix only when a location was actually restored,
            // because updateLatLongValue drops null locations.
            updateLatLongValue(new LocationModel(currentLocation, lastUpdateTime));
        }
    }

    /**
     * Builds a GoogleApiClient. Uses the
     * #addApi(com.google.android.gms.common.api.Api) method to request the
     * LocationServices API.
     */
    private synchronized void buildGoogleApiClient() {
        CLLoggingHelper.verbose(TAG, "Building GoogleApiClient");
        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Asks for fixes about every 5000 ms and accepts them as often as every 2500 ms. Fixes may be
     * delayed up to 1000 ms, and fixes that moved less than 1 meter are skipped.
     */
    private void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(2500L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setMaxWaitTime(1000L);
        locationRequest.setSmallestDisplacement(1.0F);
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS; any other result fires
     * onGooglePlayServiceNotAvailable, with a separate message when an update is required. It runs
     * again in each public entry point and in onConnected, so a missing service notifies the
     * listener once per such call.
     */
    private boolean isGooglePlayServicesAvailable() {
        boolean gmsOK = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);

        if (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            String msg = "Please update your Google play service to continue the process";
            iOnLocationUpdater.onGooglePlayServiceNotAvailable(msg);

        } else if (result != ConnectionResult.SUCCESS) {
            String msg = "Google play service not available,\ncan't continue the process";
            iOnLocationUpdater.onGooglePlayServiceNotAvailable(msg);
        } else gmsOK = true;
        return gmsOK;
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    public void startLocationUpdates() {
        // Fused updates are requested only if Play services are present, the client is connected,
        // updates are wanted, and fine or coarse location permission is held; otherwise the call
        // returns silently.
        if (isGooglePlayServicesAvailable() &&
                googleApiClient.isConnected() &&
                requestingLocationUpdates && (
                ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    googleApiClient, locationRequest, this);
        }
    }

    /**
     * Calls Settings application
     */
    private void requestGPS() {
        Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(callGPSSettingIntent);
    }

    /**
     * Tests the field rather than the model, which every caller builds from that same field.
     */
    private void updateLatLongValue(LocationModel model) {
        if (currentLocation != null) {
            iOnLocationUpdater.onLocationUpdate(model);
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public void stopLocationUpdates() {
        // Both removals run only when Play services are present, and removal of the fused request
        // is skipped while the client is disconnected.
        if (isGooglePlayServicesAvailable()) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        googleApiClient, this);
            }
            /**
             * Removes the GPS status listener from the system LocationManager
             */
            if (locationManager != null) {
                locationManager.removeGpsStatusListener(this);
            }
        }
    }

    /**
     * Connecting leads to onConnected or onConnectionFailed; it must be called after construction
     * for any fix to arrive.
     */
    public void connectGoogleClient() {
        if (isGooglePlayServicesAvailable()) {
            googleApiClient.connect();
        }
    }


    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        if (isGooglePlayServicesAvailable()) {
            requestLastLocation();

            // Start location updates if they were requested.
            if (requestingLocationUpdates) {
                startLocationUpdates();
            }
        }

        // The GPS status listener needs fine permission alone, and it is registered even when Play
        // services are missing.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            //This will do our onGpsStatusChanged
            locationManager.addGpsStatusListener(this);
        }
    }

    private void requestLastLocation() {
        // Either the GPS or the network provider counts as enough. With both off, the user is sent
        // to the location settings screen and no last location is read.
        boolean isGPSEnabled = (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

        if(!isGPSEnabled) {
            requestGPS();
        } else {
            if ((ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    && (ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                CLLoggingHelper.verbose(TAG, "permission not granted");
            } else {
                // getLastLocation can return null, in which case the listener is not notified even
                // though the time stamp is still updated.
                currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

                CLLoggingHelper.verbose(TAG, "Current Location: " + currentLocation);
                lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
                updateLatLongValue(new LocationModel(currentLocation, lastUpdateTime));
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once; onConnected then reads the last location again and restarts updates.
        googleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        lastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateLatLongValue(new LocationModel(currentLocation, lastUpdateTime));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; the listener gets no event.
        CLLoggingHelper.verbose(TAG,
                "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

    }

    @Override
    public void onGpsStatusChanged(int event) {
        if (ActivityCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mStatus = locationManager.getGpsStatus(mStatus);
            switch (event) {
                case GpsStatus.GPS_EVENT_STARTED:
                    CLLoggingHelper.verbose(TAG, "Gps Started");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    int delayInMillis = 1000;
                    // On GPS stop, waits 1000 ms on a Handler bound to the calling thread's
                    // Looper. It then opens the location settings only if both the GPS and network
                    // providers are still off, so a brief stop does not send the user away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                                requestGPS();
                                CLLoggingHelper.verbose(TAG, "Gps Stopped");
                            }
                        }
                    }, delayInMillis);
                    break;
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    CLLoggingHelper.verbose(TAG, "GPS_EVENT_FIRST_FIX");
                    break;
            }
        }
    }

    /**
     * Returns true when either the GPS or the network provider is enabled, so the network provider
     * alone is enough.
     */
    public boolean isGPSEnabled() {
        return(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }


}
