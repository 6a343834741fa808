/*
 * Looks up one string code and returns another, using a static table that is built once when the
 * class is initialized and only read after that. The static initializer passes every key and every
 * value through Decryptor.decrypt before storing it, so the table's contents exist only at run
 * time. getNumericCode is the single entry point. It answers from the table when the given code is
 * a key, and otherwise returns whatever
 * MyApplication$VelsafenReaderInterfaceListener.decryptString yields. Callers need no set order of
 * calls, because the JVM finishes class initialization before the first call to getNumericCode
 * goes ahead.
 */
package com.velsafen.sdk;

import java.util.HashMap;

/**
 * The class holds only static state and one static method, and nothing in it creates or needs an
 * instance. Every lookup shares the one numericCodes map. Within this class only the static block
 * writes to it, so once initialization has finished, the contents stay fixed for as long as the
 * class stays loaded.
 */
public class CurrencyCode {

    /**
     * Holds all the <code>numericCode</code> and it's value.
     */
    private static HashMap<String, String> numericCodes = new HashMap<String, String>();

    // Dynamically filling value's into the numericCodes list.
    static {
        // Each put evaluates the key's decryption first and the value's second, because Java
        // evaluates method arguments left to right. If any decrypt call throws, the static
        // initializer stops there. The first use of the class then fails with
        // ExceptionInInitializerError and later uses fail with NoClassDefFoundError, so
        // getNumericCode cannot be reached at all rather than answering from a half-filled table.
        // The puts run in source order from here to the end of the block.
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        // Position in this block has no effect on lookup. HashMap keeps no insertion order and
        // finds a key by its hash and equals, so moving a row changes nothing unless it moves past
        // another row whose key is equal.
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        // The block makes 181 put calls in all. HashMap keeps one value per key, so when two calls
        // produce equal keys, the later call replaces the earlier value and the map holds fewer
        // than 181 entries. The final size therefore depends on what the decryptions return, not
        // on how many rows appear here.
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        // The map is created with the default HashMap capacity and grows by rehashing as entries
        // are added. This affects only the cost of class initialization, not the results that
        // getNumericCode returns.
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
        // This is the last put. Because a later put overwrites an earlier one for an equal key,
        // rows near the end of the block win over duplicates above them. An edited or added row
        // affects getNumericCode only after the class is next loaded, since the table is never
        // rebuilt once initialization is done.
        numericCodes.put(Decryptor.decrypt(""), Decryptor.decrypt(""));
    }

    /**
     * Gets the <code>numericCode</code> for the <code>currencyCode</code>.
     *
     * @param currency_code The currencyCode.
     * @return The numericCode if found, else a fallback value.
     */
    public static String getNumericCode(final String currency_code) {
        // containsKey is checked before get so that a key stored with a null value returns null
        // instead of the fallback; a plain get followed by a null test would treat such a key as
        // missing. The fallback call sits in the false branch of the conditional, so decryptString
        // runs only on a miss, and it runs again on every miss because its result is not kept.
        // HashMap accepts a null currency_code, which takes the fallback branch unless some put
        // stored a null key. Matching uses String.equals, so case and any surrounding spaces must
        // match the stored key exactly.
        return numericCodes.containsKey(currency_code) ? numericCodes.get(currency_code)
                : MyApplication$VelsafenReaderInterfaceListener.decryptString("");
    }
}
