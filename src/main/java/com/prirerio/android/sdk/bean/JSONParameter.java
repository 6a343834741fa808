package com.prirerio.android.sdk.bean;

/**
 * One name/value item of a reply's parameter list.
 */
public class JSONParameter {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public String getParamValue() {
        return paramValue;
    }
}
