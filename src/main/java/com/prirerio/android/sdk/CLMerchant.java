package com.prirerio.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The merchant of the logged-in user, from the login reply's parameter list.
 */
public class CLMerchant implements Parcelable {
    private String name;
    private String addressFirst;
    private String addressSecond;
    private String city;
    private String logoPath;

    public CLMerchant() {
    }

    /**
     * The third address line of the login reply is the merchant's city.
     */
    public CLMerchant(String name, String addressFirst, String addressSecond, String city, String logoPath) {
        this.name = name;
        this.addressFirst = addressFirst;
        this.addressSecond = addressSecond;
        this.city = city;
        this.logoPath = logoPath;
    }

    protected CLMerchant(Parcel in) {
        name = in.readString();
        addressFirst = in.readString();
        addressSecond = in.readString();
        city = in.readString();
        logoPath = in.readString();
    }

    public static final Creator<CLMerchant> CREATOR = new Creator<CLMerchant>() {
        @Override
        public CLMerchant createFromParcel(Parcel in) {
            return new CLMerchant(in);
        }

        @Override
        public CLMerchant[] newArray(int size) {
            return new CLMerchant[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressFirst() {
        return addressFirst;
    }

    public void setAddressFirst(String addressFirst) {
        this.addressFirst = addressFirst;
    }

    public String getAddressSecond() {
        return addressSecond;
    }

    public void setAddressSecond(String addressSecond) {
        this.addressSecond = addressSecond;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(addressFirst);
        dest.writeString(addressSecond);
        dest.writeString(city);
        dest.writeString(logoPath);
    }
}
