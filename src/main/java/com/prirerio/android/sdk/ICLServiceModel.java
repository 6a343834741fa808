package com.prirerio.android.sdk;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.service.ICLJsonHttpUtil;

/**
 * A model that posts one service request.
 */
public interface ICLServiceModel {
    void doProceedRequest(ICLJsonHttpUtil jsonHttpUtil, String sessionKey, String url,
                          JSONServiceDTO serviceDTO, CLKeyJCE keyJCE);
}
