/*
 * Holds process-wide SDK configuration and runtime state as static fields, so every class in the
 * package reads and writes the same values without passing an instance around. Field initializers
 * and the static block run in source order the first time the class is touched, and that order
 * decides which defaults take effect.
 */
package com.velsafen.sdk;

import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

final class ApiConfig {

    public static String authToken = "";
    public static String apiVersion = "";
    public static String serviceUrl = "";
    public static String certificateHash = "";
    public static String homeAddress = "";
    public static Boolean testMode = false;
    public static String clientId = "";
    public static String deviceModel = "";
    public static String language = "";
    public static String appId = "";
    public static String merchantKey = "";
    public static String terminalKey = "";
    public static String callbackScheme = "";
    public static String orderPrefix = "";
    public static String userAgent = "";
    public static Location lastLocation;
    public static String locationSource;
    /**
     * Defaults to 128; the static block leaves this value unchanged.
     */
    public static int keySize = 128;
    public static boolean useCache;
    public static ArrayList<String> pendingRequests;
    public static LinkedHashMap<String, String> headerMap;
    public static int retryAttempts;
    public static String lastError;
    public static boolean locked;
    public static boolean verified;
    public static String pendingCode;
    public static String pendingMessage;
    protected static String cachedKey;
    protected static String cachedNonce;
    protected static String cachedDeviceId;
    /**
     * Fixed-size list of six entries, filled by StringCipher during class initialization. Calling
     * add or remove on it throws UnsupportedOperationException.
     */
    protected static final List<String> knownKeys = Arrays.asList(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""));
    public static String defaultLabel;
    public static String regionCode = "";
    public static String secret = "";
    public static Boolean debugMode = false;
    public static long lastUpdated;
    public static String sessionId = "";

    static {
        useCache = true;
        pendingRequests = new ArrayList<>();
        headerMap = new LinkedHashMap<>();
        retryAttempts = 0;
        lastError = "";
        locked = false;
        verified = false;
        pendingCode = "";
        pendingMessage = "";
        cachedNonce = "";
        cachedKey = "";
        cachedDeviceId = "";
        lastUpdated = 0L;
        language = "";
        defaultLabel = StringCipher.decrypt("");
    }
}
