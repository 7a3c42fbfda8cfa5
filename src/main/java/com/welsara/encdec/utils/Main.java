/*
 * Runs one round trip through RSAUtil: it generates a Base64 key pair, encrypts a fixed numeric
 * string with the public key, and decrypts the result with the private key. It prints each value
 * and the lengths of the keys and the ciphertext. Decryption works only because it uses the
 * private key from the same map as the public key.
 */
package com.welsara.encdec.utils;

import java.util.Map;

public class Main {
    public static void main(String[] args) throws Exception {

        // 秘钥生成
        Map<String, String> keyMap = RSAUtil.generatePubAndPriBase64String();
        // The keys "pri" and "pub" must match those written by generatePubAndPriBase64String, or
        // get returns null and the length call below throws.
        String priKey = keyMap.get("pri");
        String pubKey = keyMap.get("pub");
        System.out.println("\u7ec9\u4f7a\u5e34:" + priKey);
        System.out.println("\u934f\ue104\u631c:" + pubKey);
        System.out.println("\u7ec9\u4f7a\u5e34\u95c0\u57ae\u5bb3:" + priKey.length());
        System.out.println("\u934f\ue104\u631c\u95c0\u57ae\u5bb3:" + pubKey.length());

        // 加密
        System.out.println("---------\u5bee\ufffd\ue78a\u5a34\u5b2d\u762f-----------");
        String plainText = "785787";
        System.out.println("\u93c4\u5ea2\u6783:" + plainText);
        String secretStr = RSAUtil.encryptByPublicKey(pubKey, plainText);
        System.out.println("\u7035\u55d8\u6783:" + secretStr);
        System.out.println("\u7035\u55d8\u6783\u95c0\u57ae\u5bb3:" + secretStr.length());

        // 解密
        System.out.println("-----------\u5bee\ufffd\ue78a\u7459\uff45\u7611----------");
        String dspSecretStr = RSAUtil.decryptByPrivateKey(priKey, secretStr);
        System.out.println("\u9358\u71b7\ue78a\u93c4\u5ea2\u6783:" + dspSecretStr);
    }
}
