package com.prirerio.android.sdk.companion.reader.ingenico;

/**
 * Receives the PCL service state ("CONNECTED" or other) broadcast by the reader service.
 */
public interface CLCommonActivityInterface {

    void onStateChanged(String state);
}
