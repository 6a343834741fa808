/*
 * Result of a password request as a Parcelable type; writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so values set through CLResponse setters, such as the success flag,
 * status code and message, are not carried through a parcel.
 */
package com.prirerio.android.sdk.managepassword;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;

public class CLManagePasswordResponse extends CLResponse implements Parcelable {
    /**
     * Required by Parcelable; it rebuilds objects through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CLManagePasswordResponse> CREATOR = new Parcelable.Creator<CLManagePasswordResponse>() {
        @Override
        public CLManagePasswordResponse createFromParcel(Parcel source) {
            return new CLManagePasswordResponse(source);
        }

        @Override
        public CLManagePasswordResponse[] newArray(int size) {
            return new CLManagePasswordResponse[size];
        }
    };

    public CLManagePasswordResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CLManagePasswordResponse(Parcel in) {
    }
}
