package com.prirerio.android.sdk.payment.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The last location fix and the time it was taken.
 */
public class LocationModel implements Parcelable {

    private Location location;
    private String lastUpdateTime;

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    public LocationModel() {
    }

    public LocationModel(Location location, String lastUpdateTime) {
        this.location = location;
        this.lastUpdateTime = lastUpdateTime;
    }

    protected LocationModel(Parcel in) {
        location = in.readParcelable(Location.class.getClassLoader());
        lastUpdateTime = in.readString();
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeString(lastUpdateTime);
    }
}
