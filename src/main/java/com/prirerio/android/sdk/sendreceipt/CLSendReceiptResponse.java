/*
 * Result object for a send-receipt call that carries an optional payment response and can be
 * passed between Android components as a Parcelable. Its message, success flag and status code are
 * set through methods it inherits from CLResponse.
 */
package com.prirerio.android.sdk.sendreceipt;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

public class CLSendReceiptResponse extends CLResponse implements Parcelable {

    private CLPaymentResponse paymentResponse;

    public CLPaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public void setPaymentResponse(CLPaymentResponse paymentResponse) {
        this.paymentResponse = paymentResponse;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the payment response is written, and the reading constructor must read the same
        // fields in the same order.
        dest.writeParcelable(this.paymentResponse, flags);
    }

    public CLSendReceiptResponse() {
    }

    protected CLSendReceiptResponse(Parcel in) {
        // Uses CLPaymentResponse's class loader so the nested Parcelable can be recreated.
        this.paymentResponse = in.readParcelable(CLPaymentResponse.class.getClassLoader());
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<CLSendReceiptResponse> CREATOR = new Parcelable.Creator<CLSendReceiptResponse>() {
        @Override
        public CLSendReceiptResponse createFromParcel(Parcel source) {
            return new CLSendReceiptResponse(source);
        }

        @Override
        public CLSendReceiptResponse[] newArray(int size) {
            return new CLSendReceiptResponse[size];
        }
    };
}
