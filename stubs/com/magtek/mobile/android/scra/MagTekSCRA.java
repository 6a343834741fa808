// Stand-in for the MagTek SCRA SDK's MagTekSCRA (secure card reader authenticator; the SDK is not
// on Maven Central). It talks to a Bluetooth reader over a serial (RFCOMM) link. Each swipe the
// reader sends is one line of ASCII: encrypted track 1, encrypted track 2, KSN and masked track 1,
// separated by tabs. State changes and swipes are sent to the Handler given to the constructor.
package com.magtek.mobile.android.scra;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class MagTekSCRA {

    public static final int DEVICE_TYPE_BLUETOOTH = 1;
    /** msg.what for a state change; msg.arg1 is one of the DEVICE_STATE_ values. */
    public static final int DEVICE_MESSAGE_STATE_CHANGE = 1;
    /** msg.what for a swipe; the track getters then return its fields. */
    public static final int DEVICE_MESSAGE_DATA_CHANGE = 2;
    public static final int DEVICE_STATE_DISCONNECTED = 0;
    public static final int DEVICE_STATE_CONNECTING = 1;
    public static final int DEVICE_STATE_CONNECTED = 2;

    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler handler;
    private int deviceType = DEVICE_TYPE_BLUETOOTH;
    private String deviceId;
    private volatile BluetoothSocket socket;
    private volatile boolean connected;
    private volatile String[] swipe = { "", "", "", "" };

    public MagTekSCRA(Handler handler) {
        this.handler = handler;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceID(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isDeviceConnected() {
        return connected;
    }

    /** Connects on a worker thread; the outcome arrives as a state change. */
    public void openDevice() throws MTSCRAException {
        if (deviceType != DEVICE_TYPE_BLUETOOTH || deviceId == null || !BluetoothAdapter.checkBluetoothAddress(deviceId)) {
            throw new MTSCRAException("no Bluetooth reader address");
        }
        handler.obtainMessage(DEVICE_MESSAGE_STATE_CHANGE, DEVICE_STATE_CONNECTING, 0).sendToTarget();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceId)
                            .createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                    socket.connect();
                    connected = true;
                    handler.obtainMessage(DEVICE_MESSAGE_STATE_CHANGE, DEVICE_STATE_CONNECTED, 0).sendToTarget();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        String[] fields = line.split("\t", -1);
                        if (fields.length == 4) {
                            swipe = fields;
                            handler.obtainMessage(DEVICE_MESSAGE_DATA_CHANGE).sendToTarget();
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // link failed or closed
                }
                connected = false;
                handler.obtainMessage(DEVICE_MESSAGE_STATE_CHANGE, DEVICE_STATE_DISCONNECTED, 0).sendToTarget();
            }
        }).start();
    }

    public void closeDevice() {
        BluetoothSocket open = socket;
        socket = null;
        if (open != null) {
            try {
                open.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public String getTrack1() {
        return swipe[0];
    }

    public String getTrack2() {
        return swipe[1];
    }

    public String getKSN() {
        return swipe[2];
    }

    public String getTrack1Masked() {
        return swipe[3];
    }
}
