// Stand-in for NanoHTTPD 3.x's org.nanohttpd.protocols.http.ClientHandler (no released nanohttpd
// has this package): serves one client socket with a given session body and closes it when done
// or when close() is called, telling its runner either way.
package org.nanohttpd.protocols.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.nanohttpd.protocols.http.threading.IAsyncRunner;

public class ClientHandler implements Runnable {
    /** What one client's session does with its streams. */
    public interface Session {
        void serve(InputStream in, OutputStream out) throws IOException;
    }

    private final IAsyncRunner runner;
    private final Socket socket;
    private final Session session;

    public ClientHandler(IAsyncRunner runner, Socket socket, Session session) {
        this.runner = runner;
        this.socket = socket;
        this.session = session;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        try {
            session.serve(socket.getInputStream(), socket.getOutputStream());
        } catch (IOException ignored) {
            // the client went away or close() was called
        } finally {
            close();
            runner.closed(this);
        }
    }
}
