package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.payment.noncash.CLPaymentFailed;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

public interface ICLReversalPaymentModel {

    void doReversalPayment(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO data, CLKeyJCE keyJCE,
                           CLPaymentFailed transactionFailed);
}
