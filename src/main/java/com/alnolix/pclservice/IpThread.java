/*
 * Bridges one local TCP client to the service's handler. run binds a server socket on loopback
 * port 5184 and accepts one client at a time. Each chunk it reads is dispatched to
 * bluetoothService.mUpdateHandler as a 4919 message, and a 4920 message is sent when the client's
 * stream ends or fails. Other threads send bytes back to the client through write, which shares
 * BluetoothService.mIpOutStreamLock with closeIpStreams so the output stream is not closed while a
 * write is in progress. cancel stops run from outside by clearing the flag, closing the sockets
 * that run blocks on and interrupting it.
 */
package com.alnolix.pclservice;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class IpThread extends Thread {

    private ServerSocket mmIpServerSocket;
    private Socket mmIpSocket;
    /**
     * volatile because cancel clears it from another thread and run must see the change on its
     * next loop check.
     */
    private volatile boolean mmIpRunning;
    private InputStream mmIpInStream;
    private OutputStream mmIpOutStream;
    private final BluetoothService bluetoothService;

    public IpThread(BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;

        mmIpServerSocket = null;
        mmIpSocket = null;
        mmIpInStream = null;
        mmIpOutStream = null;
    }

    @Override
    public void run() {
        PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: Started");

        try {
            mmIpServerSocket = new ServerSocket();
            // Reuse lets the port be bound again right after an earlier IpThread closed it, as
            // happens when UsbThread starts a new IpThread on each connect.
            mmIpServerSocket.setReuseAddress(true);
            mmIpServerSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5184));
        } catch (IOException e) {
            PclService.PclLog.w("PCLSERVICELIB_1.9.25", "IpThread: new ServerSocket failed");
            return;
        }
        // Counts down only after the bind succeeded; UsbThread.manageConnectedSocket creates this
        // latch with a count of 2 and waits on it, so that caller proceeds knowing the port is
        // bound.
        bluetoothService.mLatch.countDown();

        mmIpRunning = true;
        // The array itself travels in the dispatched message, so a fresh buffer each pass keeps a
        // handler that holds on to it from seeing it overwritten by the next read.
        while (mmIpRunning) {
            /* Allouer le buffer RX à chaque itération */
            byte[] buffer = new byte[8192];

            // Accepting only while no client socket is held keeps one client at a time; after
            // closeIpStreams nulls the socket, the next pass blocks here for a new client.
            if (null == mmIpSocket && null != mmIpServerSocket) {
                try {
                    mmIpSocket = mmIpServerSocket.accept();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed accept leaves mmIpSocket null; the one-second pause keeps repeated
                    // failures from spinning, and an interrupt during it, as sent by cancel, ends
                    // the loop.
                    try {
                        sleep(1000);
                    } catch (InterruptedException e2) {
                        Thread.currentThread().interrupt();
                        PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: Interrupted");
                        break;
                    }
                }

                if (null != mmIpSocket) {
                    PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: Connection accepted");

                    try {
                        mmIpInStream = mmIpSocket.getInputStream();
                        mmIpOutStream = mmIpSocket.getOutputStream();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (null != mmIpInStream) {
                try {
                    // read blocks until the client sends data; the count, e.g. 12 for a 12-byte
                    // packet, goes out as arg1 so the handler knows how much of the 8192-byte
                    // array is valid.
                    int bytes = mmIpInStream.read(buffer);
                    if (-1 == bytes) {
                        PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: End of stream");
                        // Closing and nulling the client state sends the loop back to accept for
                        // the next client.
                        closeIpStreams();

                        /* Envoyer un message bidon de fin */
                        Message msg = bluetoothService.mUpdateHandler.obtainMessage(4920);
                        // dispatchMessage runs the handler on this thread instead of queuing, so
                        // the handler is done with the message before the next read.
                        bluetoothService.mUpdateHandler.dispatchMessage(msg);

                    } else {
                        Message msg = bluetoothService.mUpdateHandler.obtainMessage(4919, bytes, -1,
                                buffer);

                        bluetoothService.mUpdateHandler.dispatchMessage(msg);
                    }
                } catch (IOException e) {
                    PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: IOException(read)");
                    closeIpStreams();

                    /* Envoyer un message bidon de fin */
                    Message msg = bluetoothService.mUpdateHandler.obtainMessage(4920);
                    bluetoothService.mUpdateHandler.dispatchMessage(msg);
                }
            }
        }

        clean();

        PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: Ended");
    }

    /**
     * Runs once after the loop exits and closes whatever client socket and server socket remain.
     */
    private void clean() {
        PclService.PclLog.d("PCLSERVICELIB_1.9.25", String.format("IpThread: clean"));

        if (null != mmIpSocket) {
            try {
                mmIpSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmIpSocket = null;
        }

        if (null != mmIpServerSocket) {
            try {
                mmIpServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmIpServerSocket = null;
        }
    }

    /* Appel par le thread appelant */
    public void write(byte[] bytes, int len) {
        // Writes are dropped while no client is connected, and a failed write is only logged; the
        // caller is not told.
        synchronized (BluetoothService.mIpOutStreamLock) {
            if (null != mmIpOutStream) {
                try {
                    mmIpOutStream.write(bytes, 0, len);
                } catch (IOException e) {
                    PclService.PclLog.d("PCLSERVICELIB_1.9.25", "IpThread: write IOException");
                }
            }
        }
    }

    /* Appel par le thread appelant */
    public void cancel() {
        // Clearing the flag first makes the exceptions raised by the closes below end the loop
        // instead of starting another accept or read.
        mmIpRunning = false;

        // Closing the server socket makes a blocked accept throw.
        if (null != mmIpServerSocket) {
            try {
                mmIpServerSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmIpServerSocket = null;
        }

        // Closing a socket's input stream closes the socket, so a blocked read throws.
        if (null != mmIpInStream) {
            try {
                mmIpInStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The interrupt wakes the one-second sleep after a failed accept.
        interrupt();
    }

    /**
     * Each resource is nulled after closing, so later null checks skip it and calling this again
     * does nothing.
     */
    private void closeIpStreams() {
        if (null != mmIpInStream) {
            try {
                mmIpInStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            mmIpInStream = null;
        }

        synchronized (BluetoothService.mIpOutStreamLock) {
            if (null != mmIpOutStream) {
                try {
                    mmIpOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mmIpOutStream = null;
            }
        }

        if (null != mmIpSocket) {
            try {
                mmIpSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mmIpSocket = null;
        }
    }
}
