/*
 * Specializes CLPaymentResponse for a result that carries a transaction id and QR code content. It
 * keeps both in its own fields, which hide the parent's private fields of the same name, so its
 * overriding getters and setters never touch the parent's copies. Its parcel holds the parent's
 * fields first and then these two.
 */
package com.prirerio.android.sdk.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CLTCashQRResponse extends CLPaymentResponse implements Parcelable {

    private String transactionId;
    private String qrCodeContent;

    @Override
    public String getTransactionId() {
        return transactionId;
    }

    @Override
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String getQrCodeContent() {
        return qrCodeContent;
    }

    @Override
    public void setQrCodeContent(String qrCodeContent) {
        this.qrCodeContent = qrCodeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data must come first, because the Parcel constructor calls super(in) before
        // reading these two strings.
        super.writeToParcel(dest, flags);
        dest.writeString(this.transactionId);
        dest.writeString(this.qrCodeContent);
    }

    public CLTCashQRResponse() {
    }

    protected CLTCashQRResponse(Parcel in) {
        super(in);
        this.transactionId = in.readString();
        this.qrCodeContent = in.readString();
    }

    public static final Parcelable.Creator<CLTCashQRResponse> CREATOR = new Parcelable.Creator<CLTCashQRResponse>() {
        @Override
        public CLTCashQRResponse createFromParcel(Parcel source) {
            return new CLTCashQRResponse(source);
        }

        @Override
        public CLTCashQRResponse[] newArray(int size) {
            return new CLTCashQRResponse[size];
        }
    };

    @Override
    public String toString() {
        return "CLTCashQRResponse{" +
                "transactionId='" + transactionId + '\'' +
                ", qrCodeContent='" + qrCodeContent + '\'' +
                '}';
    }
}
