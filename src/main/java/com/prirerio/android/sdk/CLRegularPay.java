/*
 * Base for card payments. It adds accepted card schemes, private-label bank codes and verification
 * modes on top of the transaction type passed to CLBasePayment. The shorter constructors pass null
 * sets on, and the add methods create a HashSet on first use, so each set stays null until
 * something is added or assigned.
 */
package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.TransactionType;
import com.prirerio.android.sdk.payment.CLVerificationMode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 *     Abstract Regular Payment.
 * </p>
 * <p>
 *     CLRegularPay
 * </p>
 */
public abstract class CLRegularPay extends CLBasePayment {

    /**
     * Filled only through setVerificationModes; otherwise it stays null and is returned as it is.
     */
    private Set<CLVerificationMode> verificationModes;

    /**
     * <p>
     *     可用的CardScheme集合.
     * </p>
     */
    protected Set<CLCardScheme> validCardSchemes;

    /**
     * <p>
     *     可用的PrivateLabel集合.
     * </p>
     */
    protected Set<String> privateLabels;

    public CLRegularPay(TransactionType transactionType) {
        this(transactionType, null, null);
    }

    public CLRegularPay(TransactionType transactionType, Set<CLCardScheme> validCardSchemes) {
        this(transactionType, validCardSchemes, null);
    }

    public CLRegularPay(TransactionType transactionType, Set<CLCardScheme> validCardSchemes,
                        Set<String> privateLabels) {
        super(transactionType);
        this.validCardSchemes = validCardSchemes;
        this.privateLabels = privateLabels;
    }

    /**
     * Returns the field itself, or null when no scheme was given or added, so a caller's changes
     * to it affect this payment.
     */
    public Set<CLCardScheme> getValidCardSchemes() {
        return validCardSchemes;
    }

    public void setValidCardSchemes(Set<CLCardScheme> validCardSchemes) {
        this.validCardSchemes = validCardSchemes;
    }

    public Set<String> getPrivateLabels() {
        return privateLabels;
    }

    public void setPrivateLabels(Set<String> privateLabels) {
        this.privateLabels = privateLabels;
    }

    /**
     * Creates the set on first use. When the set came from a caller, adding writes into that
     * caller's own set object.
     */
    public void addCardScheme(CLCardScheme cardScheme) {
        if (this.validCardSchemes == null)
            this.validCardSchemes = new HashSet<>();

        validCardSchemes.add(cardScheme);
    }

    /**
     * A null collection makes addAll throw NullPointerException after the empty set has already
     * been created.
     */
    public void addCardScheme(Collection<CLCardScheme> cardSchemes) {
        if (this.validCardSchemes == null)
            this.validCardSchemes = new HashSet<>();

        validCardSchemes.addAll(cardSchemes);
    }

    /**
     * Bank codes are stored exactly as given, and duplicates collapse into one entry.
     */
    public void addPrivateLabel(String bankCode) {
        if (this.privateLabels == null)
            this.privateLabels = new HashSet<>();

        privateLabels.add(bankCode);
    }

    public void addPrivateLabel(Collection<String> bankCodes) {
        if (this.privateLabels == null)
            this.privateLabels = new HashSet<>();

        privateLabels.addAll(bankCodes);
    }

    public Set<CLVerificationMode> getVerificationModes() {
        return verificationModes;
    }

    public void setVerificationModes(Set<CLVerificationMode> verificationModes) {
        this.verificationModes = verificationModes;
    }
}
