package com.prirerio.android.sdk.signaturepad.views;

/**
 * Signature pad events.
 */
public interface OnSignedListener {
    void onStartSigning();

    void onSigned();

    void onClear();
}
