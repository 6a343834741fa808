// Stand-in for the MagTek SCRA SDK's MTSCRAException (the SDK is not on Maven Central).
package com.magtek.mobile.android.scra;

public class MTSCRAException extends Exception {
    public MTSCRAException(String message) {
        super(message);
    }
}
