/*
 * Runs a USB serial link to the activated companion and ties it to the local IP bridge. run waits
 * for an activated companion name, then polls attached devices each second, requesting permission
 * where needed, until one with permission belongs to an activated companion. connect opens its
 * serial port and manageConnectedSocket starts a new IpThread and IpTxThread. Each chunk read goes
 * to mUpdateHandler as a 4944 message, and write sends bytes back under mUsbSerialPortLock. A
 * detach, read failure or cancel closes the port and cancels the IP threads, after which run
 * searches again unless cancelled.
 */
package com.alnolix.pclservice;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Message;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.alnolix.pclutilities.PclUtilities;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class UsbThread extends Thread {

    private static final String TAG = "PCLSERVICELIB_1.9.25";
    /**
     * volatile so the loops in run see cancel clearing it from another thread.
     */
    private volatile boolean mThreadRunning;
    /**
     * Static, so one lock serves every instance; it orders write against closeUsbSerialPort so a
     * port is never closed or nulled in the middle of a write.
     */
    static final Object mUsbSerialPortLock = new Object();
    private UsbSerialPort mUsbSerialPort;

    private UsbManager mUsbManager = null;
    private PendingIntent mPermissionIntent = null;
    private PclUtilities.UsbCompanion mUsbCompanion = null;
    private UsbDeviceConnection mUsbDeviceConnection = null;

    private String mActivatedCompanion;

    /**
     * Handshake object: run waits on it after requesting permission and the receiver notifies it
     * when the permission result arrives.
     */
    private Object mSyncObject = new Object();

    /**
     * Cleared by closeUsbSerialPort, which ends the read loop in run.
     */
    private boolean mUsbConnected;

    private static final String ACTION_USB_PERMISSION = "com.alnolix.pclservice.USB_PERMISSION";

    /**
     * Registered without a handler, so broadcasts arrive on the application's main thread and
     * touch mUsbCompanion and the port concurrently with run.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        PclService.PclLog.i(TAG, "UsbThread: Permission granted for device\n" + device);
                    } else {
                        PclService.PclLog.w(TAG, "UsbThread: Permission refused for device\n" + device);
                    }

                    // Either result wakes run. Because run holds mSyncObject from
                    // requestPermission until wait releases it, this notify cannot fire before run
                    // is waiting.
                    synchronized (mSyncObject) {
                        mSyncObject.notify();
                    }
                }
            } else if ("com.alnolix.pclservice.ACTION_USB_DEVICE_ATTACHED".equals(action)) {

                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (null != device) {
                        PclService.PclLog.i(TAG, "UsbThread: Device attached\n" + device);
                        if (null == mUsbCompanion) {
                            mUsbCompanion = bluetoothService.mPclUtil.getUsbCompanion(device);
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {

                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (null != device) {
                        PclService.PclLog.i(TAG, "UsbThread: Device attached\n" + device);
                        if (null == mUsbCompanion) {
                            mUsbCompanion = bluetoothService.mPclUtil.getUsbCompanion(device);
                        }
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (null != device) {
                        PclService.PclLog.w(TAG, "UsbThread: Device detached\n" + device);
                        // Only the detach of the current companion's device tears the link down.
                        // Closing the port ends run's read loop, cancelling the IP threads drops
                        // the local client, and clearing the companion lets a later attach set a
                        // new one.
                        if (null != mUsbCompanion && device.equals(mUsbCompanion.getUsbDevice())) {
                            closeUsbSerialPort();
                            manageDisconnectedSocket();
                            mUsbCompanion = null;
                        }
                    }
                }
            }
        }
    };

    /**
     * The latch is replaced before the threads start, so IpThread counts down this new one; await
     * blocks the USB thread until both counts are released, and an interrupt there is only
     * printed.
     */
    private void manageConnectedSocket() {
        bluetoothService.mLatch = new CountDownLatch(2);

        bluetoothService.mIpThread = new IpThread(bluetoothService);
        bluetoothService.mIpThread.start();

        bluetoothService.mIpTxThread = bluetoothService.new IpTxThread(bluetoothService.IpTxQueue);
        bluetoothService.mIpTxThread.start();

        try {
            bluetoothService.mLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        PclService.PclLog.d(TAG, "UsbThread: manageConnectedSocket Threads running");
    }

    /**
     * Cancels only threads still alive, so it serves both the detach path and the end of run.
     */
    private void manageDisconnectedSocket() {

        if (bluetoothService.mIpTxThread != null && bluetoothService.mIpTxThread.isAlive())
            bluetoothService.mIpTxThread.cancel();

        if (bluetoothService.mIpThread != null && bluetoothService.mIpThread.isAlive())
            bluetoothService.mIpThread.cancel();
    }

    private final BluetoothService bluetoothService;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public UsbThread(BluetoothService service) {
        bluetoothService = service;

        // On older platforms, or when no UsbManager is returned, no receiver is registered and
        // mUsbManager stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            /* Get the local UsbManager instance */
            mUsbManager = (UsbManager) bluetoothService.getSystemService(Context.USB_SERVICE);

            if (null != mUsbManager) {

                // The permission result comes back as an ACTION_USB_PERMISSION broadcast, which
                // the filter below routes to mUsbReceiver.
                mPermissionIntent = PendingIntent.getBroadcast(bluetoothService, 0, new Intent(ACTION_USB_PERMISSION), 0);

                IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                filter.addAction("com.alnolix.pclservice.ACTION_USB_DEVICE_ATTACHED");
                bluetoothService.registerReceiver(mUsbReceiver, filter);
            }
        }
    }

    /**
     * Takes the first activated companion in the set's iteration order and stores it in
     * mUsbCompanion even if a later step fails; each failure returns false, and success sets
     * mUsbConnected so run's read loop starts.
     */
    private boolean connect() {
        UsbDevice usbDevice;

        mUsbConnected = false;
        usbDevice = null;

        Set<PclUtilities.UsbCompanion> usbComps = bluetoothService.mPclUtil.getUsbCompanions();
        for (PclUtilities.UsbCompanion usbComp: usbComps) {
            if (usbComp.isActivated()) {
                usbDevice = usbComp.getUsbDevice();
                mUsbCompanion = usbComp;
                break;
            }
        }

        if (null != usbDevice) {
            PclService.PclLog.d(TAG, "UsbThread: connect to " + mUsbCompanion.getName());
            if (mUsbManager.hasPermission(usbDevice)) {
                mUsbDeviceConnection = mUsbManager.openDevice(usbDevice);
                if (mUsbDeviceConnection != null) {
                    mUsbSerialPort = bluetoothService.mPclUtil.getUsbSerialPort(usbDevice);
                    if (mUsbSerialPort != null) {
                        try {
                            mUsbSerialPort.open(mUsbDeviceConnection);
                        } catch (IOException e) {
                            // Closing the connection when the port fails to open lets a retry open
                            // the device afresh.
                            mUsbDeviceConnection.close();
                            mUsbDeviceConnection = null;
                            return false;
                        }
                        mUsbConnected = true;
                        return true;
                    } else {
                        PclService.PclLog.e(TAG, "UsbThread: connect getUsbSerialPort returns null!");
                    }
                } else {
                    PclService.PclLog.e(TAG, "UsbThread: connect openDevice returns null!");
                }
            } else {
                PclService.PclLog.e(TAG, "UsbThread: connect hasPermission returns false!");
            }
        } else {
            PclService.PclLog.e(TAG, "UsbThread: connect device is null!");
        }
        return false;
    }

    @Override
    public void run() {
        PclService.PclLog.d(TAG, "UsbThread: Started");
        Boolean bFound = false;

        mThreadRunning = true;
        while (mThreadRunning) {

            // First stage: poll once a second until an activated companion is named, or until
            // cancel clears the flag, in which case the break below leaves run.
            do {
                mActivatedCompanion = bluetoothService.mPclUtil.getActivatedCompanion();

                if (null == mActivatedCompanion) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } while (mThreadRunning && null == mActivatedCompanion);

            if (!mThreadRunning) {
                break;
            }

            PclService.PclLog.i(TAG, "UsbThread: Activated companion = " + mActivatedCompanion);

            // Second stage: a device with permission counts as found if it maps to an activated
            // companion. A device without permission but with a companion gets a permission
            // request, and the thread blocks until the receiver reports; a grant takes effect on
            // the next pass.
            do {

                Set<UsbDevice> usbDevices;
                PclService.PclLog.w(TAG, "UsbThread: getUsbDevices");
                usbDevices = bluetoothService.mPclUtil.getUsbDevices();

                for (UsbDevice usbDevice : usbDevices) {
                    if (mUsbManager.hasPermission(usbDevice)) {
                        PclService.PclLog.w(TAG, "UsbThread: getUsbCompanion");
                        PclUtilities.UsbCompanion usbComp = bluetoothService.mPclUtil.getUsbCompanion(usbDevice);

                        if (null != usbComp && usbComp.isActivated()) {
                            bFound = true;
                        }
                    } else if (null != bluetoothService.mPclUtil.getUsbCompanion(usbDevice)) {
                        synchronized (mSyncObject) {
                            mUsbManager.requestPermission(usbDevice, mPermissionIntent);
                            try {
                                mSyncObject.wait();
                            } catch (InterruptedException e) {
                                // cancel's interrupt makes the wait throw; the exception is only
                                // printed and the loop condition then sees the cleared flag.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (!bFound) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } while (mThreadRunning && !bFound);

            if (mThreadRunning) {
                PclService.PclLog.w(TAG, "UsbThread: Activated companion is plugged!");
                if (connect()) {
                    if (mThreadRunning) {
                        manageConnectedSocket();
                    } else {
                        PclService.PclLog.d(TAG, "UsbThread: Cancelled");
                    }

                    // The 100 ms read timeout lets the loop recheck its flags with no traffic, and
                    // a read of 0 bytes dispatches nothing. A read failure closes the port, which
                    // clears mUsbConnected and ends this loop, and the outer loop starts the
                    // search again.
                    while (mThreadRunning && mUsbConnected) {
                        /* Allouer le buffer RX à chaque itération */
                        byte[] buffer = new byte[8192];
                        int bytes = -1;

                        // we don't like NPE
                        if (null != mUsbSerialPort) {
                            try {
                                bytes = mUsbSerialPort.read(buffer, 100);
                            } catch (IOException e) {
                                PclService.PclLog.d(TAG, "UsbThread: read IOException (serial port closed)");
                                closeUsbSerialPort();
                                manageDisconnectedSocket();

                                bytes = -1;
                            }
                        }

                        if (bytes > 0) {
                            // As in IpThread, the array travels in the message and a new one is
                            // allocated each pass, so a handler keeping it is not overwritten.
                            Message msg = bluetoothService.mUpdateHandler.obtainMessage(4944, bytes, -1, buffer);

                            bluetoothService.mUpdateHandler.dispatchMessage(msg);
                        }
                    }
                    PclService.PclLog.w(TAG, "UsbThread: After Running && Connected");
                } else {
                    PclService.PclLog.e(TAG, "UsbThread: connect failed!");
                    // A failed connect waits one second before the outer loop retries; an
                    // interrupt here, as sent by cancel, leaves run at once.
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        PclService.PclLog.d(TAG, "UsbThread: Interrupted");
                        break;
                    }
                }
            }
        }
        // Teardown on exit from the loop: close the port, cancel the IP threads and unregister the
        // receiver.
        closeUsbSerialPort();
        manageDisconnectedSocket();
        bluetoothService.unregisterReceiver(mUsbReceiver);
        PclService.PclLog.d(TAG, "UsbThread: Ended");
    }

    /* Appel par le thread appelant */
    public void write(byte[] fullBuffer, int len) {

        // Copying only the first len bytes lets callers pass a larger reusable array; len must not
        // exceed fullBuffer's length.
        byte[] buffer = new byte[len];

        /* Copie locale du buffer TX */
        for (int i = 0; i < len; ++i) {
            buffer[i] = fullBuffer[i];
        }

        /* Lock UsbSerialPort pour assurer la cohérence de l'état */
        synchronized (mUsbSerialPortLock) {
            // With no port open the data is dropped silently.
            if (null != mUsbSerialPort) {
                int nWritten = 0;
                int nWrittenTotal = 0;

                /* On continue jusqu'à avoir tout émis */
                do {
                    // Each pass sends what remains and advances by the count the port reports;
                    // with len 10 and a first write of 6, the next pass copies bytes 6 to 9 and
                    // sends those 4. An IOException abandons the rest without telling the caller.
                    int nLen = len - nWrittenTotal;
                    try {
                        byte[] buf = java.util.Arrays.copyOfRange(buffer, nWrittenTotal, nWrittenTotal + nLen);
                        nWritten = mUsbSerialPort.write(buf, 100);
                        nWrittenTotal += nWritten;
                    } catch (IOException e) {
                        PclService.PclLog.w(TAG, "UsbThread: write IOException (stream closed)");
                        return;
                    }
                } while (nWrittenTotal < len);

            }
        }
    }

    /* Appel par le thread appelant */
    void cancel() {
        // Clearing the flag stops the loops in run at their next check, closing the port makes a
        // pending read fail, and the interrupt wakes the sleeps and the permission wait.
        PclService.PclLog.d(TAG, "UsbThread: Cancelling...");

        mThreadRunning = false;
        closeUsbSerialPort();

        interrupt();
    }

    /**
     * Called from run, the receiver and cancel's caller; the port is closed and nulled under the
     * shared lock so write never uses a closed port, and clearing mUsbConnected ends run's read
     * loop.
     */
    public void closeUsbSerialPort() {
        PclService.PclLog.w(TAG, "UsbThread: closeUsbSerialPort");

        synchronized (mUsbSerialPortLock) {
            if (null != mUsbSerialPort) {
                try {
                    mUsbSerialPort.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mUsbSerialPort = null;
            }
        }

        if (null != mUsbDeviceConnection) {
            mUsbDeviceConnection.close();
        }

        mUsbConnected = false;
    }
}
