/*
 * Loads SDK settings once from a properties file in the app's assets and exposes them as public
 * fields on one shared instance. getInstance builds the instance on its first call and returns
 * that same instance afterwards, so only the first caller's Context is used. The constructor reads
 * the file, then parses each setting with its own default.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Properties;

final class AssetConfig
{
	static AssetConfig	instance	= null	;
	public boolean		debugEnabled	;
	public int			timeoutMs		;
	public int			retryCount		;
	public int			maxLength		;
	public int			visiblePrefixLength;
	public int			visibleSuffixLength;
	public String		serverUrl		;
	public String		apiKey			;
	public boolean		secureMode		;
	public boolean		verboseLogging	;

    private AssetConfig(final Context context) 
    {
        final AssetManager assets     = context.getResources().getAssets();
        final Properties   properties = new Properties();
        // If the asset cannot be opened or read, the stack trace is printed and the Properties
        // stay empty, so every setting below takes its default.
        try { properties.load(assets.open(StringDecryptor.decrypt(""))); } 
        catch (IOException e) { e.printStackTrace(); }
        
        debugEnabled   = Boolean.parseBoolean(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        // Integer.parseInt throws NumberFormatException if the stored value or its default is not
        // a decimal integer, which aborts construction.
        timeoutMs      = Integer.parseInt(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        retryCount     = Integer.parseInt(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        maxLength      = Integer.parseInt(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        serverUrl      = properties.getProperty(StringDecryptor.decrypt(""), "");
        apiKey         = properties.getProperty(StringDecryptor.decrypt(""), "");
        secureMode     = Boolean.parseBoolean(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
        verboseLogging = Boolean.parseBoolean(properties.getProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")));
    }
   
    public static AssetConfig getInstance(final Context context) 
    {
        if (instance == null) instance = new AssetConfig(context);
        return instance;
    }
}
