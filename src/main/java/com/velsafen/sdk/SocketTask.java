/*
 * Holds one TLS socket to the configured host for a transaction, reading framed replies on the
 * background thread and handling them on the UI thread. communicate opens the socket and checks
 * the host name. It then loops over reads of up to 1024 bytes, rebuilding frames from the length
 * in their header and publishing each complete frame that starts with byte 2 or 6.
 * onProgressUpdate acknowledges frames longer than five bytes and routes them by the bytes at
 * offsets 3 and 4 to the reader handler, the reader or the listener. sendRequest and sendBytes
 * write from other threads after waiting for connected. When reading ends, onPostExecute reports
 * status 3 or 4 and closes the streams.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.net.SSLCertificateSocketFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

final class SocketTask extends AsyncTask {
    /**
     * Set only by communicate once the socket is up. waitForConnection polls it from the writing
     * threads.
     */
    boolean connected = false;
    InputStream input;
    OutputStream output;
    SSLSocket socket;
    private Context context;
    private NetworkTaskInterfaceListener listener;
    /**
     * A single 0x06 byte, written back for each received frame longer than five bytes.
     */
    private byte[] ackMarker = new byte[] { 0x06 };
    /**
     * With a 500 ms poll, waitForConnection sleeps at most 20 times before giving up.
     */
    private int waitTimeoutMs = 10000;
    private int pollIntervalMs = 500;
    private ServerResponse config;
    private SettingSDK settingSDK;
    /**
     * Filled by sendRequest from the outgoing query, minus the keys it strips. onPostExecute later
     * passes the same map to the listener.
     */
    private LinkedHashMap<String, String> responseParams = new LinkedHashMap<>();

    public SocketTask(Context context, NetworkTaskInterfaceListener networkTaskInterfaceListener) {
        this.context = context;
        this.listener = networkTaskInterfaceListener;
        settingSDK = SettingSDK.getInstance(context);
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return communicate();
    }

    @Override
    protected final void onPostExecute(Object socketResult) {
        // The flag is communicate's result. True means the read loop ended with an exception, such
        // as a read timeout, and is reported as status 3 with one extra entry. False means the
        // server closed the stream or the socket never connected, and is reported as status 4.
        if ((Boolean) socketResult) {
            if (responseParams == null) {
                responseParams = new LinkedHashMap<>();
            }
            responseParams.put(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
            this.listener.onReceiveNetworkStatus(3, responseParams);
            this.closeStreams();
        } else {
            if (responseParams == null) {
                responseParams = new LinkedHashMap<>();
            }
            this.listener.onReceiveNetworkStatus(4, responseParams);
            this.closeStreams();
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] progress) {
        // communicate publishes exactly one frame per call, at index 0.
        byte[][] progressMessageBytes = (byte[][]) progress;
        if (progressMessageBytes.length > 0) {
            new StringBuilder(Decryptor.decrypt("")).append(progressMessageBytes[0].length).append(Decryptor.decrypt(""));
            try {
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (progressMessageBytes[0].length > 5) {
                // The ACK is written on the thread pool because sendBytes can sleep in
                // waitForConnection and performs network I/O, which Android does not allow on the
                // UI thread.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    public void run() {
                        sendBytes(ackMarker);
                    }
                });
                // Drop a leading ACK byte before reading the message type
                if (progressMessageBytes[0][0] == 6) {
                    // Copies bytes 1 to n-1 into a shorter array, so a 10-byte frame that starts
                    // 6, 2 becomes a 9-byte frame that starts with 2. The frame was longer than
                    // five bytes, so at least five remain and offsets 3 and 4 stay valid.
                    byte[] removeACK = new byte[progressMessageBytes[0].length - 1];
                    for (int i = 0; i < progressMessageBytes[0].length - 1; i++) {
                        removeACK[i] = progressMessageBytes[0][i + 1];
                    }
                    progressMessageBytes[0] = null;
                    progressMessageBytes[0] = removeACK;
                }
                // Byte 3 selects the message kind. For kind 2, byte 4 picks the sub-kind and is
                // compared as a signed Java byte, so -32, -19 and -22 are 0xE0, 0xED and 0xEA.
                if (progressMessageBytes[0][3] == 2 && progressMessageBytes[0][4] == -32) {
                    settingSDK.saveEnc(Decryptor.decrypt(""));
                    VelsafenController.getInstance().getReaderHandler()
                            .onReceive(Decryptor.decrypt(""), SdkUtils.extractPayloadHex(progressMessageBytes[0]));
                } else if (progressMessageBytes[0][3] == 2 && progressMessageBytes[0][4] == -19) {
                    settingSDK.saveEnc(Decryptor.decrypt(""));
                    // In one reader mode the payload goes to the reader handler; otherwise it is
                    // sent to the reader as a secure APDU command.
                    if (Constants.readerMode.equals(Decryptor.decrypt(""))) {
                        VelsafenController.getInstance().getReaderHandler()
                                .onReceive(Decryptor.decrypt(""), SdkUtils.extractPayloadHex(progressMessageBytes[0]));
                    } else {
                        VelsafenController.getInstance().getVelsafenReader().sendAPDUSecCommand(SdkUtils.extractPayloadHex(progressMessageBytes[0]));
                    }
                } else if (progressMessageBytes[0][3] == 2 && progressMessageBytes[0][4] == -22) {
                    settingSDK.saveEnc(Decryptor.decrypt(""));
                } else if (progressMessageBytes[0][3] == 4) {
                    // The list starts empty, so a parse failure still reaches the listener, with
                    // no AIDs.
                    List<String> aidList = new ArrayList<>();
                    try {
                        aidList = SdkUtils.parseJsonList(progressMessageBytes[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onReceiveSelectAIDCommand(aidList);
                } else if (progressMessageBytes[0][3] == 6) {
                    listener.onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.verifying);
                    HashMap<String, String> message = new HashMap<>();
                    message = SdkUtils.parseResponseMap(progressMessageBytes[0]);
                    if (Constants.readerMode.equals(Decryptor.decrypt(""))) {
                        // In reader mode the card-check thread is resumed before the result is
                        // delivered.
                        VelsafenController.getInstance().getReaderHandler().cr.continueCheckCardThread();
                    }
                    // Renames one key. The value is stored under the new key before the old one is
                    // removed; doing it in the opposite order would lose the value.
                    if (message.containsKey(Decryptor.decrypt(""))) {
                        message.put(Decryptor.decrypt(""), message.get(Decryptor.decrypt("")));
                        message.remove(Decryptor.decrypt(""));
                    }
                    listener.onReceiveParsedTransactionResponse(message);
                }
            } else {
                try {
                    // A frame of five bytes or fewer is not parsed. Instead, it changes the read
                    // timeout from the initial 120 s to 60 s.
                    this.socket.setSoTimeout(60000);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Boolean communicate() {
        boolean status = false;
        try {
            listener.onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.sending);
            new StringBuilder(StringCipher.decrypt("")).append(Constants.socketHost)
                    .append(StringCipher.decrypt("")).append(Constants.socketPort);
            SSLCertificateSocketFactory sslCertificateSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);

            socket = (SSLSocket) sslCertificateSocketFactory.createSocket(Constants.socketHost,
                    Integer.parseInt(Constants.socketPort));
            // getSession runs the handshake. Sockets from this factory do not check host names on
            // their own, so the default verifier does it here. A mismatch throws, which ends the
            // task with status true.
            SSLSession session = socket.getSession();
            session.getPeerCertificates();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(Constants.socketHost, session)) {
                throw new SSLPeerUnverifiedException("Host name not verified: " + Constants.socketHost);
            }
            socket.setSoTimeout(120000);

            if (socket.isConnected()) {
                connected = true;
                input = socket.getInputStream();
                output = socket.getOutputStream();
                byte buffer[] = new byte[1024];
                byte[] responseBytes = null;
                // While a frame is only partly received, isChunkedResponse is true. returnedBytes
                // holds the frame's full size and totalResponseBytes how much has been copied so
                // far.
                boolean isChunkedResponse = false;
                int returnedBytes = 0;
                int totalResponseBytes = 0;
                int readBytes = input.read(buffer, 0, 1024);
                while (readBytes != -1) {
                    // bytes of this read that belong to the current frame; the rest start the next one
                    int frameBytes = readBytes;
                    if (isChunkedResponse && readBytes != -1) {
                        // Copies no more than the frame still lacks. For a 1500-byte frame, the
                        // first read copies 1024 bytes; a next read of 600 copies 476 and leaves
                        // 124 bytes for the next frame.
                        frameBytes = Math.min(readBytes, returnedBytes - totalResponseBytes);
                        System.arraycopy(buffer, 0, responseBytes, totalResponseBytes, frameBytes);
                        totalResponseBytes += frameBytes;
                        if (totalResponseBytes < returnedBytes) {
                            isChunkedResponse = true;
                        } else {
                            isChunkedResponse = false;
                        }
                    } else if (readBytes > 5) {
                        // Expected frame size: big-endian length in bytes 1-2 plus 4
                        int headerLength = buffer[1] & 0xff;
                        headerLength = (headerLength << 8) + 4;
                        returnedBytes = buffer[2] & 0xff;
                        returnedBytes = returnedBytes + headerLength;

                        responseBytes = new byte[returnedBytes];
                        frameBytes = Math.min(readBytes, returnedBytes);
                        System.arraycopy(buffer, 0, responseBytes, 0, frameBytes);
                        totalResponseBytes = frameBytes;
                        if (totalResponseBytes < returnedBytes) {
                            isChunkedResponse = true;
                        } else {
                            isChunkedResponse = false;
                        }

                    } else {
                        // A read of five bytes or fewer that does not continue a frame is taken
                        // whole as its own frame.
                        responseBytes = new byte[readBytes];
                        System.arraycopy(buffer, 0, responseBytes, 0, readBytes);
                    }

                    // A frame is published only once it is complete, and only if its first byte is
                    // 2 or 6. Any other frame is dropped.
                    if (!isChunkedResponse
                            && (responseBytes[0] == 2 || responseBytes[0] == 6)) {
                        this.publishProgress(new byte[][] { responseBytes });
                    }

                    if (frameBytes < readBytes) {
                        // Leftover bytes are moved to the front of the buffer and handled without
                        // a new read. In the 600-byte example, 124 bytes are moved and readBytes
                        // becomes 124.
                        System.arraycopy(buffer, frameBytes, buffer, 0, readBytes - frameBytes);
                        readBytes -= frameBytes;
                    } else {
                        readBytes = input.read(buffer, 0, 1024);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any exception gives a result of true; a normal end of stream leaves it false.
            status = true;
        } catch (Exception e) {
            e.printStackTrace();
            status = true;
        } finally {
            try {
                this.input.close();
                this.output.close();
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }

    public final void sendRequest(String requestParamsWithHash) {
        String params = requestParamsWithHash
                + Decryptor.decrypt("");
        responseParams = SdkUtils.parseOrderedQuery(params);
        config = ServerResponse.getInstance();
        if (responseParams != null && ! responseParams.isEmpty()) {
            config.parseFields(this.responseParams);
        }
        if (params.contains(Decryptor.decrypt(""))
                && !config.merchantName.contains(Decryptor.decrypt(""))) {
            HashMap<String, String> info = new HashMap<>();
            // The copy is taken before the removals below, so the saved history keeps every parsed
            // field.
            info.putAll(responseParams);
            SdkUtils.saveHistory(this.context, config, info);
            params = params+ Decryptor.decrypt("");
        }
        if (responseParams != null && ! responseParams.isEmpty()) {
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            responseParams.remove(Decryptor.decrypt(""));
            // The query is rebuilt from the map after seven keys are removed. The signature
            // therefore covers only the remaining fields, in the insertion order that
            // LinkedHashMap keeps.
            params = SdkUtils.joinParams(responseParams);
        }
        String tigkr = SdkUtils.signParams(params);
        String paramStr = params+ Decryptor.decrypt("") + tigkr;
        String commandPayloadHex = SdkUtils.bytesToHex(SdkUtils.buildSignedPacket(Decryptor.decrypt(""), paramStr));
        byte[] packedData = SdkUtils.hexToBytes(commandPayloadHex);
        // The result is not checked. The write is tried either way, and any failure closes the
        // streams.
        this.waitForConnection();
        try {
            if (socket.isConnected()) {
                output.write(packedData);
                output.flush();
            } else {
                this.closeStreams();
            }
        } catch (Exception e) {
            this.closeStreams();
        }
    }

    public final void sendBytes(byte[] responseBytes) {
        listener.onProgressUpdate(TransactionInterfaceListener.TRANXPROGRESS.receiving);
        // Converting to hex and back yields the same bytes that were passed in.
        String commandPayloadHex = SdkUtils.bytesToHex(responseBytes);
        byte[] packedData = SdkUtils.hexToBytes(commandPayloadHex);
        this.waitForConnection();
        try {
            if (socket.isConnected()) {
                output.write(packedData);
                output.flush();
            } else {
                this.closeStreams();
            }
        } catch (Exception e) {
            this.closeStreams();
        }
    }

    /**
     * Closes output, then input, then the socket. An IOException from one close skips the closes
     * after it.
     */
    private void closeStreams() {
        try {
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onCancelled() {
    }

    /**
     * Returns true at once if connected. Otherwise it sleeps in 500 ms steps until connected turns
     * true or 10000 ms have passed, and an interrupt is swallowed without ending the wait. Because
     * it blocks, callers must not run it on the UI thread.
     */
    private boolean waitForConnection() {
        boolean connectionPending = false;
        if (connected) {
            connectionPending = true;
        } else {
            int currentWaitTimeMs = 0;
            while (! connected && currentWaitTimeMs < waitTimeoutMs) {
                try {
                    Thread.sleep(pollIntervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                currentWaitTimeMs += pollIntervalMs;
            }
            if (connected) {
                connectionPending = true;
            }
        }
        return connectionPending;
    }
}
