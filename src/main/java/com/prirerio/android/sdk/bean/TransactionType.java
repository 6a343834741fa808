/*
 * Names the supported transaction types, each paired with the text that identifies it, and
 * converts such text back into a constant.
 */
package com.prirerio.android.sdk.bean;

public enum TransactionType {

    CASH("CASH"),
    CREDIT("CREDIT"),
    DEBIT("DEBIT"),
    ECOMM("ECOMM"),
    DIMOPAY("PAY BY QR"),
    INSTALLMENT("INSTALLMENT"),
    RECURRING("RECURRING"),
    PRIRERIO_LINK("PRIRERIO_LINK"),
    PRE_AUTH("PRE-AUTH"),
    OFFLINE("OFFLINE"),
    QR("QR"),
    TCASH_QR("TCASH_QR");

    private final String value;

    TransactionType(String value) { this.value = value; }

    public String getValue() { return value; }

    /**
     * Matches on the stored value, ignoring case, not on the constant name. "pay by qr" gives
     * DIMOPAY but "DIMOPAY" gives null, and "PRE_AUTH" gives null because the value is "PRE-AUTH".
     * A null argument also gives null.
     */
    public static TransactionType getTransactionType(String value) {
       for (TransactionType type : TransactionType.values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }

        return null;
    }

    /**
     * Recognises only seven types, so RECURRING, PRE-AUTH, OFFLINE, QR and TCASH_QR return null
     * here. A null argument throws NullPointerException.
     */
    public static TransactionType getTransactionTypeByString(String transactionType) {
        if(transactionType.equalsIgnoreCase(CASH.getValue())){
            return CASH;
        }else if(transactionType.equalsIgnoreCase(CREDIT.getValue())){
            return CREDIT;
        }else if(transactionType.equalsIgnoreCase(DEBIT.getValue())){
            return DEBIT;
        }else if(transactionType.equalsIgnoreCase(DIMOPAY.getValue())){
            return DIMOPAY;
        }else if(transactionType.equalsIgnoreCase(INSTALLMENT.getValue())){
            return INSTALLMENT;
        }else if(transactionType.equalsIgnoreCase(PRIRERIO_LINK.getValue())){
            return PRIRERIO_LINK;
        }else if(transactionType.equalsIgnoreCase(ECOMM.getValue())){
            return ECOMM;
        }
        else{
            return null;
        }
    }

    @Override
    public String toString() {
        // Wraps the value, so CASH prints TransactionType{value='CASH'}; use getValue, not
        // toString, wherever the bare text is needed.
        return "TransactionType{" +
                "value='" + value + '\'' +
                '}';
    }
}
