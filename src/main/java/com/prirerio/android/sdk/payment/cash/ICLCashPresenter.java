package com.prirerio.android.sdk.payment.cash;

import com.prirerio.android.sdk.CLPayment;

public interface ICLCashPresenter {

    void doPayCash(CLPayment payment);
}
