package com.prirerio.android.sdk.util.encryption;

import android.text.TextUtils;
import android.util.Base64;

import com.prirerio.android.sdk.model.CLKeyJCE;
import com.prirerio.android.sdk.util.CLLoggingHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CLEncryptionUtil {
  private static final String AES_ENCODED_IV_HEX = CLMathUtil.byteArrayToString("examplezzpayment".getBytes(), true);

  /**
   * for RSA Generation
   *
   * @return key pair
   * @throws NoSuchAlgorithmException -> error if algo not found
   */
  public static KeyPair genNewRSAKeyPair() throws NoSuchAlgorithmException {

    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(2048);
    return gen.generateKeyPair();
  }

  public static String decryptRSA(String encrypted, CLKeyJCE key) {
    //base 64 encrypted raw data
    byte[] baseEncrypt = Base64.decode(encrypted, Base64.NO_WRAP);

    byte[] decryptedText = {};

    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

      if (TextUtils.isEmpty(key.getAggregatorId())) {
        //encrypted raw mush be in array of byte
        cipher.init(Cipher.DECRYPT_MODE, key.getKeyPair().getPrivate());
      } else cipher.init(Cipher.DECRYPT_MODE, key.getClientPrivateKey());

      decryptedText = cipher.doFinal(baseEncrypt);

    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException(ex);
    }

    return new String(decryptedText);
  }

  /**
   * for RSA Encryption
   * (e.g. for random key AES)
   *
   * @param rndKeyInStringHex, -> random AES key to be encrypted via RSA algorithm where the public key
   *                           is provided as a parameter by the following call method
   * @param key                public key to be used as encryption
   * @return base64 encrypted random encryption key to be send to server
   * @throws UnsupportedEncodingException
   * @throws NoSuchPaddingException
   * @throws NoSuchAlgorithmException
   */
  private static String encryptRSA(byte[] rndKeyInStringHex, PublicKey key) throws
      UnsupportedEncodingException, NoSuchPaddingException, NoSuchAlgorithmException {
    byte[] cipherData = {};

    try {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      cipherData = cipher.doFinal(rndKeyInStringHex);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new IllegalStateException(ex);
    }

    return Base64.encodeToString(cipherData, Base64.NO_WRAP);
  }

  /**
   * Convert PublicKey into XML format
   *
   * @param publicKey public key input parameter
   * @return XML format public key
   */
  public static String toPkXML(RSAPublicKey publicKey) {

    String pkXMLH = "<RSAPublicKey>";
    String pkXMLModH = "<Modulus>";
    String pkXMLModF = "</Modulus>";
    String pkXMLExpH = "<Exponent>";
    String pkXMLExpF = "</Exponent>";
    String pkXMLF = "</RSAPublicKey>";

    String pkXML = pkXMLH +
        pkXMLModH + Base64.encodeToString(publicKey.getModulus().toByteArray(), Base64.NO_WRAP) + pkXMLModF +
        pkXMLExpH + Base64.encodeToString(publicKey.getPublicExponent().toByteArray(), Base64.NO_WRAP) + pkXMLExpF +
        pkXMLF;

    return pkXML;
  }

  /**
   * Create RSAPublicKey object from XML format
   *
   * @param pkXML XML format public key to be converted
   * @return RSAPublicKey object
   * @throws NoSuchAlgorithmException
   * @throws InvalidKeySpecException
   */
  public static RSAPublicKey loadXMLToRSAPublic(String pkXML)
      throws NoSuchAlgorithmException, InvalidKeySpecException, UnsupportedEncodingException {
    String pkXMLModH = "<Modulus>";
    String pkXMLModF = "</Modulus>";
    String pkXMLExpH = "<Exponent>";
    String pkXMLExpF = "</Exponent>";

    String modulusBase64 = pkXML.substring(pkXML.lastIndexOf(pkXMLModH) + pkXMLModH.length(), pkXML.indexOf(pkXMLModF));
    CLLoggingHelper.verbose("modulusBase64", modulusBase64);
    byte[] modulus = Base64.decode(modulusBase64, Base64.NO_WRAP);

    String exponentBase64 = pkXML.substring(pkXML.lastIndexOf(pkXMLExpH) + pkXMLExpH.length(), pkXML.indexOf(pkXMLExpF));
    CLLoggingHelper.verbose("exponentBase64", exponentBase64);
    byte[] exponent = Base64.decode(exponentBase64, Base64.NO_WRAP);

    BigInteger keyInt = new BigInteger(1, modulus);
    BigInteger exponentInt = new BigInteger(1, exponent);

    RSAPublicKeySpec keySpeck = new RSAPublicKeySpec(
        keyInt,
        exponentInt);

    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    return (RSAPublicKey) keyFactory.generatePublic(keySpeck);
  }

  /**
   * Create RSAPrivateKey object from XML format
   *
   * @param pvXML XML format private key to be converted
   * @return RSAPrivateKey object
   * @throws NoSuchAlgorithmException
   * @throws InvalidKeySpecException
   */
  public static RSAPrivateKey loadXMLToRSAPrivateKey(String pvXML) throws NoSuchAlgorithmException,
      InvalidKeySpecException {
    String pkXMLModH = "<Modulus>";
    String pkXMLModF = "</Modulus>";
    String pkDH = "<D>";
    String pkDF = "</D>";

    byte[] modulus = Base64.decode(pvXML.substring(pvXML.lastIndexOf(pkXMLModH) + pkXMLModH.length(), pvXML.indexOf(pkXMLModF)), Base64.NO_WRAP);
    byte[] d = Base64.decode(pvXML.substring(pvXML.lastIndexOf(pkDH) + pkDH.length(), pvXML.indexOf(pkDF)), Base64.NO_WRAP);

    BigInteger modulusInt = new BigInteger(1, modulus);
    BigInteger privateExponentInt = new BigInteger(1, d);

    RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(modulusInt, privateExponentInt);
    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
    return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
  }

  /**
   * AES ENCRYPTION
   *
   * @param strDataToEncrypt strDataToEncrypt
   * @param randomKeyHex     randomKeyHex
   * @return String
   * @throws NoSuchPaddingException             NoSuchPaddingException
   * @throws NoSuchAlgorithmException           NoSuchAlgorithmException
   * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
   * @throws InvalidKeyException                InvalidKeyException
   * @throws BadPaddingException                BadPaddingException
   * @throws IllegalBlockSizeException          IllegalBlockSizeException
   * @throws UnsupportedEncodingException       UnsupportedEncodingException
   */
  public static String doAESEncrypt2(String strDataToEncrypt, String randomKeyHex) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {


    //random key hex -> key byte array
    byte[] keyBytes = CLMathUtil.StringToByteArray(randomKeyHex);

    //IV hex to byte array
    byte[] initVectorBytes = CLMathUtil.StringToByteArray(AES_ENCODED_IV_HEX);

    //turn string to utf8
    byte[] valueBytes = strDataToEncrypt.getBytes("UTF-8");

    IvParameterSpec iv = new IvParameterSpec(initVectorBytes);
    SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

    cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv);
    return Base64.encodeToString(cipher.doFinal(valueBytes), Base64.NO_WRAP);
  }

  /**
   * AES Decryption
   *
   * @param randomKeyBase64 randomKeyBase64
   * @param encrypted       encrypted
   * @return String
   * @throws NoSuchPaddingException             NoSuchPaddingException
   * @throws NoSuchAlgorithmException           NoSuchAlgorithmException
   * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
   * @throws InvalidKeyException                InvalidKeyException
   * @throws BadPaddingException                BadPaddingException
   * @throws IllegalBlockSizeException          IllegalBlockSizeException
   * @throws UnsupportedEncodingException       UnsupportedEncodingException
   */
  public static String doAESDecrypt2(String randomKeyBase64, String encrypted) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, UnsupportedEncodingException {


    //random key base 64 -> key byte array
    byte[] keyBytes = Base64.decode(randomKeyBase64, Base64.NO_WRAP);

    //convert to byte base64 from insertvector string
    String ivBase64 = Base64.encodeToString("examplezzpayment".getBytes(), Base64.NO_WRAP);
    byte[] ivBase64Bytes = Base64.decode(ivBase64, Base64.NO_WRAP);

    //raw byte from base64
    byte[] encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP);

    IvParameterSpec iv = new IvParameterSpec(ivBase64Bytes);
    SecretKeySpec sKeySpec = new SecretKeySpec(keyBytes, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

    cipher.init(Cipher.DECRYPT_MODE, sKeySpec, iv);
    byte[] original = cipher.doFinal(encryptedBytes);
    return new String(original);
  }

  /**
   * FUll POST TRANSACTION ENCRYPTION BLOCK
   *
   * @param strDataToEncrypt strDataToEncrypt
   * @param pubTerminalKey   pubTerminalKey
   * @return String
   * @throws NoSuchPaddingException       NoSuchPaddingException
   * @throws NoSuchAlgorithmException     NoSuchAlgorithmException
   * @throws BadPaddingException          BadPaddingException
   * @throws IllegalBlockSizeException    IllegalBlockSizeException
   * @throws InvalidAlgorithmParameterException
   * @throws InvalidKeyException
   * @throws UnsupportedEncodingException
   */
  public static String doAESEncryptPOST(String strDataToEncrypt, RSAPublicKey pubTerminalKey, String aggregatorID)
      throws
      NoSuchPaddingException,
      NoSuchAlgorithmException,
      InvalidAlgorithmParameterException,
      InvalidKeyException,
      BadPaddingException,
      IllegalBlockSizeException,
      UnsupportedEncodingException {
    byte[] keyBytes = getRandomByteArray(32); //length
    String keyHex = CLMathUtil.byteArrayToString(keyBytes, true);

    String keyBase64 = Base64.encodeToString(CLMathUtil.StringToByteArray(keyHex), Base64.NO_WRAP);
    byte[] keyBase64Bytes = Base64.decode(keyBase64, Base64.NO_WRAP);

    //Server Key -> % random AES key encrypt -> blend to datahex -> encrypt data -> send processed data encrypted + random key encrypted
    String encryptedAesKey = null;
    try {
      encryptedAesKey = encryptRSA(keyHex.getBytes("UTF-8"), pubTerminalKey);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    String ivBase64 = Base64.encodeToString("examplezzpayment".getBytes(), Base64.NO_WRAP);
    byte[] ivBase64Bytes = Base64.decode(ivBase64, Base64.NO_WRAP);
    // convert a data to encrypt from String to Byte with UTF 8 encoding
    byte[] valueBytes = strDataToEncrypt.getBytes("UTF-8");
    // initializing IV (IvParameterSpec) from ivBase64Bytes
    IvParameterSpec iv = new IvParameterSpec(ivBase64Bytes);
    // this code function within the AES Key generator with keyBase64Bytes and AES type
    SecretKeySpec skeySpec = new SecretKeySpec(keyBase64Bytes, "AES");
    // Cipher initialization with AES/CBC/PKCS5Padding type
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    // Cipher initialization with cipher mode and AES Key
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
    // run cipher doFinal with valueBytes as parameter
    byte[] encrypted = cipher.doFinal(valueBytes);
    //convert this into base 64 String
    String encryptedData = Base64.encodeToString(encrypted, Base64.NO_WRAP);

    String encryptedKeyAndData;
    if (!TextUtils.isEmpty(aggregatorID)) {
      encryptedKeyAndData = "|" + aggregatorID + "|"
          + encryptedAesKey + "|" + encryptedData;
    } else {
      encryptedKeyAndData = encryptedAesKey + "|" + encryptedData;
    }

    return encryptedKeyAndData;
  }

  /**
   * Generate the random byte array to be used as the key
   *
   * @param size -> the number of byte to be created
   * @return byte array with length depends on the size
   */
  private static byte[] getRandomByteArray(int size) {
    byte[] ret = new byte[size];
    SecureRandom rnd = new SecureRandom();
    rnd.nextBytes(ret);
    return ret;
  }

}
