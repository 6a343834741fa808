/*
 * Immutable record of one application: six Strings fixed at construction and read back through
 * getters, with no setters.
 */
package com.prirerio.android.sdk.bean;

public class Application {

    private final String description;
    private final String AID;
    private final String version;
    private final String TACDenial;
    private final String TACOnline;
    private final String TACDefault;


    /**
     * Parameter order differs from field order: the fourth argument becomes TACOnline and the
     * fifth TACDenial, so new Application(d, a, v, "X", "Y", "Z") gives getTACOnline() "X",
     * getTACDenial() "Y" and getTACDefault() "Z".
     */
    public Application(String description, String AID, String version, String TACOnline, String TACDenial, String TACDefault) {
        this.description = description;
        this.AID = AID;
        this.version = version;
        this.TACDenial = TACDenial;
        this.TACOnline = TACOnline;
        this.TACDefault = TACDefault;
    }

    public String getDescription() {
        return description;
    }

    public String getAID() {
        return AID;
    }

    public String getVersion() {
        return version;
    }

    public String getTACDenial() {
        return TACDenial;
    }

    public String getTACOnline() {
        return TACOnline;
    }

    public String getTACDefault() {
        return TACDefault;
    }
}
