package com.galsatix.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 刷卡开门(V1-CARD)用的分组加密：8字节数据块、8字节密钥。
 * 调用方只给出块长和密钥长，算法按这两个长度取单DES(ECB, 不填充)；
 * 这一点由调用方推定，不是从原实现得来。
 */
public class Encryption {

    private static volatile Encryption instance;

    private Encryption() {
    }

    public static Encryption getInstance() {
        if (instance == null) {
            synchronized (Encryption.class) {
                if (instance == null) {
                    instance = new Encryption();
                }
            }
        }
        return instance;
    }

    /**
     * @param data 8字节明文
     * @param key  8字节密钥
     * @return 8字节密文，加密失败返回null
     */
    public byte[] doEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(key)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
