/*
 * One printable item: free text, a bitmap, a CLPrintEnum format and a CLPrintAlignEnum alignment,
 * with Parcelable support. The enums go into the parcel as their ordinal, or -1 for null, and are
 * read back by index into values(). Writer and reader must therefore see the enum constants in the
 * same order, since reordering them changes what a stored ordinal means.
 */
package com.prirerio.android.sdk.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;

/**
 * Print Object
 */

public class CLPrintObject implements Parcelable {
    private String freeText;
    private Bitmap bitmap;
    private CLPrintEnum format;
    private CLPrintAlignEnum align;

    public CLPrintAlignEnum getAlign() {
        return align;
    }

    public void setAlign(CLPrintAlignEnum align) {
        this.align = align;
    }

    public String getFreeText() {
        return freeText;
    }

    public void setFreeText(String freeTExt) {
        this.freeText = freeTExt;
    }

    public CLPrintEnum getFormat() {
        return format;
    }

    public void setFormat(CLPrintEnum format) {
        this.format = format;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.freeText);
        // Written as a nested parcelable and read back with Bitmap's class loader, in the same
        // slot.
        dest.writeParcelable(this.bitmap, flags);
        // E.g. a null format writes -1 and reads back null, while a format with ordinal 2 writes 2
        // and reads back CLPrintEnum.values()[2].
        dest.writeInt(this.format == null ? -1 : this.format.ordinal());
        dest.writeInt(this.align != null ? this.align.ordinal() : -1);
    }

    public CLPrintObject() {
    }

    protected CLPrintObject(Parcel in) {
        // Reads in writeToParcel's order: text, bitmap, format ordinal, align ordinal.
        this.freeText = in.readString();
        this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        int tmpFormat = in.readInt();
        this.format = tmpFormat == -1 ? null : CLPrintEnum.values()[tmpFormat];
        int tmpAlign = in.readInt();
        this.align = tmpAlign == -1 ? null : CLPrintAlignEnum.values()[tmpAlign];
    }

    public static final Creator<CLPrintObject> CREATOR = new Creator<CLPrintObject>() {
        @Override
        public CLPrintObject createFromParcel(Parcel source) {
            return new CLPrintObject(source);
        }

        @Override
        public CLPrintObject[] newArray(int size) {
            return new CLPrintObject[size];
        }
    };
}
