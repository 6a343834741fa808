package com.prirerio.android.sdk.companion.reader.ingenico;

/**
 * Events of the local bridge socket the reader talks to the host through.
 */
public interface ICLBridgerServerCallback {

    void onClientIsReady();

    void onClientReceive(String message);

    void onClientReadyTobeClosed();

    void onWriteError();

    void onBridgeServerClosed();
}
