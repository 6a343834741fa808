/*
 * Lists the card schemes a payment can accept. Each constant holds a short app identifier, a
 * readable name and a note on card prefixes, and getCardSchemeByString maps an identifier back to
 * its constant.
 */
package com.prirerio.android.sdk;

/**
 * Valid supported card scheme.
 */
public enum CLCardScheme {
    /**
     * The prefix text is only descriptive; nothing in this enum uses it to classify card numbers.
     */
    VISA("VISA", "VISA", "prefix 4 (including related/partner brands: Dankort, Electron, etc.)"),
    MASTERCARD("MASTER", "MASTERCARD",
            "prefix 5/2221-2720 (including related/partner brands: Diner's Club US, Maestro, etc.)"),
    JCB("JCB", "JCB", "prefix 3528-3589"),
    DINERS("DINERS", "Diners Club International", "prefix 300-305, 309, 36, 38-39"),
    AMEX("AMEX", "AMERICAN EXPRESS", "prefix 34, 37"),
    MAESTRO("MAESTRO", "MAESTRO", "prefix 50, 56-69"),
    CUP("CUP", "CHINA UNIONPAY", "prefix 62"),
    PRIVATE("PRIVATE", "PRIVATE LABEL", "Private Label");

    CLCardScheme(String appIdentifier, String descriptionalName, String additionalInfo) {
        this.appIdentifier = appIdentifier;
        this.descriptionalName = descriptionalName;
        this.additionalInfo = additionalInfo;
    }

    private String appIdentifier;
    private String descriptionalName;
    private String additionalInfo;

    public String getDescriptionalName() {
        return descriptionalName;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Compares the app identifier exactly and with case, not the enum name or the readable name.
     * For example, "MASTER" returns MASTERCARD, while "MASTERCARD", null or an unknown string
     * returns null.
     */
    public static CLCardScheme getCardSchemeByString(String schemeString) {
        for (CLCardScheme cl : CLCardScheme.values())
            if (cl.getAppIdentifier().equals(schemeString))
                return cl;
        return null;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }
}
