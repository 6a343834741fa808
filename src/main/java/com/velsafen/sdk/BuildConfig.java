package com.velsafen.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final String APPLICATION_ID = StringCipher.decrypt("");
	public static final String BUILD_TYPE = StringCipher.decrypt("");
	public static final String FLAVOR = "";
	
	public static final String VERSION_NAME = "";
	
	public static final int VERSION_CODE = 9;
	
	public static final boolean DEBUG = Boolean.parseBoolean(StringCipher.decrypt(""));
}
