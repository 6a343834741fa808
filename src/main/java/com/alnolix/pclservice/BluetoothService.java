package com.alnolix.pclservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.alnolix.pclutilities.PclUtilities;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bridges the activated USB companion to local TCP clients: UsbThread reads the serial port and
 * IpThread serves 127.0.0.1:5184. Bytes from USB (message 4944) go to the TCP client, bytes from
 * the client (4919) are queued for IpTxThread, which writes them to USB.
 */
public class BluetoothService extends Service {
    private static final String TAG = "PCLSERVICELIB_1.9.25";
    static final int MSG_USB_DATA = 4944;
    static final int MSG_IP_DATA = 4919;
    static final int MSG_IP_CLOSED = 4920;

    static final Object mIpOutStreamLock = new Object();

    PclUtilities mPclUtil;
    CountDownLatch mLatch;
    IpThread mIpThread;
    IpTxThread mIpTxThread;
    final BlockingQueue<byte[]> IpTxQueue = new LinkedBlockingQueue<byte[]>();
    Handler mUpdateHandler;
    private UsbThread mUsbThread;

    @Override
    public void onCreate() {
        super.onCreate();
        mPclUtil = new PclUtilities(this, getPackageName(), "pairing_addr.txt");
        mUpdateHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_USB_DATA:
                        if (mIpThread != null) {
                            mIpThread.write((byte[]) msg.obj, msg.arg1);
                        }
                        break;
                    case MSG_IP_DATA:
                        IpTxQueue.add(Arrays.copyOf((byte[]) msg.obj, msg.arg1));
                        break;
                    case MSG_IP_CLOSED:
                        PclService.PclLog.d(TAG, "BluetoothService: TCP client gone");
                        break;
                }
            }
        };
        mUsbThread = new UsbThread(this);
        mUsbThread.start();
    }

    @Override
    public void onDestroy() {
        mUsbThread.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Writes what the TCP client sent to the USB serial port, in order. */
    class IpTxThread extends Thread {
        private final BlockingQueue<byte[]> queue;
        private volatile boolean running;

        IpTxThread(BlockingQueue<byte[]> queue) {
            this.queue = queue;
        }

        @Override
        public void run() {
            running = true;
            mLatch.countDown();
            try {
                while (running) {
                    byte[] data = queue.take();
                    mUsbThread.write(data, data.length);
                }
            } catch (InterruptedException e) {
                PclService.PclLog.d(TAG, "IpTxThread: Interrupted");
            }
        }

        void cancel() {
            running = false;
            interrupt();
        }
    }
}
