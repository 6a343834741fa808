/*
 * Callback interface whose single method receives a connected Socket.
 */
package com.prirerio.android.sdk.companion.printer.datecs;

import java.net.Socket;

public interface PrinterServerListener {
    void onConnect(Socket sock);
}
