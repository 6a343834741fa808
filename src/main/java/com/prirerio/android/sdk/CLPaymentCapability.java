/*
 * Groups the payment methods on offer (cash, debit, credit, Dimo and installment) with one
 * optional instance per method. Each getter returns null until its setter has been called, so a
 * null field means that method was never set.
 */
package com.prirerio.android.sdk;

/**
 * <p>
 *     CLPaymentCapability
 * </p>
 */
public class CLPaymentCapability {

    /**
     * No constructor fills these fields; whoever builds the capability assigns each one through
     * its setter.
     */
    private CLCashPay cashPay;
    private CLDebitPay debitPay;
    private CLCreditPay creditPay;
    private CLDimoPay dimoPay;
    private CLInstallmentPay installmentPay;

    public CLCashPay getCashPay() {
        return cashPay;
    }

    public void setCashPay(CLCashPay cashPay) {
        this.cashPay = cashPay;
    }

    public CLDebitPay getDebitPay() {
        return debitPay;
    }

    public void setDebitPay(CLDebitPay debitPay) {
        this.debitPay = debitPay;
    }

    public CLCreditPay getCreditPay() {
        return creditPay;
    }

    public void setCreditPay(CLCreditPay creditPay) {
        this.creditPay = creditPay;
    }

    public CLDimoPay getDimoPay() {
        return dimoPay;
    }

    public void setDimoPay(CLDimoPay dimoPay) {
        this.dimoPay = dimoPay;
    }

    public CLInstallmentPay getInstallmentPay() {
        return installmentPay;
    }

    public void setInstallmentPay(CLInstallmentPay installmentPay) {
        this.installmentPay = installmentPay;
    }
}
