/*
 * Supplies subclasses with constant helpers that return HTTP status 200, false and true.
 */
package com.prirerio.android.sdk;

@SuppressWarnings("unused")
public abstract class CLBaseModel {

    protected int okHttpStatus() {
        return 200;
    }

    protected boolean isFalse() {
        return false;
    }

    protected boolean isTrue() {
        return true;
    }


}
