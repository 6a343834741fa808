/*
 * Carries one payment request into the SDK and lets Android pass it between components as a
 * Parcel. Plain getters and setters fill the fields. writeToParcel writes them in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Enums travel as ordinals, with -1 for null, and nested objects travel as parcelables.
 * clone relies on Object.clone, so a copy shares its nested objects with the original.
 */
package com.prirerio.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.companion.reader.CLReaderCompanion;
import com.prirerio.android.sdk.model.CLBankSetting;
import com.prirerio.android.sdk.model.CLTransactionNameEnum;
import com.prirerio.android.sdk.payment.CLVerificationMode;
import com.prirerio.android.sdk.payment.location.LocationModel;

/**
 * <p>
 *     Payment Object.
 * </p>
 */
@SuppressWarnings("unused")
public class CLPayment implements Parcelable, Cloneable {

    private CLVerificationMode verificationMode;
    private String description;
    private String amount;
    private CLReaderCompanion readerCompanion;
    private CLBankSetting bankSetting;
    private TransactionType transactionType;
    private CLTransactionNameEnum transactionNameEnum;

    /**
     * <p>
     *     商户订单号.
     * </p>
     */
    private String merchantTransactionID;

    /**
     * <p>
     *     账单编号.
     * </p>
     */
    private String billID;

    /**
     * Security Type.
     */
    private JSONServiceDTO.SECURITY_TYPE securityType;

    public JSONServiceDTO.SECURITY_TYPE getSecurityType() {
        return securityType;
    }

    public void setSecurityType(JSONServiceDTO.SECURITY_TYPE securityType) {
        this.securityType = securityType;
    }

    public CLVerificationMode getVerificationMode() {
        return verificationMode;
    }

    public void setVerificationMode(CLVerificationMode verificationMode) {
        this.verificationMode = verificationMode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public CLReaderCompanion getReaderCompanion() {
        return readerCompanion;
    }

    public void setReaderCompanion(CLReaderCompanion readerCompanion) {
        this.readerCompanion = readerCompanion;
    }

    public CLBankSetting getBankSetting() {
        return bankSetting;
    }

    public void setBankSetting(CLBankSetting bankSetting) {
        this.bankSetting = bankSetting;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public CLTransactionNameEnum getTransactionNameEnum() {
        return transactionNameEnum;
    }

    public void setTransactionNameEnum(CLTransactionNameEnum transactionNameEnum) {
        this.transactionNameEnum = transactionNameEnum;
    }

    /**
     * One field backs both setItemImage/getItemImage and setImage/getImage, so the two pairs read
     * and write the same value.
     */
    private String image;

    /** Setter */
    public void setItemImage(String image) {
        this.image = image;
    }

    /** Getter */
    public String getItemImage() {
        return image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    private LocationModel locationModel;

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    private String clientTimeZone;

    public void setClientTimeZone(String clientTimeZone) {
        this.clientTimeZone = clientTimeZone;
    }

    public String getClientTimeZone() {
        return clientTimeZone;
    }

    private String email;
    private String phoneNo;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getMerchantTransactionID() {
        return merchantTransactionID;
    }

    public void setMerchantTransactionID(String merchantTransactionID) {
        this.merchantTransactionID = merchantTransactionID;
    }

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    /**
     * Object.clone makes a shallow copy. Strings and enums are immutable, but readerCompanion,
     * bankSetting and locationModel are shared between copy and original, so a change made through
     * either shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. The Parcel constructor reads the same fields in the
     * same sequence, so a field that is added, dropped or moved must be changed in both places
     * together, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null enum is written as -1 and any other as its ordinal, so the first constant is
        // written as 0. Reordering an enum's constants changes what a stored ordinal decodes to.
        dest.writeInt(this.verificationMode == null ? -1 : this.verificationMode.ordinal());
        dest.writeString(this.description);
        dest.writeString(this.amount);
        // Nested objects are written with their own writeToParcel and the caller's flags. A null
        // one is written as a null marker and is read back as null.
        dest.writeParcelable(this.readerCompanion, flags);
        dest.writeParcelable(this.bankSetting, flags);
        dest.writeInt(this.transactionType == null ? -1 : this.transactionType.ordinal());
        dest.writeInt(this.transactionNameEnum == null ? -1 : this.transactionNameEnum.ordinal());
        dest.writeString(this.image);
        dest.writeParcelable(this.locationModel, flags);
        dest.writeString(this.clientTimeZone);
        dest.writeString(this.email);
        dest.writeString(this.phoneNo);
        dest.writeString(this.merchantTransactionID);
        dest.writeString(this.billID);
        dest.writeInt(securityType != null ? securityType.ordinal() : -1);
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CLPayment() {
    }

    /**
     * Reads only a Parcel produced by writeToParcel, because each value is taken purely by its
     * position.
     */
    protected CLPayment(Parcel in) {
        int tmpVerificationMode = in.readInt();
        // -1 restores null; any other value indexes values(), so an ordinal outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        this.verificationMode = tmpVerificationMode == -1 ? null : CLVerificationMode.values()[tmpVerificationMode];
        this.description = in.readString();
        this.amount = in.readString();
        // Passing the nested class's loader lets the Parcel find and create the stored class.
        this.readerCompanion = in.readParcelable(CLReaderCompanion.class.getClassLoader());
        this.bankSetting = in.readParcelable(CLBankSetting.class.getClassLoader());
        int tmpTransactionType = in.readInt();
        this.transactionType = tmpTransactionType == -1 ? null : TransactionType.values()[tmpTransactionType];
        int tmpTransactionNameEnum = in.readInt();
        this.transactionNameEnum = tmpTransactionNameEnum == -1 ? null : CLTransactionNameEnum.values()[tmpTransactionNameEnum];
        this.image = in.readString();
        this.locationModel = in.readParcelable(LocationModel.class.getClassLoader());
        this.clientTimeZone = in.readString();
        this.email = in.readString();
        this.phoneNo = in.readString();
        this.merchantTransactionID = in.readString();
        this.billID = in.readString();
        // securityType is read last because writeToParcel writes it last.
        int stmp = in.readInt();
        this.securityType = stmp == -1 ? null : JSONServiceDTO.SECURITY_TYPE.values()[stmp];
    }

    /**
     * Android looks up this static CREATOR field to rebuild CLPayment objects and typed arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<CLPayment> CREATOR = new Parcelable.Creator<CLPayment>() {
        @Override
        public CLPayment createFromParcel(Parcel source) {
            return new CLPayment(source);
        }

        @Override
        public CLPayment[] newArray(int size) {
            return new CLPayment[size];
        }
    };
}
