/*
 * One-method callback contract through which an implementer is handed an integer error code.
 */
package com.velsafen.sdk;

public interface GeoLocationInterfaceListener {

    void onReceiveErrorMsg(int errorcode);

}
