package com.velsafen.sdk;

/** The selected server's request and settlement-check addresses. */
public class HXSelectedServerURI {

	public static String SERVER_URI_REQUEST = "";
	public static String SERVER_URI_CHCK_SETTLEMENT = "";
}
