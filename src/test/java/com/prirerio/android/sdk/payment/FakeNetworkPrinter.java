package com.prirerio.android.sdk.payment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A network receipt printer on the loopback interface: answers the driver's information request
 * with its model name and keeps every byte it is sent, so a test can read the receipt back.
 */
class FakeNetworkPrinter implements AutoCloseable {
    private final ServerSocket server;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    FakeNetworkPrinter(final String model) throws IOException {
        server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    Thread link = new Thread(() -> serve(s, model));
                    link.setDaemon(true);
                    link.start();
                }
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** One driver connection; the bytes of all connections go to the one record. */
    private void serve(Socket link, String model) {
        try (Socket s = link) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                synchronized (received) {
                    received.write(buf, 0, n);
                    if (received.toString("ISO-8859-1").endsWith("{info}\n")) {
                        out.write((model + "\n").getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }

    String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    String printed() {
        synchronized (received) {
            return new String(received.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
