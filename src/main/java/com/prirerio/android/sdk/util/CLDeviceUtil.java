package com.prirerio.android.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.prirerio.android.sdk.model.CLDeviceTypeEnum;

/**
 * Facts about this device and its paired Bluetooth companions.
 */
public class CLDeviceUtil {

    /**
     * @return "Android &lt;release&gt; &lt;manufacturer&gt; &lt;model&gt;"
     */
    public static String getFullOs() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Ingenico iCMP readers by name; every other supported reader is a BBPOS WisePad.
     */
    public static CLDeviceTypeEnum getReaderTypeEnum(String companionName) {
        if (companionName != null && companionName.startsWith("iCMP")) {
            return CLDeviceTypeEnum.INGENICO_ICMP_122;
        }
        return CLDeviceTypeEnum.BBPOS_WISEPAD2_PLUS;
    }

    /**
     * @return name and address of the first bonded Bluetooth device whose name starts with one of
     * the prefixes, or null when there is none (or no Bluetooth)
     */
    public static String[] pairedCompanion(String[] namePrefixes) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || adapter.getBondedDevices() == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            String name = device.getName();
            if (name == null) {
                continue;
            }
            for (String prefix : namePrefixes) {
                if (name.startsWith(prefix)) {
                    return new String[]{name, device.getAddress()};
                }
            }
        }
        return null;
    }
}
