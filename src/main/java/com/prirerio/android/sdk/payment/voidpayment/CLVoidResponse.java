/*
 * Result object for a void that adds a numeric error code and the voided payment's details to
 * CLResponse. It is Parcelable so it can be passed between Android components.
 */
package com.prirerio.android.sdk.payment.voidpayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

public class CLVoidResponse extends CLResponse implements Parcelable {

    /**
     * Stays 0 unless an error path sets it; CLVoidModel sets it only for service-level errors.
     */
    private int errorCode;
    private CLPaymentResponse clPaymentResponse;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public CLPaymentResponse getClPaymentResponse() {
        return clPaymentResponse;
    }

    public void setClPaymentResponse(CLPaymentResponse clPaymentResponse) {
        this.clPaymentResponse = clPaymentResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errorCode);
        dest.writeParcelable(this.clPaymentResponse, flags);
    }

    public CLVoidResponse() {
    }

    protected CLVoidResponse(Parcel in) {
        this.errorCode = in.readInt();
        this.clPaymentResponse = in.readParcelable(CLPaymentResponse.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<CLVoidResponse> CREATOR = new Parcelable.Creator<CLVoidResponse>() {
        @Override
        public CLVoidResponse createFromParcel(Parcel source) {
            return new CLVoidResponse(source);
        }

        @Override
        public CLVoidResponse[] newArray(int size) {
            return new CLVoidResponse[size];
        }
    };
}
