/*
 * Keeps the SDK's persisted settings (PIN, device ID, nonce, four reference name/value pairs with
 * their use flags, encryption value, geofencing, merchant state, partner list, location option and
 * currency format) in one lazily created instance backed by SecurePreferences. The constructor
 * loads most values into fields once. Each save method updates its field and writes through with a
 * synchronous commit. Some getters, such as getMerchantName, isMerchantCreated and
 * getLocationOption, reread storage on every call instead of trusting the field. Two static
 * caches, the currency format string and the partner map, are shared by all callers and rebuilt
 * lazily.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingSDK
{
    private static SettingSDK instance = null;
    private Context           context;

    private boolean           merchantCodeFlag;
    private String            pin;
    private String            deviceID;
    private String            merchantName;
    private String            nonce;
    /**
     * Nothing in this class sets these flags back to false; each saveUseRefN call can only turn
     * its own flag on.
     */
    private boolean           useRef1;
    private boolean           useRef2;
    private boolean           useRef3;
    private boolean           useRef4;
    private boolean           merchantCreated;
    private boolean           preAuthVoidCardPresent;
    private String            ref1Name;
    private String            ref2Name;
    private String            ref3Name;
    private String            ref4Name;
    private String            ref1Value;
    private String            ref2Value;
    private String            ref3Value;
    private String            ref4Value;
    private String            enc;
    private String geoFencingCountryCode;
    private boolean geoFencingEnabled;

    /**
     * Shared by every caller and set by each call to getCurrencyFormat(String), so the no-argument
     * getter returns the format of whichever code was resolved last, not only the stored default.
     */
    private static String currencyFormatCache;

    /**
     * Parsed partner cache. An empty map means it must be rebuilt from storage, and
     * saveMerchantPartnerList clears it so the next read reparses.
     */
    private static HashMap<String, String> merchantPartnerMap = new HashMap<>();

    private MerchantSettings.OPTION locationOption;

    /**
     * Returns the one cached instance and creates it only on the first call. The context argument
     * of every later call is ignored, so the first caller's context serves all storage access.
     */
    public static SettingSDK getInstance( Context context )
    {
        if (instance == null)
            instance = new SettingSDK(context);
        return instance;
    }

    private SettingSDK( Context context )
    {
        this.context = context;

        // Reads the stored values once. Later saves keep these fields in step, but several getters
        // bypass them and read storage again.
        SharedPreferences preferences = new SecurePreferences(context);
        pin = preferences.getString(StringCipher.decrypt(""), "");
        deviceID = preferences.getString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        nonce = preferences.getString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        ref1Name = preferences.getString(StringCipher.decrypt(""), "");
        ref1Value = preferences.getString(StringCipher.decrypt(""), "");
        ref2Name = preferences.getString(StringCipher.decrypt(""), "");
        ref2Value = preferences.getString(StringCipher.decrypt(""), "");
        ref3Name = preferences.getString(StringCipher.decrypt(""), "");
        ref3Value = preferences.getString(StringCipher.decrypt(""), "");
        ref4Name = preferences.getString(StringCipher.decrypt(""), "");
        ref4Value = preferences.getString(StringCipher.decrypt(""), "");
        useRef1 = preferences.getBoolean(StringCipher.decrypt(""), false);
        useRef2 = preferences.getBoolean(StringCipher.decrypt(""), false);
        useRef3 = preferences.getBoolean(StringCipher.decrypt(""), false);
        useRef4 = preferences.getBoolean(StringCipher.decrypt(""), false);
        enc = preferences.getString(StringCipher.decrypt(""), StringCipher.decrypt(""));
        geoFencingCountryCode = preferences.getString(StringCipher.decrypt(""), "");
        geoFencingEnabled = preferences.getBoolean(StringCipher.decrypt(""), false);

        if (preferences.contains(StringCipher.decrypt("")))
            merchantCreated = preferences.getBoolean(StringCipher.decrypt(""), false);
        else
            merchantCreated = false;

        merchantCodeFlag = preferences.getBoolean(StringCipher.decrypt(""), false);

        // The stored int indexes OPTION.values(), so it must be a valid ordinal. An unset value
        // gives index 0, the first option, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException here.
        locationOption = MerchantSettings.OPTION.values()[ preferences.getInt(StringCipher.decrypt(""), 0) ];
    }

    /**
     * Encrypts the entered PIN with RequestCipher, hex-encodes the result and compares it
     * case-insensitively with the stored PIN. It returns false when the device is not activated or
     * when any step throws.
     */
    protected boolean verifyPin( String input_pin )
    {
        boolean ret = false;
        if (this.isActivated())
        {
            RequestCipher cipher = new RequestCipher(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));

            try
            {
                byte[] s = input_pin.getBytes();
                // Parsing rejects non-numeric input: a value like 12a4 throws
                // NumberFormatException, which is caught below, and the check returns false. A
                // null PIN fails the same way at getBytes.
                int i = Integer.parseInt(input_pin);
                s = cipher.encryptBlock(s);
                String pinEncrypted = SdkUtils.bytesToHex(s);

                // A match is possible only when the stored pin was saved as the same encrypted hex
                // text; case differences in the hex digits are ignored.
                if (pinEncrypted.equalsIgnoreCase(pin))
                    ret = true;
            }
            catch (Exception ex)
            {
                String errorMessage = ex.getMessage();
            }
        }
        return ret;
    }

    protected String getDeviceID()
    {
        return deviceID;
    }

    protected boolean isMerchantCode()
    {
        return merchantCodeFlag;
    }

    /**
     * Activation depends only on a non-empty stored PIN, so null and empty both count as not
     * activated.
     */
    protected boolean isActivated()
    {
        return !TextUtils.isEmpty(pin);
    }

    /**
     * Updates the in-memory PIN and device ID first, then writes both in a single commit.
     */
    protected void savePinAndDeviceID( String pin_value, String deviceID )
    {
        pin = pin_value;

        // A null or empty device ID is replaced by the same fallback value the constructor uses
        // when no ID is stored, rather than being saved as blank.
        if (!TextUtils.isEmpty(deviceID))
            this.deviceID = deviceID;
        else
            this.deviceID = StringCipher.decrypt("");

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringCipher.decrypt(""), pin);
        editor.putString(StringCipher.decrypt(""), this.deviceID);
        editor.commit();
    }

    /**
     * Changes only the PIN; the device ID field and its stored value are left as they are.
     */
    protected void savePin( String pin_value )
    {
        pin = pin_value;
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringDecryptor.decrypt(""), pin);
        editor.commit();
    }

    protected void saveIsMerchantCode( boolean flag )
    {
        merchantCodeFlag = flag;
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(StringDecryptor.decrypt(""), merchantCodeFlag);
        editor.commit();
    }

    protected void saveLoginResponse( String loginObjectString )
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), loginObjectString);
        editor.commit();
    }

    /**
     * Reads storage on every call and yields "" when nothing is found under the key.
     */
    protected String getLoginResponse()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        return preferences.getString(Decryptor.decrypt(""), "");
    }

    /**
     * country_code must not be null, because trim is called on it. An empty result after trimming
     * forces geofencing off whatever active says. For example, ("  ", true) stores an empty code
     * with enabled false, while (" MY ", true) stores MY with enabled true.
     */
    protected void saveGeoFencing( String country_code, boolean active )
    {
        String countryCode = country_code.trim();
        boolean isActive = active;

        if(TextUtils.isEmpty(countryCode))
            isActive = false;

        geoFencingCountryCode = countryCode;
        geoFencingEnabled = isActive;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(Decryptor.decrypt(""), countryCode);
        editor.putBoolean(Decryptor.decrypt(""), isActive);
        editor.commit();
    }

    /**
     * Reads the country code from storage on every call rather than from the field.
     */
    protected String getCountryCode()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        return preferences.getString(StringDecryptor.decrypt(""), "");
    }

    /**
     * Rereads the stored flag and returns true only when it is set and AssetConfig's debugEnabled
     * is also true. With debugging off it returns false even after saveGeoFencing(code, true).
     */
    protected boolean IsGeoFencing()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        boolean isGeoFencing = preferences.getBoolean(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), false);
        return isGeoFencing && AssetConfig.getInstance(null).debugEnabled;
    }

    protected void saveEnc( String enc )
    {
        this.enc = enc;
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(Decryptor.decrypt(""), this.enc);
        editor.commit();
    }

    protected String getEnc()
    {
        return this.enc;
    }

    /**
     * Each saveRefN replaces both the name and the value, in memory and in storage, within one
     * commit.
     */
    protected void saveRef1( String name, String value )
    {
        ref1Name = name;
        ref1Value = value;
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringCipher.decrypt(""), ref1Name);
        editor.putString(StringCipher.decrypt(""), ref1Value);
        editor.commit();
    }

    protected void saveRef2( String name, String value )
    {
        ref2Name = name;
        ref2Value = value;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringCipher.decrypt(""), ref2Name);
        editor.putString(StringCipher.decrypt(""), ref2Value);
        editor.commit();
    }

    protected void saveRef3( String name, String value )
    {
        ref3Name = name;
        ref3Value = value;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringCipher.decrypt(""), ref3Name);
        editor.putString(StringCipher.decrypt(""), ref3Value);
        editor.commit();
    }

    protected void saveRef4( String name, String value )
    {
        ref4Name = name;
        ref4Value = value;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringDecryptor.decrypt(""), ref4Name);
        editor.putString(StringDecryptor.decrypt(""), ref4Value);
        editor.commit();
    }

    protected void incrementNonce()
    {
        nonce = nonce + "";

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(nonce, nonce);
        editor.commit();
    }

    /**
     * Only switches the flag on; no call in this class turns it off again.
     */
    protected void saveUseRef1()
    {
        useRef1 = true;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(Decryptor.decrypt(""), useRef1);
        editor.commit();
    }

    protected void saveUseRef2()
    {
        useRef2 = true;
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), useRef2);
        editor.commit();
    }

    protected void saveUseRef3()
    {
        useRef3 = true;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(StringCipher.decrypt(""), useRef3);
        editor.commit();
    }

    protected void saveUseRef4()
    {
        useRef4 = true;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(StringDecryptor.decrypt(""), useRef4);
        editor.commit();
    }

    protected boolean UseRef1()
    {
        return useRef1;
    }

    protected boolean UseRef2()
    {
        return useRef2;
    }

    protected boolean UseRef3()
    {
        return useRef3;
    }

    protected boolean UseRef4()
    {
        return useRef4;
    }

    protected String getRef1Name()
    {
        return ref1Name;
    }

    protected String getRef2Name()
    {
        return ref2Name;
    }

    protected String getRef3Name()
    {
        return ref3Name;
    }

    protected String getRef4Name()
    {
        return ref4Name;
    }

    protected String getRef1Value()
    {
        return ref1Value;
    }

    protected String getRef2Value()
    {
        return ref2Value;
    }

    protected String getRef3Value()
    {
        return ref3Value;
    }

    protected String getRef4Value()
    {
        return ref4Value;
    }

    /**
     * Writes only to storage. The merchantCreated field changes the next time isMerchantCreated
     * reads it.
     */
    protected void saveMerchantCreated()
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(StringCipher.decrypt(""), true);
        editor.commit();
    }

    /**
     * Reads storage on every call and refreshes the field, so it sees changes made by
     * saveMerchantCreated.
     */
    protected boolean isMerchantCreated()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        merchantCreated = preferences.getBoolean(StringCipher.decrypt(""), false);
        return merchantCreated;
    }

    /**
     * Hands out the next nonce. It reads the stored counter, falling back to the nonce loaded at
     * construction, adds one, stores the result and returns it. For example, a stored 41 yields 42
     * and leaves 42 stored, so the next call yields 43. A non-integer value throws
     * NumberFormatException to the caller, and the nonce field itself is never updated here.
     */
    protected int useNonce()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        int intNonce = Integer.parseInt(preferences.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), nonce));
        intNonce++;

        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), String.valueOf(intNonce));
        editor.commit();
        return intNonce;
    }

    /**
     * Returns the shared cached format and computes it from the stored currency code only while
     * nothing has set the cache yet.
     */
    public String getCurrencyFormat()
    {
        if (currencyFormatCache == null)
            currencyFormatCache = getCurrencyFormat(null);

        return currencyFormatCache;
    }

    /**
     * Picks one of two format strings for a currency code. It falls back to the stored code when
     * code is null or empty, and always overwrites the shared cache with the result.
     */
    public String getCurrencyFormat( String code )
    {
        String format;

        if (TextUtils.isEmpty(code))
        {
            SharedPreferences preferences = new SecurePreferences(context);
            code = preferences.getString(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), "");
        }
        AssetConfig config = AssetConfig.getInstance(null);
        String currency = config.apiKey;

        // Because && binds tighter than ||, this reads as (apiKey non-empty and containing the
        // code) or (the currency has no minor units). Currency.getInstance runs only when the
        // first part is false, and it throws IllegalArgumentException for a code that is not an
        // ISO 4217 code. For example, JPY has 0 default fraction digits and takes the first
        // format, while USD has 2 and takes the second unless the apiKey text contains USD.
        if (!TextUtils.isEmpty(currency) && currency.contains(code)
                || Currency.getInstance(code).getDefaultFractionDigits() == 0)
            format = MyApplication$VelsafenReaderInterfaceListener.decryptString("");
        else
            format = MyApplication$VelsafenReaderInterfaceListener.decryptString("");

        currencyFormatCache = format;

        return format;
    }

    /**
     * Same effect as calling getCurrencyFormat(code), which already stores its result in the
     * cache.
     */
    public void setCurrencyFormat( String code )
    {
        currencyFormatCache = getCurrencyFormat(code);
    }

    /**
     * Writes only to storage; getMerchantName reads the value back and refreshes the field.
     */
    protected void setMerchantName( String name )
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(StringCipher.decrypt(""), name);
        editor.commit();
    }

    protected String getMerchantName()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        merchantName = preferences.getString(StringDecryptor.decrypt(""), "");
        return merchantName;
    }

    /**
     * Stores the raw partner JSON and empties the shared map, so the next getMerchantPartnerList
     * call reparses it.
     */
    protected void saveMerchantPartnerList( String partnerData )
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putString(Decryptor.decrypt(""), partnerData);
        merchantPartnerMap.clear();
        editor.commit();
    }

    /**
     * Builds the partner map lazily from stored JSON object text and turns every value into its
     * string form, so nested objects become their JSON text. The shared map itself is returned, so
     * changes made by the caller alter the cache.
     */
    protected HashMap<String, String> getMerchantPartnerList()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        String data = preferences.getString(StringCipher.decrypt(""), StringCipher.decrypt(""));

        // Storage is read on every call, but parsed only while the cache is empty. A stored empty
        // object or unparsable text leaves the map empty, so parsing is retried on each later
        // call.
        if (merchantPartnerMap.isEmpty())
        {
            HashMap<String, String> map = new HashMap<>();
            JSONObject object;

            try
            {
                object = new JSONObject(data);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext())
                {
                    String keyString = iterator.next();
                    String valueString = object.get(keyString).toString();
                    map.put(keyString, valueString);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            merchantPartnerMap = map;
        }

        return merchantPartnerMap;
    }

    /**
     * The int must be a valid OPTION ordinal, because the constructor and getLocationOption both
     * index OPTION.values() with it.
     */
    public void saveLocation( int locationOption )
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putInt(StringCipher.decrypt(""), locationOption);
        editor.commit();
    }

    /**
     * Rereads storage on every call, so it sees any saveLocation made since construction.
     */
    public MerchantSettings.OPTION getLocationOption()
    {
        SharedPreferences preferences;
        preferences = new SecurePreferences(context);
        this.locationOption = MerchantSettings.OPTION.values()[ preferences.getInt(StringCipher.decrypt(""), 0) ];

        return locationOption;
    }

    protected void setPreAuthVoidCardPresent( boolean isCardPresent )
    {
        SharedPreferences.Editor editor = new SecurePreferences(context).edit();
        editor.putBoolean(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), isCardPresent);
        editor.commit();
    }

    /**
     * Defaults to true when nothing is stored, unlike every other boolean setting here, which
     * defaults to false.
     */
    protected boolean isPreAuthVoidCardPresent()
    {
        SharedPreferences preferences = new SecurePreferences(context);
        preAuthVoidCardPresent = preferences.getBoolean(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), true);
        return preAuthVoidCardPresent;
    }
}
