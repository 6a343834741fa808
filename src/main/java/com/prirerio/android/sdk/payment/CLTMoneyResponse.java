/*
 * Extends the payment response with an invoice status and carries it through Android parcels. The
 * parent's fields go into the parcel first and the status last. The Parcel constructor reads them
 * back in that same order, so both must change together or fields will shift.
 */
package com.prirerio.android.sdk.payment;

import android.os.Parcel;
import android.os.Parcelable;

public class CLTMoneyResponse extends CLPaymentResponse implements Parcelable {

    private String invoiceStatus;

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public static final Parcelable.Creator<CLTMoneyResponse> CREATOR = new Parcelable.Creator<CLTMoneyResponse>() {
        @Override
        public CLTMoneyResponse createFromParcel(Parcel source) {
            return new CLTMoneyResponse(source);
        }

        @Override
        public CLTMoneyResponse[] newArray(int size) {
            return new CLTMoneyResponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.invoiceStatus);
    }

    public CLTMoneyResponse() {
    }

    protected CLTMoneyResponse(Parcel in) {
        super(in);
        // Must stay the last read, matching the last write in writeToParcel.
        this.invoiceStatus = in.readString();
    }
}
