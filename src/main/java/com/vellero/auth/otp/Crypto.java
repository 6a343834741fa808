package com.vellero.auth.otp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Vector;

import org.spongycastle.asn1.ASN1InputStream;
import org.spongycastle.asn1.ASN1Sequence;
import org.spongycastle.asn1.DERObject;
import org.spongycastle.asn1.DEROutputStream;
import org.spongycastle.asn1.DERSequence;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.crypto.BlockCipher;
import org.spongycastle.crypto.digests.SHA1Digest;
import org.spongycastle.crypto.encodings.PKCS1Encoding;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.engines.RSAEngine;
import org.spongycastle.crypto.generators.DESedeKeyGenerator;
import org.spongycastle.crypto.generators.RSAKeyPairGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.RSAKeyParameters;
import org.spongycastle.util.encoders.Base64;

public final class Crypto {
    private static Crypto instance = null;
    private PKCS1Encoding rsaCipher = null;
    private BlockCipher aesCipher = null;
    private SecureRandom random = null;

    private Crypto() {
        try {
            new RSAKeyPairGenerator();
            new DESedeKeyGenerator();
            this.rsaCipher = new PKCS1Encoding(new RSAEngine());
            new SHA1Digest();
            this.aesCipher = new AESEngine();
            this.random = SecureRandom.getInstance("SHA1PRNG");
            new BigInteger("1001001", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Crypto getInstance() {
        if (instance == null) {
            instance = new Crypto();
        }
        return instance;
    }

    public static String generateToken(int length) {
        return new CodeGenerator(length, true).getCode();
    }

    private static org.spongycastle.asn1.x509.RSAPublicKeyStructure parsePublicKey(byte[] derData) {
        org.spongycastle.asn1.x509.RSAPublicKeyStructure pkStruct = null;
        try {
            pkStruct = new org.spongycastle.asn1.x509.RSAPublicKeyStructure((ASN1Sequence) new ASN1InputStream(derData).readObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkStruct;
    }

    private static byte[] encodePublicKey(org.spongycastle.asn1.x509.RSAPublicKeyStructure pkStruct) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            DEROutputStream der = new DEROutputStream(bos);
            der.writeObject(pkStruct.getDERObject());
            der.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos != null ? bos.toByteArray() : null;
    }

    public static int decodeInt(String identifier) {
        byte[] b = HexEncoder.decode(identifier);
        return ((((b[0] << 24) & -16777216) | ((b[1] << 16) & 16711680)) | ((b[2] << 8) & 65280)) | (b[3] & 255);
    }

    public static long now() {
        return new Date().getTime();
    }

    public static byte[] expandKey16(String password) {
        ByteArrayOutputStream cipherKey = new ByteArrayOutputStream();
        byte[] foundCode = HexEncoder.decode(password);
        try {
            while (cipherKey.size() < 16) {
                cipherKey.write(foundCode);
            }
            byte[] result = new byte[16];
            System.arraycopy(cipherKey.toByteArray(), 0, result, 0, 16);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String stripPemHeaders(String pemContent) {
        String res = pemContent;
        if (res.indexOf("-----BEGIN ") >= 0) {
            int idx = res.indexOf("KEY-----");
            if (idx >= 0) {
                res = res.substring(idx + 8);
                idx = res.indexOf("-----END");
                if (idx >= 0) {
                    res = res.substring(0, idx);
                }
            }
        }
        return res.trim();
    }

    public final Vector splitPayload(String key, byte[] ctext) {
        Vector plainPayload = new Vector();
        byte[] md5Hash = aesDecrypt(expandKey16(key), ctext);
        byte[] padBlock = new byte[6];
        byte[] versionUdid = new byte[8];
        byte[] timeTolerance = new byte[8];
        byte[] codePayload = new byte[96];
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(md5Hash);
            bis.read(padBlock);
            bis.read(versionUdid);
            bis.read(timeTolerance);
            bis.read(codePayload);
            plainPayload.addElement(padBlock);
            plainPayload.addElement(versionUdid);
            plainPayload.addElement(timeTolerance);
            plainPayload.addElement(codePayload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainPayload;
    }

    public final byte[] decodePublicKey(String pemContent) {
        byte[] result = null;
        String pemContent2 = stripPemHeaders(stripPemHeaders(pemContent));
        byte[] keyBytes = Base64.decode(pemContent2);
        try {
            ASN1InputStream ain = new ASN1InputStream(new ByteArrayInputStream(keyBytes));
            DERObject obj = ain.readObject();
            ASN1Sequence keySequence;
            try {
                keySequence = (ASN1Sequence) new SubjectPublicKeyInfo((DERSequence) obj).getPublicKey();
            } catch (Exception e) {
                keySequence = (ASN1Sequence) obj;
            }
            result = encodePublicKey(new org.spongycastle.asn1.x509.RSAPublicKeyStructure(keySequence));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    public final byte[] rsaEncrypt(byte[] derData, byte[] plaintext) {
        RSAKeyParameters publicKey = null;
        if (derData != null) {
            org.spongycastle.asn1.x509.RSAPublicKeyStructure pkStruct = parsePublicKey(derData);
            if (pkStruct != null) {
                publicKey = new RSAKeyParameters(false, pkStruct.getModulus(), pkStruct.getPublicExponent());
            }
        }
        if (publicKey != null) {
            this.rsaCipher.init(true, publicKey);
            try {
                return this.rsaCipher.processBlock(plaintext, 0, plaintext.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final byte[] aesEncrypt(byte[] aesKey, byte[] body) {
        if (aesKey.length == 0 || aesKey.length != 16) {
            System.out.println("aesKey.length=" + aesKey.length);
            return null;
        }
        if (body.length % 16 != 0) {
            int newLen = (body.length + 16) - (body.length % 16);
            if (body == null) {
                body = null;
            } else if (newLen > body.length) {
                byte[] newcontent = this.random.generateSeed(newLen);
                System.arraycopy(body, 0, newcontent, 0, body.length);
                body = newcontent;
            }
        }
        KeyParameter key = new KeyParameter(aesKey);
        this.aesCipher.init(true, key);
        byte[] tmp = new byte[16];
        byte[] enc = new byte[16];
        byte[] result = new byte[body.length];
        for (int recv_len = 0; recv_len < body.length; recv_len += 16) {
            System.arraycopy(body, recv_len, tmp, 0, 16);
            this.aesCipher.processBlock(tmp, 0, enc, 0);
            System.arraycopy(enc, 0, result, recv_len, 16);
        }
        return result;
    }

    public final byte[] aesDecrypt(byte[] aesKey, byte[] body) {
        if (aesKey.length == 0 || aesKey.length != 16 || body.length % 16 != 0) {
            System.out.println("bad message length");
            return null;
        }
        KeyParameter key = new KeyParameter(aesKey);
        this.aesCipher.init(false, key);
        byte[] tmp = new byte[16];
        byte[] enc = new byte[16];
        byte[] result = new byte[body.length];
        for (int recv_len = 0; recv_len < body.length; recv_len += 16) {
            System.arraycopy(body, recv_len, tmp, 0, 16);
            this.aesCipher.processBlock(tmp, 0, enc, 0);
            System.arraycopy(enc, 0, result, recv_len, 16);
        }
        return result;
    }
}
