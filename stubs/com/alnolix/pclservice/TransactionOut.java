// Stand-in for the Ingenico PCL service library (com.alnolix.pclservice.TransactionOut): the
// result fields of a doTransactionEx request (the payment code reads only the extended data).
package com.alnolix.pclservice;

public class TransactionOut {

    private String c3Error;

    public TransactionOut() {
    }

    void setC3Error(String c3Error) { this.c3Error = c3Error; }

    public String getC3Error() { return c3Error; }
}
