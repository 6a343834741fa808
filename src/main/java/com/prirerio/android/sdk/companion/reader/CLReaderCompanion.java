/*
 * Holds the paired card reader's serial number and device type on top of the shared companion
 * fields, and moves them between Android components as a Parcel. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them: the superclass fields, then the serial,
 * then the type ordinal.
 */
package com.prirerio.android.sdk.companion.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.companion.CLCompanion;
import com.prirerio.android.sdk.model.CLDeviceTypeEnum;

public class CLReaderCompanion extends CLCompanion implements Parcelable {

    private String serialNumber;
    private CLDeviceTypeEnum deviceTypeEnum;

    public static final Creator<CLReaderCompanion> CREATOR = new Creator<CLReaderCompanion>() {
        @Override
        public CLReaderCompanion createFromParcel(Parcel in) {
            return new CLReaderCompanion(in);
        }

        @Override
        public CLReaderCompanion[] newArray(int size) {
            return new CLReaderCompanion[size];
        }
    };

    /**
     * Starts with an empty serial and a null type, so a fresh instance counts as empty only if the
     * inherited name and address are empty too.
     */
    public CLReaderCompanion() {
        super();
        this.serialNumber = "";
    }

    protected CLReaderCompanion(Parcel in) {
        super(in);
        serialNumber = in.readString();
        // -1 marks a null type; any other value indexes values(), so ordinal 1 comes back as the
        // enum's second constant.
        int tmpDeviceTypeEnum = in.readInt();
        this.deviceTypeEnum = tmpDeviceTypeEnum == -1 ? null : CLDeviceTypeEnum.values()[tmpDeviceTypeEnum];
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public CLDeviceTypeEnum getDeviceTypeEnum() {
        return deviceTypeEnum;
    }

    public void setDeviceTypeEnum(CLDeviceTypeEnum deviceTypeEnum) {
        this.deviceTypeEnum = deviceTypeEnum;
    }

    /**
     * True only when name, address and serial are all empty and no device type is set.
     */
    public boolean isReaderCompanionEmpty() {
        return (this.companionName.equals("") || this.companionName.length() == 0)
                && (this.btAddress.equals("") || this.btAddress.length() == 0)
                && (this.serialNumber.equals("") || this.serialNumber.length() == 0)
                && this.deviceTypeEnum == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(serialNumber);
        dest.writeInt(deviceTypeEnum == null ? -1 : deviceTypeEnum.ordinal());
    }

    @Override
    public String toString() {
        return "CLReaderCompanion{" +
                "serialNumber='" + serialNumber + '\'' +
                ", deviceTypeEnum=" + deviceTypeEnum +
                '}';
    }
}
