/*
 * Callbacks an SDK user implements to receive login outcomes, merchant settings and OS version
 * update results.
 */
package com.velsafen.sdk;

public interface InitializeDeveloperInterfaceListener
{
  abstract void onReceiveFGSLoginServerResponse(Boolean success);

  abstract void onReceiveGetMerchantSettings(String status, String message, MerchantSettings settings);

  abstract void onReceiveLoginServerResponse(int responseCode);

  abstract void onReceiveUpdateOSVersionResult(String status, String message);
}
