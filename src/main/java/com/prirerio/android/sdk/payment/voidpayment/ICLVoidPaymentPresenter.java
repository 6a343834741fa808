package com.prirerio.android.sdk.payment.voidpayment;

import com.prirerio.android.sdk.model.CLUser;

public interface ICLVoidPaymentPresenter {

    void doVoidPayment(CLUser user, String transactionId);
}
