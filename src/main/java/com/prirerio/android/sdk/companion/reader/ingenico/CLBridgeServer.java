/*
 * Opens a TCP link on the loopback interface for the Ingenico reader bridge, either listening on a
 * port or connecting to one, and exchanges hex-encoded data over it. The constructor starts a
 * thread that sets up the socket, tells the callback once the server socket is listening, then
 * spawns a reader thread that collects one burst of incoming bytes and hands it to the callback as
 * hex. Responses go back on their own thread through writeIssuerScriptThread, and closeStreams
 * tears everything down. The socket and streams are shared fields, written by the setup thread and
 * read by the others.
 */
package com.prirerio.android.sdk.companion.reader.ingenico;

import com.prirerio.android.sdk.util.CLLoggingHelper;
import com.prirerio.android.sdk.util.encryption.CLHexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

class CLBridgeServer {
    private static final String TAG = CLBridgeServer.class.getSimpleName();

    private ICLBridgerServerCallback bridgerServerCallback;
    private ServerSocket tcpServerSocket;
    private Socket tcpSocket;

    private Thread socketServerThread;

    private boolean isRunning;
    private boolean isClosed;

    private InputStream inputStream;
    private OutputStream outputStream;

    private int mPort;
    private int mTailleBuf;
    private int mLoopsNb;
    private boolean mIsAndroidServer;

    private int mCount;
    private long timeElapsed;

    /**
     * SocketServerThread's constructor runs here on the caller's thread, so the port and buffer
     * settings are in place before start(); the object serves only as the Runnable of a new
     * Thread.
     */
    CLBridgeServer(int port, int tailleBuf, int loopsNb, boolean isAndroidServer, ICLBridgerServerCallback bridgerServerCallback) {
        this.bridgerServerCallback = bridgerServerCallback;
        socketServerThread = new Thread(new SocketServerThread(port, tailleBuf, loopsNb, isAndroidServer));
        socketServerThread.start();
    }

    /**
     * Leaves every field at its default: no thread, no socket, port 0 and no callback.
     */
    CLBridgeServer() {
        super();
    }

    int getPort() {
        return mPort;
    }

    void onDestroy() {
        closeStreams();
    }

    /**
     * Requires the server socket, which exists only in server mode once the setup thread has
     * created it.
     */
    public boolean isBound() {
        return tcpServerSocket.isBound();
    }

    Socket getTcpSocket() {
        return tcpSocket;
    }

    /**
     * Does nothing while no socket is connected; otherwise writes on a separate thread so the
     * caller does not block on network I/O.
     */
    public void writeIssuerScriptThread(String trResponse) {
        if (tcpSocket != null) {
            Thread writeOutputStreamThread = new Thread(new WriteOutputStreamThread(tcpSocket, trResponse));
            writeOutputStreamThread.start();
        }
    }

    class SocketServerThread extends Thread {
        SocketServerThread(int port, int tailleBuf, int loopsNb, boolean isAndroidServer) {
            super();

            tcpSocket = null;
            inputStream = null;
            outputStream = null;

            mPort = port;
            mTailleBuf = tailleBuf;
            mLoopsNb = loopsNb;
            mIsAndroidServer = isAndroidServer;

            mCount = 0;
        }

        @Override
        public void run() {
            byte[] buffer;
            buffer = new byte[mTailleBuf];
            for (int i = 0; i < mTailleBuf; i++) {
                buffer[i] = (byte) i;
            }

            isRunning = true;

            try {
                if (mIsAndroidServer) {
                    tcpServerSocket = new ServerSocket(mPort, 0, InetAddress.getByName("127.0.0.1"));
                } else {
                    tcpSocket = new Socket("127.0.0.1", mPort);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            if (mIsAndroidServer && tcpServerSocket != null) {
                try {
                    // The callback hears that the socket is listening before accept() blocks, so
                    // the peer can be told to connect now.
                    bridgerServerCallback.onClientIsReady();
                    CLLoggingHelper.verbose(TAG, "TcpThread: Accepted");
                    tcpSocket = tcpServerSocket.accept();
                } catch (IOException e) {
                    // A failed accept closes the server socket and leaves tcpSocket null, so no
                    // streams or reader thread follow.
                    try {
                        tcpServerSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            if (tcpSocket != null) {
                CLLoggingHelper.verbose(TAG, "TcpThread: Connected");
                try {
                    inputStream = tcpSocket.getInputStream();
                    outputStream = tcpSocket.getOutputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        tcpSocket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            CLLoggingHelper.verbose(TAG, String.format("TcpThread: Start sending %d", buffer.length));

            if (inputStream != null) {
                Thread readInputStreamThread = new Thread(new ReadInputStreamThread());
                readInputStreamThread.start();
            }
        }
    }

    private class WriteOutputStreamThread extends Thread {
        private final String trResponse;
        private Socket hostSocket;

        public WriteOutputStreamThread(Socket socket, String transactionResponse) {
            this.hostSocket = socket;
            this.trResponse = transactionResponse;
        }

        @Override
        public void run() {
            // The response string is turned into raw bytes by CLHexUtil, then written and flushed
            // in one go; success tells the callback the client may be closed, while an IOException
            // reports a write error instead.
            byte[] extDataIn = CLHexUtil.stringToIntByteArray(trResponse);
            try {
                hostSocket.getOutputStream().write(extDataIn);
                hostSocket.getOutputStream().flush();
                bridgerServerCallback.onClientReadyTobeClosed();
            } catch (IOException e) {
                e.printStackTrace();
                bridgerServerCallback.onWriteError();
            }
        }
    }

    /**
     * Reads a single response, not a stream of them: it ends after the first chunk that leaves
     * nothing available, or at end of stream.
     */
    private class ReadInputStreamThread extends Thread {
        @Override
        public void run() {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int nRead;
                // For example, 1500 bytes already buffered are read as 1024 then 476, after which
                // available() is 0 and the loop ends; bytes arriving later are not read.
                while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                    byteArrayOutputStream.write(data, 0, nRead);
                    if (inputStream.available() == 0) {
                        break;
                    }
                }
                byteArrayOutputStream.flush();
                byte[] responseByte = byteArrayOutputStream.toByteArray();

                CLLoggingHelper.verbose(TAG, "Response Via CLBridgeServer: " + CLHexUtil.byteArrayToHexString(responseByte));
                // The callback gets the collected bytes as a hex string; on a read error
                // everything is closed through closeStreams, which reports onBridgeServerClosed.
                bridgerServerCallback.onClientReceive(CLHexUtil.byteArrayToHexString(responseByte));
            } catch (IOException e) {
                e.printStackTrace();
                closeStreams();
            }
        }
    }

    /**
     * Closes the server socket, the streams, then the socket, each step catching its own failure.
     * onBridgeServerClosed fires once, on the first call with a callback set, even when nothing was open.
     */
    private synchronized void closeStreams() {
        if (tcpServerSocket != null) {
            try {
                tcpServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            inputStream = null;
        }

        if (outputStream != null) {
            synchronized (outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                outputStream = null;
            }
        }

        if (tcpSocket != null) {
            try {
                tcpSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            tcpSocket = null;
        }

        if (bridgerServerCallback != null && !isClosed) {
            isClosed = true;
            bridgerServerCallback.onBridgeServerClosed();
        }
    }
}
