/*
 * Holds one bank's settings: the bankTID and bankMID values, name, currency, address, country, two
 * logo strings, an int bLogo, a bLForPrint string and a bank code, with a getter and setter for
 * each. The nine-argument constructor sets every string field except bLForPrint and leaves bLogo
 * at 0. writeToParcel and the Parcel constructor move all eleven fields in the same order and
 * type, so any field added or moved must change both in step.
 */
package com.prirerio.android.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank setting model
 */
public class CLBankSetting implements Parcelable {
    private String bankTID, bankMID;
    private String bankName, currency, address, country, bankLogo;
    private String bankLogoForPrint;
    /**
     * An int, separate from the String bankLogo; only the setter or a parcel sets it, so it is 0
     * otherwise.
     */
    private int bLogo;
    /**
     * Not in the full constructor; stays null unless set through setbLForPrint or read from a
     * parcel.
     */
    private String bLForPrint;
    private String bankCode;

    /**
     * Leaves all strings null and bLogo 0, for callers that fill fields through setters.
     */
    public CLBankSetting() {
    }

    /**
     * @param bankTID          - String
     * @param bankMID          - String
     * @param bankName         - String
     * @param currency         - String
     * @param address          - String
     * @param country          - String
     * @param bankLogo         - String
     * @param bankLogoForPrint - String
     * @param bankCode         - String
     */
    public CLBankSetting(String bankTID, String bankMID, String bankName, String currency,
                         String address, String country, String bankLogo,
                         String bankLogoForPrint, String bankCode) {
        // Stores each argument as given, with no checks, so nulls and empty strings pass straight
        // through.
        this.bankTID = bankTID;
        this.bankMID = bankMID;
        this.bankName = bankName;
        this.currency = currency;
        this.address = address;
        this.country = country;
        this.bankLogo = bankLogo;
        this.bankLogoForPrint = bankLogoForPrint;
        this.bankCode = bankCode;
    }

    public String getBankTID() {
        return this.bankTID;
    }

    public void setBankTID(String bankTID) {
        this.bankTID = bankTID;
    }

    public String getBankMID() {
        return this.bankMID;
    }

    public void setBankMID(String bankMID) {
        this.bankMID = bankMID;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBankLogo() {
        return this.bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankLogoForPrint() {
        return this.bankLogoForPrint;
    }

    public void setBankLogoForPrint(String bankLogoForPrint) {
        this.bankLogoForPrint = bankLogoForPrint;
    }

    public int getbLogo() {
        return this.bLogo;
    }

    public void setbLogo(int bLogo) {
        this.bLogo = bLogo;
    }

    public String getbLForPrint() {
        return this.bLForPrint;
    }

    public void setbLForPrint(String bLForPrint) {
        this.bLForPrint = bLForPrint;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    @Override
    public String toString() {
        // Lists all eleven fields; a null string prints as null inside the quotes.
        return "CLBankSetting{" +
                "bankTID='" + bankTID + '\'' +
                ", bankMID='" + bankMID + '\'' +
                ", bankName='" + bankName + '\'' +
                ", currency='" + currency + '\'' +
                ", address='" + address + '\'' +
                ", country='" + country + '\'' +
                ", bankLogo='" + bankLogo + '\'' +
                ", bankLogoForPrint='" + bankLogoForPrint + '\'' +
                ", bLogo=" + bLogo +
                ", bLForPrint='" + bLForPrint + '\'' +
                ", bankCode='" + bankCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor: eight strings, then
        // the int bLogo, then two more strings.
        dest.writeString(this.bankTID);
        dest.writeString(this.bankMID);
        dest.writeString(this.bankName);
        dest.writeString(this.currency);
        dest.writeString(this.address);
        dest.writeString(this.country);
        dest.writeString(this.bankLogo);
        dest.writeString(this.bankLogoForPrint);
        // Written as an int at the ninth position; reading it with readString, or at another
        // position, would shift every later field.
        dest.writeInt(this.bLogo);
        dest.writeString(this.bLForPrint);
        dest.writeString(this.bankCode);
    }

    protected CLBankSetting(Parcel in) {
        // Reads in exactly the order writeToParcel wrote, so each value lands in the field it came
        // from.
        this.bankTID = in.readString();
        this.bankMID = in.readString();
        this.bankName = in.readString();
        this.currency = in.readString();
        this.address = in.readString();
        this.country = in.readString();
        this.bankLogo = in.readString();
        this.bankLogoForPrint = in.readString();
        this.bLogo = in.readInt();
        this.bLForPrint = in.readString();
        this.bankCode = in.readString();
    }

    /**
     * Required by Parcelable; createFromParcel goes through the protected Parcel constructor.
     */
    public static final Creator<CLBankSetting> CREATOR = new Creator<CLBankSetting>() {
        @Override
        public CLBankSetting createFromParcel(Parcel source) {
            return new CLBankSetting(source);
        }

        @Override
        public CLBankSetting[] newArray(int size) {
            return new CLBankSetting[size];
        }
    };
}
