package com.prirerio.android.sdk.companion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paired device (reader or printer): its Bluetooth name and address, whether it is connected,
 * and the last status message shown for it.
 */
public class CLCompanion implements Parcelable {

    protected String companionName = "";
    protected String btAddress = "";
    private boolean connected;
    private String message;
    private boolean hybrid;

    public static final Creator<CLCompanion> CREATOR = new Creator<CLCompanion>() {
        @Override
        public CLCompanion createFromParcel(Parcel in) {
            return new CLCompanion(in);
        }

        @Override
        public CLCompanion[] newArray(int size) {
            return new CLCompanion[size];
        }
    };

    public CLCompanion() {
    }

    protected CLCompanion(Parcel in) {
        companionName = in.readString();
        btAddress = in.readString();
        connected = in.readByte() != 0;
        message = in.readString();
        hybrid = in.readByte() != 0;
    }

    public String getCompanionName() {
        return companionName;
    }

    public void setCompanionName(String companionName) {
        this.companionName = companionName;
    }

    public String getBtAddress() {
        return btAddress;
    }

    public void setBtAddress(String btAddress) {
        this.btAddress = btAddress;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(companionName);
        dest.writeString(btAddress);
        dest.writeByte((byte) (connected ? 1 : 0));
        dest.writeString(message);
        dest.writeByte((byte) (hybrid ? 1 : 0));
    }
}
