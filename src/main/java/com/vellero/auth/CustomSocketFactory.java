package com.vellero.auth;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class CustomSocketFactory implements LayeredSocketFactory, SocketFactory {
    private String serverHost = null;
    private SSLContext sslContext = null;

    private static SSLContext createTlsContext(String host) throws IOException {
        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, new TrustManager[]{new PinnedTrustManager(host)}, null);
            return ctx;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final Socket connectSocket(Socket socket, String targetHost, int targetPort, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(targetHost, targetPort);
        SSLSocket sslSocket = (SSLSocket) (socket != null ? socket : createSocket());
        if (!(localAddress == null && localPort <= 0)) {
            if (localPort < 0) {
                localPort = 0;
            }
            sslSocket.bind(new InetSocketAddress(localAddress, localPort));
        }
        sslSocket.connect(remoteAddress, connectionTimeout);
        sslSocket.setSoTimeout(soTimeout);
        return sslSocket;
    }

    @Override
    public final Socket createSocket() throws IOException {
        if (this.sslContext == null) {
            this.sslContext = createTlsContext(null);
        }
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String targetHost, int targetPort, boolean autoClose) throws IOException {
        if (this.sslContext == null) {
            this.sslContext = createTlsContext(null);
        }
        return this.sslContext.getSocketFactory().createSocket(socket, targetHost, targetPort, autoClose);
    }

    @Override
    public final boolean isSecure(Socket socket) {
        return true;
    }
}
