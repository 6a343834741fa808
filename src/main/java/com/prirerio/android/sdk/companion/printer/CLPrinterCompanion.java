package com.prirerio.android.sdk.companion.printer;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.companion.CLCompanion;

/**
 * A paired receipt printer and its model.
 */
public class CLPrinterCompanion extends CLCompanion implements Parcelable {

    private CLPrinterTypeEnum clPrinterTypeEnum;

    public static final Creator<CLPrinterCompanion> CREATOR = new Creator<CLPrinterCompanion>() {
        @Override
        public CLPrinterCompanion createFromParcel(Parcel in) {
            return new CLPrinterCompanion(in);
        }

        @Override
        public CLPrinterCompanion[] newArray(int size) {
            return new CLPrinterCompanion[size];
        }
    };

    public CLPrinterCompanion() {
        super();
    }

    protected CLPrinterCompanion(Parcel in) {
        super(in);
        int type = in.readInt();
        clPrinterTypeEnum = type == -1 ? null : CLPrinterTypeEnum.values()[type];
    }

    public CLPrinterTypeEnum getCLPrinterTypeEnum() {
        return clPrinterTypeEnum;
    }

    public void setCLPrinterTypeEnum(CLPrinterTypeEnum clPrinterTypeEnum) {
        this.clPrinterTypeEnum = clPrinterTypeEnum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(clPrinterTypeEnum == null ? -1 : clPrinterTypeEnum.ordinal());
    }
}
