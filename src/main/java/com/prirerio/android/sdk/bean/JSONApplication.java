/*
 * Holds the MID, TID, application name and bank code of one application as plain strings, all set
 * through the constructor.
 */
package com.prirerio.android.sdk.bean;

public class JSONApplication {
    private String MID, TID, applicationName, bankCode;

    public JSONApplication(String MID, String TID, String applicationName, String bankCode) {
        this.MID = MID;
        this.TID = TID;
        this.applicationName = applicationName;
        this.bankCode = bankCode;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * bankCode has a getter but no setter, so it keeps the value given to the constructor.
     */
    public String getBankCode() {
        return bankCode;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from the constructor parameters, and a null field
        // shows as the text null inside quotes.
        return "JSONApplication{" +
                "applicationName='" + applicationName + '\'' +
                ", MID='" + MID + '\'' +
                ", TID='" + TID + '\'' +
                ", bankCode='" + bankCode + '\'' +
                '}';
    }
}
