package com.velsafen.sdk;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** The SDK's shared settings and session state (VerifyServerTask sets serverUrl). */
public class Constants {

	// server endpoints
	public static String BASE_URL = "";
	public static String baseUrl = "";
	public static String serverUrl = "";
	public static String serverBaseUrl = "";
	public static String serverServiceUrl = "";
	public static String registerUrl = "";
	public static String transactionUrl = "";
	public static String chargeSlipUrl = "";
	public static String signatureUrl = "";
	public static String rateInquiryUrl = "";
	public static String linkDeviceUrl = "";
	public static String pinUrl = "";
	public static String apiKey = "";
	public static String socketHost = "";
	public static String socketPort = "";
	public static String serverAddress = "";
	public static String controlPanel = "";

	// keys and login data
	public static String payload = "";
	public static String signingKey = "";
	public static String sdkKey = "";
	public static String verifiedSdkKey = "";
	public static String DIGEST_KEY = "";
	public static String DIGEST_DATA = "";
	public static String sslName = "";
	public static String sslSecret = "";
	public static String firstLoginValue = "";
	public static String secondLoginValue = "";
	public static String words = "";
	public static String developerId = "";
	public static String providerName = "";
	public static String fgsAppId = "";
	public static String fgsAppKey = "";
	public static String fgsLogin = "";
	public static String fgsPassword = "";
	public static String fingerprint = "";

	// card and reader state
	public static String reader = "";
	public static String readerMode = "";
	public static String readerType = "";
	public static String cardStatus = "";
	public static String entryModeValue = "";
	public static String installExtra = "";
	public static String cardPresentVoid = "";
	public static String readerSerialNumber = "";
	public static String ksn = "";

	// user and session
	public static String uid = "";
	public static String userName = "";
	public static String lastLinkStatus = "";
	public static String lastTransactionRef = "";
	public static String mid = "";
	public static String savedCountryCode = "";
	public static int userAccountIndex;
	public static int fgsAccountIndex;
	public static int userAccount;
	public static long sessionExpiry;

	public static boolean verifyPin;
	public static boolean sdkInitialized;
	public static boolean mobileEnabled;
	public static boolean containsEmvReader;
	public static boolean flagEnabled;
	public static boolean loginOptionEnabled;
	public static boolean containsKnownCard;

	public static Location lastLocation;
	public static ArrayList<String> readerSupportList = new ArrayList<String>();
	public static ArrayList<String> supportedCards = new ArrayList<String>();
	public static ArrayList<String> enabledReaders = new ArrayList<String>();
	public static ArrayList<String> supportedReaders = new ArrayList<String>();
	public static LinkedHashMap<String, String> bankAccountList = new LinkedHashMap<String, String>();
	public static HashMap<String, String> fieldNamesByValue = new HashMap<String, String>();
}
