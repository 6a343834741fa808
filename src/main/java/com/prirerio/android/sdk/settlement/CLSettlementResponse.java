/*
 * Settlement result that can be placed in a Parcel; CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.prirerio.android.sdk.settlement;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;

/** Parcelable response of the settlement request.
 */ 
public class CLSettlementResponse extends CLResponse implements Parcelable{

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {}
	
	
	/**
	 * Android looks up this public static CREATOR field by name to recreate the object from a
	 * Parcel.
	 */
	public static final Creator<CLSettlementResponse> CREATOR = new Creator<CLSettlementResponse>() {
		
		@Override
		public CLSettlementResponse createFromParcel(Parcel source) {
			return new CLSettlementResponse(source);
		}
		
		@Override
		public CLSettlementResponse[] newArray(int size) {
			return new CLSettlementResponse[size];
		}
	};
	
	public CLSettlementResponse () {
	}
	
	protected CLSettlementResponse(Parcel in) {
		
	}
	
	
}
