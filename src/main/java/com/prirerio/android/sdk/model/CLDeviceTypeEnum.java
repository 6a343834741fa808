/*
 * Lists the device types, each with a fixed int code from 0 to 5 in declaration order;
 * getDeviceType returns the code and toString prints only that code.
 */
package com.prirerio.android.sdk.model;

/**
 * Device Types Enum
 */

public enum CLDeviceTypeEnum {
    CASH(0),
    PINPAD(1),
    INGENICO_ICMP_122(2),
    PAX(3),
    BLUEBIRD(4),
    BBPOS_WISEPAD2_PLUS(5);

    private final int deviceType;

    CLDeviceTypeEnum(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public String toString() {
        return "CLDeviceTypeEnum{" +
                "deviceType=" + deviceType +
                '}';
    }
}
