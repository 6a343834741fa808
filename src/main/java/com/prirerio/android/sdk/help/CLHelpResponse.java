/*
 * A Parcelable help response whose writeToParcel and parcel constructor both do nothing, so an
 * instance rebuilt through CREATOR starts fresh and carries none of the message, success flag or
 * status set through CLResponse setters.
 */
package com.prirerio.android.sdk.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;

public class CLHelpResponse extends CLResponse implements Parcelable {

    public CLHelpResponse() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
    }

    protected CLHelpResponse(Parcel in) {
    }

    public static final Parcelable.Creator<CLHelpResponse> CREATOR =
        new Parcelable.Creator<CLHelpResponse>() {
            @Override public CLHelpResponse createFromParcel(Parcel source) {
                return new CLHelpResponse(source);
            }

            @Override public CLHelpResponse[] newArray(int size) {
                return new CLHelpResponse[size];
            }
        };
}
