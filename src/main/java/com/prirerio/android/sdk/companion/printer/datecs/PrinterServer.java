package com.prirerio.android.sdk.companion.printer.datecs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the loopback interface for a network printer dialling in, and hands every accepted
 * socket to the listener. The port is 9100 unless the system property
 * "prirerio.printer.server.port" gives another.
 */
public class PrinterServer {

    private final ServerSocket serverSocket;

    public PrinterServer(final PrinterServerListener listener) throws IOException {
        int port = Integer.getInteger("prirerio.printer.server.port", 9100);
        serverSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        listener.onConnect(socket);
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
