/*
 * Holds the result of a companion check, adding an optional CLCompanion to the fields of
 * CLResponse. It also makes the result Parcelable through CREATOR, and writing and reading both
 * handle only the companion field.
 */
package com.prirerio.android.sdk.checkcompanion;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.CLResponse;
import com.prirerio.android.sdk.companion.CLCompanion;

public class CLCompanionResponse extends CLResponse implements Parcelable {
	public static final Creator<CLCompanionResponse> CREATOR = new Creator<CLCompanionResponse>() {
		public CLCompanionResponse createFromParcel(Parcel source) {
			return new CLCompanionResponse(source);
		}

		public CLCompanionResponse[] newArray(int size) {
			return new CLCompanionResponse[size];
		}
	};
	private CLCompanion companion;

	public CLCompanion getCompanion() {
		return companion;
	}

	public void setCompanion(CLCompanion companion) {
		this.companion = companion;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the companion is written here. Fields inherited from CLResponse are not part of
		// this parcel form.
		dest.writeParcelable(this.companion, flags);
	}

	public CLCompanionResponse() {
	}

	protected CLCompanionResponse(Parcel in) {
		// The companion is read with CLCompanion's class loader, matching the single
		// writeParcelable call in writeToParcel.
		this.companion = in.readParcelable(CLCompanion.class.getClassLoader());
	}
}
