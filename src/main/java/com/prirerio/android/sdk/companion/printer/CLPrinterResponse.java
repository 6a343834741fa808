/*
 * A printer response that adds nothing to CLResponse. It writes no data to a Parcel, so
 * unparceling yields a new instance built without reading any fields.
 */
package com.prirerio.android.sdk.companion.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;

public class CLPrinterResponse extends CLResponse implements Parcelable {

    public CLPrinterResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected CLPrinterResponse(Parcel in) {
    }

    /**
     * createFromParcel reads nothing from the source. newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<CLPrinterResponse> CREATOR = new Parcelable.Creator<CLPrinterResponse>() {
        @Override
        public CLPrinterResponse createFromParcel(Parcel source) {
            return new CLPrinterResponse(source);
        }

        @Override
        public CLPrinterResponse[] newArray(int size) {
            return new CLPrinterResponse[size];
        }
    };
}
