/*
 * Builds a cipher key from the bytes of a password string and encrypts input with it, returning
 * only the first eight bytes of the output.
 */
package com.velsafen.sdk;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class RequestCipher
{
	public static int blockSize = 8;
	
	private final SecretKeySpec key;
	private static String algorithm = Decryptor.decrypt("");
	private static String transformation = Decryptor.decrypt("");

    public RequestCipher(String password)
    {
        byte[] key_ = null;
        try
        {
        // If getBytes fails the exception is swallowed and key_ stays null, so the SecretKeySpec
        // constructor then throws IllegalArgumentException.
        key_ = password.getBytes(MyApplication$VelsafenReaderInterfaceListener.decryptString(""));
        } catch (Exception e) {}
        this.key = new SecretKeySpec(key_, algorithm);
    }
    public final byte[] encryptBlock(byte[] input) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance(transformation);
        // The IV is blockSize zero bytes, so equal inputs under the same key always give the same
        // output.
        cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(new byte[blockSize]));
        byte[] output = cipher.doFinal(input);
        // Copies exactly eight bytes whatever blockSize holds; output shorter than eight bytes
        // throws ArrayIndexOutOfBoundsException.
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++)
            result[i] = output[i];
        
        return result;
    }
}
