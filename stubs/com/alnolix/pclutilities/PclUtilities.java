// Stand-in for the Ingenico PCL utilities (com.alnolix.pclutilities.PclUtilities): keeps which
// companion (reader) is activated, in the app's file the PCL service reads it from, and lists the
// USB companions: the attached USB devices (UsbManager), a companion being activated when its device
// name is the activated companion, each opened through a SimulatedSerialPort.
package com.alnolix.pclutilities;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.SimulatedSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PclUtilities {

    private final Context context;
    private final String fileName;

    public PclUtilities(Context context, String packageName, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /** Makes the companion with this Bluetooth address the one the service connects to. */
    public boolean ActivateCompanion(String address) {
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(address.getBytes(StandardCharsets.US_ASCII));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public class UsbCompanion {
        private final UsbDevice device;

        UsbCompanion(UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getUsbDevice() {
            return device;
        }

        public String getName() {
            return device.getDeviceName();
        }

        public boolean isActivated() {
            return getName().equals(getActivatedCompanion());
        }
    }

    /** One simulated port per device, kept so the terminal side stays the same across opens. */
    private static final Map<String, SimulatedSerialPort> ports = new HashMap<>();

    /** The companion that ActivateCompanion made current, or null. */
    public String getActivatedCompanion() {
        try (FileInputStream in = context.openFileInput(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.size() > 0 ? out.toString("US-ASCII") : null;
        } catch (IOException e) {
            return null;
        }
    }

    public Set<UsbDevice> getUsbDevices() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return new LinkedHashSet<>(manager.getDeviceList().values());
    }

    public Set<UsbCompanion> getUsbCompanions() {
        Set<UsbCompanion> companions = new LinkedHashSet<>();
        for (UsbDevice device : getUsbDevices()) {
            companions.add(new UsbCompanion(device));
        }
        return companions;
    }

    public UsbCompanion getUsbCompanion(UsbDevice device) {
        return device == null ? null : new UsbCompanion(device);
    }

    public UsbSerialPort getUsbSerialPort(UsbDevice device) {
        synchronized (ports) {
            SimulatedSerialPort port = ports.get(device.getDeviceName());
            if (port == null) {
                port = new SimulatedSerialPort();
                ports.put(device.getDeviceName(), port);
            }
            return port;
        }
    }

    /** The terminal end of the port of this device (for the simulated terminal). */
    public static SimulatedSerialPort portOf(UsbDevice device) {
        synchronized (ports) {
            return ports.get(device.getDeviceName());
        }
    }
}
