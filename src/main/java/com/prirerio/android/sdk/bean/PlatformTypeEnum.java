/*
 * Lists the caller platforms; each constant stores its own name as its value.
 */
package com.prirerio.android.sdk.bean;

/**
 * Platform type of called app.
 * Supported: ANDROID, IOS, WIN_DESKTOP, WIN_PHONE, WIN_UNIVERSAL.
 */
public enum PlatformTypeEnum {

    ANDROID("ANDROID"),
    IOS("IOS"),
    WIN_DESKTOP("WIN_DESKTOP"),
    WIN_PHONE("WIN_PHONE"),
    WIN_UNIVERSAL("WIN_UNIVERSAL");

    /**
     * Enum constants are shared singletons, so a value set here is seen by every user of that
     * constant; it starts as null.
     */
    private PlatformTypeEnum platformTypeEnum;
    private final String value;

    PlatformTypeEnum(String value) { this.value = value; }

    public PlatformTypeEnum getPlatformTypeEnum() { return platformTypeEnum; }
    public void setPlatformTypeEnum(PlatformTypeEnum platformTypeEnum) { this.platformTypeEnum = platformTypeEnum; }
}
