/*
 * Every field is public, static and non-final, so any class can reassign it at run time, and all
 * classes see the same value. The flags sdkEnabled and initialized both start false.
 */
package com.vellero.config;

/**
 * Valeurs partagées par le SDK : paramètres de connexion, codes de retour et adresses des services
 */
public final class FGConstants
{
	public static String authToken;
	public static String deviceId;
	public static String clientId;
	public static boolean debugEnabled;
	
	public static String appKey;
	public static String appSecret;
	public static String packageName;
	public static String languageCode;
	public static String platformName;
	public static String sdkVersion;
	public static String userAgent;
	
	public static byte[] publicKeyBytes;
	public static String qrcPin;
	public static String otpSeed;
	public static String storagePath;
	
	public static String cipherKey;
	public static String cipherIv;
	
	public static String serverTime;
	
	public static boolean sdkEnabled = false;
	
	/**
	 * The success code is the only positive one. Every failure is negative, and the activation and
	 * account codes sit in the range -11 to -15.
	 */
	public static int statusSuccess = 1;
	public static int statusUnknownError = -1;
	public static int statusInvalidParam = -2;
	public static int statusNetworkError = -3;
	public static int statusNotActivated = -11;
	public static int statusAlreadyActivated = -12;
	public static int statusInvalidCode = -13;
	public static int statusExpired = -14;
	public static int statusAccountMissing = -15;
	
	/**
	 * Each address is read once, when the class loads, from the JVM system property with this key.
	 * The default string is used when that property is unset.
	 */
	public static String middlewareUrl =  System.getProperty("vellero.middlewareUrl", "https://service.example/middleware-0.1.4/aus_gsf");
	public static String billingUrl = System.getProperty("vellero.billingUrl", "https://service.example/billing-1.0.0/webservice/rest/billinglog");
	
	public static boolean initialized = false;
}
