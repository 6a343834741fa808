// Stand-in for usb-serial-for-android's com.hoho.android.usbserial.driver.UsbSerialPort (2.x API,
// not on Maven Central): a serial port on a USB device.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    /** Reads what has arrived, waiting up to timeoutMillis; returns the count, 0 if none. */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /** Writes up to one USB packet of src; returns how many bytes were taken. */
    int write(byte[] src, int timeoutMillis) throws IOException;
}
