/*
 * Handles RSA keys as Base64 strings and ciphertext as decimal integer strings. Keys are parsed
 * into Key objects before a Cipher with the default "RSA" transformation runs. decrypt rebuilds
 * the ciphertext at the modulus byte length, because the BigInteger form can lose or gain leading
 * bytes.
 */
package com.welsara.encdec.utils;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.security.interfaces.RSAKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtil {
    /**
     * 产生公钥/私钥对，并Base64编码
     */
    public static Map<String, String> generatePubAndPriBase64String() throws Exception {
        try {
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // A 2048-bit modulus gives 256-byte blocks, so encrypt accepts at most 256-11=245
            // plaintext bytes.
            keyPairGen.initialize(2048, new SecureRandom());
            KeyPair keyPair = keyPairGen.generateKeyPair();
            PrivateKey priKey = keyPair.getPrivate();
            PublicKey pubKey = keyPair.getPublic();

            // getEncoded yields PKCS#8 for the private key and X.509 for the public key, the
            // formats the two getXFromBase64Str methods parse back.
            String priStr = Base64.encode(priKey.getEncoded());
            String pubStr = Base64.encode(pubKey.getEncoded());

            Map<String, String> strKeyMap = new HashMap<String, String>(2);
            strKeyMap.put("pri", priStr);
            strKeyMap.put("pub", pubStr);
            return strKeyMap;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * RSA加密有长度限制   不大于keyLength/8-11
     */
    public static String encrypt(Key key, String plainText) throws Exception{
        // get an RSA cipher object
        final Cipher cipher = Cipher.getInstance("RSA");

        // 加密时使用公钥
        cipher.init(Cipher.ENCRYPT_MODE, key);

        // getBytes and decrypt's new String both use the platform default charset. BigInteger
        // reads the bytes as two's complement, so a first byte of 0x80 or more gives a negative
        // number.
        byte[] encryptOut = cipher.doFinal(plainText.getBytes());
        // Ciphertext travels as the decimal text of a signed BigInteger; decrypt turns it back
        // into bytes of the key's length.
        return String.valueOf(new BigInteger(encryptOut));
    }

    public static String decrypt(Key key, String secretStr) throws Exception{
        // This rounds the bit length up to whole bytes: (2048+7)/8 = 256.
        int blockLength = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        byte[] encryptOut = toFixedLength(new BigInteger(secretStr), blockLength);

        final Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plainText = cipher.doFinal(encryptOut);
        return new String(plainText);
    }

    /**
     * toByteArray is minimal two's complement. A positive value with its top bit set gains a 0x00
     * byte (257 bytes, and the first one is dropped). Leading 0x00 or 0xFF bytes get lost and are
     * restored by padding with the sign byte.
     */
    private static byte[] toFixedLength(BigInteger value, int length) {
        byte[] raw = value.toByteArray();
        if (raw.length >= length) {
            return Arrays.copyOfRange(raw, raw.length - length, raw.length);
        }
        byte[] out = new byte[length];
        Arrays.fill(out, 0, length - raw.length, (byte) (value.signum() < 0 ? 0xFF : 0x00));
        System.arraycopy(raw, 0, out, length - raw.length, raw.length);
        return out;
    }


    public static PrivateKey getPrivateKeyFromBase64Str(String key) throws Exception {
        byte[] priKeyData = Base64.decode(key);
        PKCS8EncodedKeySpec priKeySpec = new PKCS8EncodedKeySpec(priKeyData);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyFactory.generatePrivate(priKeySpec);
        return priKey;
    }
    public static PublicKey getPublicKeyFromBase64Str(String key) throws Exception {
        byte[] pubKeyData = Base64.decode(key);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(pubKeyData);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);
        return pubKey;
    }

    public static String encryptByPublicKey(String publicKeyBase64String,String plainText) throws Exception{
        return encrypt(getPublicKeyFromBase64Str(publicKeyBase64String), plainText);
    }
    public static String decryptByPrivateKey(String privateKeyBase64String,String secretStr) throws Exception{
        return decrypt(getPrivateKeyFromBase64Str(privateKeyBase64String), secretStr);
    }
}
