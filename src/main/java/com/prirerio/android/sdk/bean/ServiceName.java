/*
 * Assigns each named service a number from 0 through 38, one per constant in declaration order,
 * and maps a payment-type string to the number of the start-payment service for it.
 */
package com.prirerio.android.sdk.bean;

public enum ServiceName {

    HANDSHAKE(0),
    LOGIN(1),
    LOGOUT(2),
    UPLOAD_FAILED_TRANSACTION(3),
    SALES_HISTORY(4),
    SALES_HISTORY_DETAIL(5),
    INIT_PAYMENT(6),
    PRE_START_PAYMENT(7),
    START_PAYMENT(8),
    START_PAYMENT_SIGNATURE(9),
    START_PAYMENT_DEMO(10),
    START_PAYMENT_CASH(11),
    CONFIRM_SIGNATURE(12),
    CONFIRM_PIN(13),
    SEND_RECEIPT(14),
    REVERSAL(15),
    CONFIRM_VOID(16),
    CREDIT_SETTLEMENT(17),
    TC_ADVICE(18),
    SETTLEMENT_INFO(19),
    CHECK_READER(20),
    ACTIVATION(21),
    HELP_MESSAGE(22),
    VOID_LIST(23),
    REVERSE_LIST(24),
    CHANGE_PASSWORD(25),
    FORGOT_PASSWORD(26),
    DOWNLOAD_LOGO(27),
    BILL_LIST(28),
    BILL_DETAIL(29),
    REQUEST_TOKEN(30),
    QUERY_LOGIN_PARAM(31),
    DIMO_CREATE_INVOICE(32),
    DIMO_CHECK_INVOICE(33),
    DIMO_CANCEL_INVOICE(34),
    INSTALLMENT(35),
    AGGREGATOR_LOGIN(36),
    TCASH_QR_PAYMENT(37),
    TCASH_QR_INQUIRY(38),
    ;

    private final int serviceName;

    ServiceName(int applicationType) { this.serviceName = applicationType; }

    /**
     * The result depends only on the argument, not on the constant it is called on. "CASH" gives
     * "11" (START_PAYMENT_CASH), "CREDIT" or "DEBIT" gives "8" (START_PAYMENT), and any other text
     * gives null, including lower-case "cash", since the match is case-sensitive. A null argument
     * throws NullPointerException.
     */
    public String getServiceName(String transactionType) {
        if (transactionType.equals(TransactionType.CASH.getValue())) {
            return START_PAYMENT_CASH.getDisplayValue();
        } else if (
                transactionType.equals(TransactionType.CREDIT.getValue()) ||
                        transactionType.equals(TransactionType.DEBIT.getValue())) {
            return START_PAYMENT.getDisplayValue();
        }
        return null;
    }

    public int getValue() { return serviceName; }

    /**
     * Returns the number as decimal text; for example, CONFIRM_PIN gives "13".
     */
    public String getDisplayValue() { return String.valueOf(serviceName); }

}
