/*
 * Carries one page of payment-history results back to the caller, along with paging data, totals
 * and whether more pages exist, and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same eight fields in the same order, and
 * CREATOR builds instances through that constructor.
 */
package com.prirerio.android.sdk.paymenthistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.payment.CLPaymentResponse;

import java.util.List;

/**
 * Response object to hold data response Payment History SDK.
 */
public class CLPaymentHistoryResponse extends CLResponse implements Parcelable {
    /**
     * Holds parameter Reader Serial Number. Type: String
     */
    private String readerSerialNo;
    /**
     * Holds parameter User Id. Type: String
     */
    private String userID;
    /**
     * Holds parameter Paging Number. Type: int
     */
    private int pagingNo;
    /**
     * Holds parameter Items Per Page. Type: int
     */
    private int itemsPerPage;
    /**
     * Holds parameter Has More status. Type: boolean
     */
    private boolean hasMore;
    /**
     * Holds parameter Payment List object. Type: List<CLPaymentResponse>
     */
    private List<CLPaymentResponse> paymentList;
    /**
     * Holds parameter Total Amount. Type: String
     */
    private String totalAmount;
    /**
     * Holds parameter Total Transaction Count. Type: int.
     */
    private int totalTransactionCount;

    public String getReaderSerialNo() {
        return readerSerialNo;
    }

    public void setReaderSerialNo(String readerSerialNo) {
        this.readerSerialNo = readerSerialNo;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getPagingNo() {
        return pagingNo;
    }

    public void setPagingNo(int pagingNo) {
        this.pagingNo = pagingNo;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    /**
     * Reports the flag as stored; nothing here derives it from pagingNo, itemsPerPage or
     * totalTransactionCount.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<CLPaymentResponse> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<CLPaymentResponse> paymentList) {
        this.paymentList = paymentList;
    }

    /**
     * The total amount is kept as text and passed through without parsing.
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalTransactionCount() {
        return totalTransactionCount;
    }

    public void setTotalTransactionCount(int totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.readerSerialNo);
        dest.writeString(this.userID);
        dest.writeInt(this.pagingNo);
        dest.writeInt(this.itemsPerPage);
        // The flag is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.hasMore ? (byte) 1 : (byte) 0);
        // A null list is written as a marker and read back as null; each element is written
        // through its own writeToParcel.
        dest.writeTypedList(this.paymentList);
        dest.writeString(this.totalAmount);
        dest.writeInt(this.totalTransactionCount);
    }

    /**
     * Plain constructor for normal creation; every field starts at null, 0 or false until set.
     */
    public CLPaymentHistoryResponse() {
    }

    protected CLPaymentHistoryResponse(Parcel in) {
        this.readerSerialNo = in.readString();
        this.userID = in.readString();
        this.pagingNo = in.readInt();
        this.itemsPerPage = in.readInt();
        // Any non-zero byte reads as true, matching the 1/0 written above.
        this.hasMore = in.readByte() != 0;
        // Elements are rebuilt with CLPaymentResponse.CREATOR, so that class must read its own
        // fields in the order it writes them.
        this.paymentList = in.createTypedArrayList(CLPaymentResponse.CREATOR);
        this.totalAmount = in.readString();
        this.totalTransactionCount = in.readInt();
    }

    /**
     * Required by Parcelable: Android uses this static field to rebuild instances, here through
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CLPaymentHistoryResponse> CREATOR = new Parcelable.Creator<CLPaymentHistoryResponse>() {
        @Override
        public CLPaymentHistoryResponse createFromParcel(Parcel source) {
            return new CLPaymentHistoryResponse(source);
        }

        @Override
        public CLPaymentHistoryResponse[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new CLPaymentHistoryResponse[size];
        }
    };
}
