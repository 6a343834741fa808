package com.prirerio.android.sdk.payment.noncash;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

public interface ICLPaymentModel {

    void doStartPayment(ICLJsonHttpUtil jsonHttpUtil, String session, String url, JSONServiceDTO data,
                        CLKeyJCE keyJCE, String readerResponse);
}
