/*
 * Callback contract for the results of user, merchant PIN and device requests. Most callbacks
 * receive a result message and an error message. The detail and list callbacks also receive the
 * parsed UserInfo or DeviceInfo objects, or a list of linked user codes.
 */
package com.velsafen.sdk;

import java.util.ArrayList;
import java.util.HashMap;

public interface VelsafenInterfaceListener
{
    // Request User
    public void onReceiveCreateUser( String resultMsg, String errorMsg, String userCode, String merchantCode );

    public void onReceiveChangeUserPin( String resultMsg, String ErrorMsg );

    public void onReceiveResendUserPin( String resultMsg, String ErrorMsg );

    public void onReceiveUserDetail( String resultMsg, String ErrorMsg, UserInfo user );

    public void onReceiveUserList( String resultMsg, String ErrorMsg, ArrayList<UserInfo> uList );

    public void onReceiveEditUser( String resultMsg, String ErrorMsg );

    /**
     * The only callback here that carries a numeric response code instead of message strings.
     */
    public void onReceiveSSLError( int responseCode );

    public void onReceiveCheckMerchantResult( String resultMsg, String errorMsg );

    // Merchant user
    public void onReceiveChangeMerchantPin( String resultMsg, String errorMsg );

    // Devices
    public void onReceiveCreateDevice( String resultMsg, String errorMsg );

    public void onReceiveEditDevice( String resultMsg, String errorMsg );

    public void onReceiveDeviceDetail( String resultMsg, String errorMsg, DeviceInfo device );

    public void onReceiveDeviceList( String resultMsg, String errorMsg, ArrayList<DeviceInfo> deviceList );

    /**
     * Receives a map of user codes with no message strings, unlike the other callbacks.
     */
    public void onReceiveCheckAutoSettlement( HashMap<String, String> userCodeAutoSettleOnList );

    public void onReceiveLinkedUserList( String resultMsg, String errorMsg, ArrayList<String> linkedUserCodeList );
}
