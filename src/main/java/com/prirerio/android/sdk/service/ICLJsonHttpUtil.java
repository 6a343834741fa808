package com.prirerio.android.sdk.service;

import com.prirerio.android.sdk.bean.JSONServiceDTO;
import com.prirerio.android.sdk.model.CLKeyJCE;

/**
 * Asynchronous posts to the gateway.
 */
public interface ICLJsonHttpUtil {
    <T> void postAsStringAsync(String url, String encrypted, ICLJsonHttpReceiver<T> receiver);

    <T> void postAsObjectAsync(String session, String url, JSONServiceDTO dto, CLKeyJCE keyJCE,
                               ICLJsonHttpReceiver<T> receiver);
}
