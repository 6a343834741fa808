/*
 * Wraps the app's default SharedPreferences so that keys and values are stored encrypted with a
 * symmetric key kept in that same preferences file. The constructor must run first. It derives a
 * storage name from the package name and a secure setting, loads or creates the key under that
 * name, and sets the static key and prefs fields that every instance and Editor shares. Getters
 * encrypt the requested name, read the stored text and decrypt it, and numbers and booleans are
 * kept as text and parsed back. Writes go through Editor, which encrypts before handing data to
 * the underlying editor.
 */
package com.velsafen.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences implements SharedPreferences {

    /**
     * Raw key bytes shared by all instances; each constructor call overwrites it, and encrypt and
     * decrypt use whatever value is current.
     */
    private static byte[] key;
    /**
     * Underlying store, set once by the first constructor call and reused afterwards even when a
     * later call passes another Context.
     */
    private static SharedPreferences prefs;

    public SecurePreferences(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        try {
            // The random key is stored under a name derived from the package name and a secure setting.
            String sharedKey = context.getPackageName();
            String uid = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
            char[] password = sharedKey.toCharArray();
            byte[] salt = uid.getBytes();
            // Salt is the setting's text bytes, with 1000 iterations and 256-bit output, so the
            // same package and setting always yield the same storage name.
            PBEKeySpec keySpec = new PBEKeySpec(password, salt, 1000, 256);
            SecretKeyFactory pbKeyFactory = SecretKeyFactory.getInstance(StringDecryptor.decrypt(""));
            String hashedPassword = Base64.encodeToString(pbKeyFactory.generateSecret(keySpec).getEncoded(), Base64.NO_WRAP | Base64.NO_PADDING);
            // A missing entry means no key has been made yet for this storage name.
            String encodedKey = prefs.getString(hashedPassword, null);
            if (encodedKey == null) {
                encodedKey = generateEncodedKey();
                // commit writes synchronously, so the key is on disk before any value is encrypted
                // with it.
                prefs.edit().putString(hashedPassword, encodedKey).commit();
            }
            key = Base64.decode(encodedKey, Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            // Any failure in derivation or key creation aborts construction, and key keeps
            // whatever an earlier instance set, if any.
            throw new IllegalStateException(e);
        }
    }


    /**
     * Creates a random key, trying 256 bits, then 192, then 128 when init throws; for example, if
     * only 128 is accepted the result encodes 16 bytes. It returns unpadded single-line Base64,
     * the same flags the constructor uses to decode it.
     */
    private static String generateEncodedKey() throws NoSuchAlgorithmException {
        SecureRandom secureSeedSource = new SecureRandom();
        KeyGenerator keyGen = KeyGenerator.getInstance(StringDecryptor.decrypt(""));
        try {
            keyGen.init(256, secureSeedSource);
        } catch (Exception e) {
            try {
                keyGen.init(192, secureSeedSource);
            } catch (Exception e1) {
                keyGen.init(128, secureSeedSource);
            }
        }
        byte[] key = keyGen.generateKey().getEncoded();
        return Base64.encodeToString(key, Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String encrypt(String input) {
        // Null and empty inputs pass through untouched, so an empty key or value is stored as
        // plain empty text.
        if (input == null || input.length() == 0) {
            return input;
        }

        try {
            Cipher cipher = Cipher.getInstance(Decryptor.decrypt(""));
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, Decryptor.decrypt("")));
            // The result is Base64 without padding or line breaks, so it can also serve as a
            // preference name.
            return Base64.encodeToString(cipher.doFinal(input.getBytes(Decryptor.decrypt(""))), Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            SecurePreferences.class.getName();
        }
        // Reached only when a cipher step throws.
        return null;
    }

    private static String decrypt(String input) {
        if (input == null || input.length() == 0) {
            return input;
        }

        try {
            Cipher cipher = Cipher.getInstance(Decryptor.decrypt(""));
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, Decryptor.decrypt("")));
            // Reverses encrypt: Base64-decode, decipher, then build text with the same charset
            // name used when encrypting.
            return new String(cipher.doFinal(Base64.decode(input, Base64.NO_WRAP | Base64.NO_PADDING)), Decryptor.decrypt(""));
        } catch (Exception e) {
            SecurePreferences.class.getName();
        }
        return null;
    }

    @Override
    public Map<String, String> getAll() {
        Map<String, ?> encryptedMap = prefs.getAll();
        Map<String, String> decryptedMap = new HashMap<String, String>(encryptedMap.size());
        // Both stored names and values are decrypted, and non-string values are flattened with
        // toString. Any entry whose decryption throws is left out of the result.
        for (Map.Entry<String, ?> entry : encryptedMap.entrySet()) {
            try {
                decryptedMap.put(decrypt(entry.getKey()), decrypt(entry.getValue().toString()));
            } catch (Exception ignored) {
            }
        }
        return decryptedMap;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // The lookup works only because encrypt gives the same text for the same name each time.
        String encryptedValue = prefs.getString(encrypt(key), null);
        return encryptedValue != null ? decrypt(encryptedValue) : defaultValue;
    }

    @TargetApi(11)
    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> encryptedSet = prefs.getStringSet(encrypt(key), null);
        // When nothing is stored, the caller's own default set is returned rather than a copy.
        Set<String> decryptedSet = defaultValue;
        if (encryptedSet != null) {
            decryptedSet = new HashSet<String>(encryptedSet.size());
            for (String encryptedValue : encryptedSet) {
                decryptedSet.add(decrypt(encryptedValue));
            }
        }
        return decryptedSet;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Ints are stored as text by Editor.putInt, so they are read as strings; for example,
        // stored "42" parses to 42. Non-numeric text becomes a ClassCastException, as a type
        // mismatch does in SharedPreferences.
        String encryptedValue = prefs.getString(encrypt(key), null);
        int value = defaultValue;
        if (encryptedValue != null) {
            try {
                value = Integer.parseInt(decrypt(encryptedValue));
            } catch (NumberFormatException nfe) {
                throw new ClassCastException(nfe.getMessage());
            }
        }
        return value;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Same text-based scheme as getInt, parsed with Long.parseLong.
        String encryptedValue = prefs.getString(encrypt(key), null);
        long value = defaultValue;
        if (encryptedValue != null) {
            try {
                value = Long.parseLong(decrypt(encryptedValue));
            } catch (NumberFormatException nfe) {
                throw new ClassCastException(nfe.getMessage());
            }
        }
        return value;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        // Same text-based scheme as getInt, parsed with Float.parseFloat.
        String encryptedValue = prefs.getString(encrypt(key), null);
        float value = defaultValue;
        if (encryptedValue != null) {
            try {
                value = Float.parseFloat(decrypt(encryptedValue));
            } catch (NumberFormatException nfe) {
                throw new ClassCastException(nfe.getMessage());
            }
        }
        return value;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Booleans are stored as "true" or "false" text by putBoolean.
        String encryptedValue = prefs.getString(encrypt(key), null);
        boolean value = defaultValue;
        if (encryptedValue != null) {
            try {
                value = Boolean.parseBoolean(decrypt(encryptedValue));
            } catch (NumberFormatException nfe) {
                throw new ClassCastException(nfe.getMessage());
            }
        }
        return value;
    }

    @Override
    public boolean contains(String key) {
        // Only the encrypted form of the name is checked.
        return prefs.contains(encrypt(key));
    }

    @Override
    public SecurePreferences.Editor edit() {
        return new SecurePreferences.Editor();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // Listeners are attached to the underlying store, so the key they receive is the encrypted
        // name.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }


    /**
     * Buffers writes in an editor of the shared prefs; nothing persists until commit or apply is
     * called.
     */
    public static class Editor implements SharedPreferences.Editor {
        private SharedPreferences.Editor editor;
        /**
         * Only reachable through edit(), which requires prefs to have been set by the constructor.
         */
        private Editor() {
            editor = prefs.edit();
        }


        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            editor.putString(encrypt(key), encrypt(value));
            return this;
        }

        @TargetApi(11)
        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            // Each element is encrypted separately, so the stored set holds ciphertexts that
            // getStringSet decrypts one by one.
            Set<String> encryptedValues = new HashSet<String>(values.size());
            for (String value : values) {
                encryptedValues.add(encrypt(value));
            }
            editor.putStringSet(encrypt(key), encryptedValues);
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            // For example, putInt(k, 7) stores encrypt("7") as a string, which getInt parses back.
            editor.putString(encrypt(key), encrypt(Integer.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            editor.putString(encrypt(key), encrypt(Long.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            editor.putString(encrypt(key), encrypt(Float.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            editor.putString(encrypt(key), encrypt(Boolean.toString(value)));
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            // The encrypted name is removed, matching how it was written.
            editor.remove(encrypt(key));
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            // Clears the whole underlying file, including the stored key entry, so the next
            // constructor call generates a new key.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @TargetApi(9)
        @Override
        public void apply() {
            editor.apply();
        }
    }
}
