/*
 * Looks up a per-currency formatting string and takes the decimal and group separator characters
 * out of it. The static block fills a shared map once, at class load. Both getters only read that
 * map. An unknown code is swapped for the empty-string key of the fallback entry. Each getter then
 * splits the stored string at the first match of a delimiter, into at most two parts. The group
 * separator is the first character of part one, and the decimal separator the first character of
 * part two.
 */
package com.velsafen.sdk;

import java.util.HashMap;

public class CurrencyFormatter {
    /**
     * The static initializer is the only writer; after class load the map is only read.
     */
    private static HashMap<String, String> separatorsByCode;

    static {
        separatorsByCode = new HashMap<String, String>();

        // Each key and value is decoded when the class loads. A put whose key is already in the
        // map replaces its value, so for a repeated key the last pair wins.
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        separatorsByCode.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        // Fallback entry for unknown currency codes
        separatorsByCode.put("", Decryptor.decrypt(""));
    }

    /**
     * A code missing from the map, including null (HashMap allows a null key), falls back to the
     * empty-string entry.
     */
    public static char getDecimalSeparator(String CurrencyCode) {
        if (!separatorsByCode.containsKey(CurrencyCode))
            CurrencyCode = "";
        String formatString = separatorsByCode.get(CurrencyCode);
        // split takes a regular expression, and a limit of 2 keeps everything after the first
        // match in index 1. If the delimiter is absent, the array has one element and [1] throws;
        // if nothing follows the delimiter, charAt(0) throws.
        return formatString.split(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), 2)[1].charAt(0);
    }

    public static char getGroupSeparator(String CurrencyCode) {
        if (!separatorsByCode.containsKey(CurrencyCode))
            CurrencyCode = "";
        String formatString = separatorsByCode.get(CurrencyCode);
        // If the stored string begins with the delimiter, part 0 is empty and charAt(0) throws.
        return formatString.split(Decryptor.decrypt(""), 2)[0].charAt(0);

    }
}
