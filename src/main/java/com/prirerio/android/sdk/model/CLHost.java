/*
 * Holds one fixed set of terminal configuration values as strings, plus a list of eight
 * Application entries built in the constructor. Every field is final, so all instances carry the
 * same values and there are no setters. Getters return the values as stored and toString joins
 * them all, with the application list printed through Arrays.toString.
 */
package com.prirerio.android.sdk.model;

import com.prirerio.android.sdk.bean.Application;

import java.util.Arrays;

public class CLHost {
    /**
     * All of these are literals set at declaration, identical for every instance and never
     * changed.
     */
    private final String terminalType = "21";
    private final String additionalTerminalCapabilities = "600000A001";
    private final String terminalCapabilities = "E040C0";
    private final String consecutiveTransactionCounter9F53 = "52";
    private final String DDOL = "9F3704";
    private final String countryCode = "0458";
    private final String transactionCurrencyCode = "0458";
    private final String transactionCurrencyExponent = "02";
    private final String floorLimit = "00000000";
    private final String forceTRM = "03";
    private final String recommendedCDAProcessing = "03";
    /**
     * The only field without a literal; the constructor fills all eight slots.
     */
    private final Application[] supportedApplicationList;
    private final String TDOL = "9F3704";
    private final String transactionSequenceCounter = "0001";
    /**
     * transactionTime and transactionDate are fixed strings, not read from the clock, so every
     * instance returns the same two values.
     */
    private final String transactionTime = "170505";
    private final String transactionDate = "150511";

    /**
     * Indexes 0 to 7 are all filled, so the array has no null slots.
     */
    public CLHost() {
        //AIDs of the supported payment networks
        this.supportedApplicationList = new Application[8];

        //VISA aid
        this.supportedApplicationList[0] = new Application("VISA Debit/Credit (Classic)", "A0000000031010", "008C", "DC4004F800", "0010000000", "DC4000A800");
        // Entries 0 to 3 share their last four arguments, and entries 4 to 7 share a different
        // set; within each group only the name and the second value differ.
        this.supportedApplicationList[1] = new Application("VISA Electron", "A0000000032010", "008C", "DC4004F800", "0010000000", "DC4000A800");
        this.supportedApplicationList[2] = new Application("Visa", "A0000000032020", "008C", "DC4004F800", "0010000000", "DC4000A800");
        this.supportedApplicationList[3] = new Application("VISA Plus", "A0000000038010", "008C", "DC4004F800", "0010000000", "DC4000A800");

        //Master aid
        this.supportedApplicationList[4] = new Application("MasterCard Credit", "A0000000041010", "0002", "FC50A88000", "0000000000", "FC50A80000");
        this.supportedApplicationList[5] = new Application("Maestro (Debit)", "A0000000043060", "0002", "FC50A88000", "0000000000", "FC50A80000");
        this.supportedApplicationList[6] = new Application("MasterCard PayPass", "A0000000049999", "0002", "FC50A88000", "0000000000", "FC50A80000");
        this.supportedApplicationList[7] = new Application("Cirrus", "A0000000046000", "0002", "FC50A88000", "0000000000", "FC50A80000");
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public String getAdditionalTerminalCapabilities() {
        return this.additionalTerminalCapabilities;
    }

    public String getTerminalCapabilities() {
        return this.terminalCapabilities;
    }

    public String getConsecutiveTransactionCounter9F53() {
        return this.consecutiveTransactionCounter9F53;
    }

    public String getDDOL() {
        return this.DDOL;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public String getTransactionCurrencyCode() {
        return this.transactionCurrencyCode;
    }

    public String getTransactionCurrencyExponent() {
        return this.transactionCurrencyExponent;
    }

    public String getFloorLimit() {
        return this.floorLimit;
    }

    public String getForceTRM() {
        return this.forceTRM;
    }

    public String getRecommendedCDAProcessing() {
        return this.recommendedCDAProcessing;
    }

    /**
     * Returns the field itself, not a copy, so writes into the returned array change this object's
     * list.
     */
    public Application[] getSupportedApplicationList() {
        return this.supportedApplicationList;
    }

    public String getTDOL() {
        return this.TDOL;
    }

    public String getTransactionSequenceCounter() {
        return this.transactionSequenceCounter;
    }

    public String getTransactionTime() {
        return this.transactionTime;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    @Override
    public String toString() {
        // Arrays.toString calls each Application's toString, so that class controls how the list
        // appears.
        return "CLHost{" +
                "terminalType='" + terminalType + '\'' +
                ", additionalTerminalCapabilities='" + additionalTerminalCapabilities + '\'' +
                ", terminalCapabilities='" + terminalCapabilities + '\'' +
                ", consecutiveTransactionCounter9F53='" + consecutiveTransactionCounter9F53 + '\'' +
                ", DDOL='" + DDOL + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", transactionCurrencyCode='" + transactionCurrencyCode + '\'' +
                ", transactionCurrencyExponent='" + transactionCurrencyExponent + '\'' +
                ", floorLimit='" + floorLimit + '\'' +
                ", forceTRM='" + forceTRM + '\'' +
                ", recommendedCDAProcessing='" + recommendedCDAProcessing + '\'' +
                ", TDOL='" + TDOL + '\'' +
                ", transactionSequenceCounter='" + transactionSequenceCounter + '\'' +
                ", transactionTime='" + transactionTime + '\'' +
                ", transactionDate='" + transactionDate + '\'' +
                ", supportedApplicationList=" + Arrays.toString(supportedApplicationList) +
                '}';
    }
}
