package com.velsafen.sdk;

/** The selected server's request and settlement-check addresses (defaults: Constants' server). */
public class HXSelectedServerURI {

	public static String SERVER_URI_REQUEST = Constants.SERVER;
	public static String SERVER_URI_CHCK_SETTLEMENT = Constants.SERVER;
}
