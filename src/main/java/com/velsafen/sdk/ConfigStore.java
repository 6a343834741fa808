/*
 * Keeps one shared settings object. Unless told to skip, it loads a properties file from a folder
 * on external storage and uses one entry of that file to override the debug flag held by
 * AssetConfig.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

final class ConfigStore {

	static ConfigStore instance = null;

	public String sessionToken;
	public String merchantCode;
	public String staffPin;
	public String deviceId;
	public String apiKey;
	public String endpoint;
	public String developerId;
	public String secret;
	public String providerName;
	public String url;
	public String authUrl;
	public String modulus;

	public String fileName = StringCipher.decrypt("");
	public String folderName = StringCipher.decrypt("");

	Properties properties = new Properties();

	/**
	 * When skip is false, a missing file leaves properties empty, and a read error is printed and
	 * ignored; in both cases the lookup below falls back to the current debug flag.
	 */
	private ConfigStore(boolean skip) {
		if (!skip) {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + folderName);
			File file = new File(dir, fileName);

			if (file.exists()) {
				try {
					FileInputStream input = new FileInputStream(file);
					properties.load(input);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// Example: with the flag at true and the key absent, it stays true; a value "TRUE"
			// gives true, while "yes" or "1" gives false, because parseBoolean accepts only
			// "true", ignoring case.
			boolean defaultDebugMode = AssetConfig.getInstance(null).debugEnabled;

			AssetConfig.getInstance(null).debugEnabled = Boolean
					.parseBoolean(properties.getProperty(StringCipher.decrypt(""),
							String.valueOf(defaultDebugMode)));
		}
	}

	/**
	 * Only the first call builds the instance, so skip counts only then; later calls return the
	 * same object whatever they pass, and context is not read.
	 */
	public static ConfigStore getInstance(Context context, boolean skip) {
		if (instance == null)
			instance = new ConfigStore(skip);
		return instance;
	}

}
