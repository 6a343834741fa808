package com.prirerio.android.sdk.payment.reversal;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

public interface ICLReversalBeforePaymentModel {

    void doReversalBeforePayment(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO data, CLKeyJCE keyJCE);
}
