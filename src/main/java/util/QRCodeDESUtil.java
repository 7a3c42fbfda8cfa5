/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and returns the ciphertext as lowercase
 * hex. The key is given as a hex string, and its bytes serve as both the DES key and the
 * initialization vector.
 */
package util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 二维码数据加密工具类
 * 
 * 
 */
public class QRCodeDESUtil {
	
	/** 加密算法 */
	private final static String ALGORITHM = "DES";
	
	/** 算法/模式/填充 */
	private final static String TRANSFORMATION = "DES/CBC/PKCS5Padding";
	
	/** 支持中文 */
	private final static String CHARSET = "UTF-8";
	
	/**
	 * 加密
	 * 
	 * @param key
	 *            十六进制密钥
	 * @param data
	 *            加密数据
	 * @return 十六进制密文，失败返回null
	 */
	public static String encrypt(String key, String data) {
		try {
			// Each pair of hex digits becomes one byte, so "0a1b" gives two bytes. An odd-length
			// key throws, and the method returns null.
			byte[] arr = new byte[key.length()/2];
			for (int i = 0, k = key.length(); i < k; i+=2) {
				arr[i/2] = Integer.valueOf(key.substring(i, i+2), 16).byteValue();
			}

			// DESKeySpec uses only the first 8 bytes and fails on fewer.
			DESKeySpec dks = new DESKeySpec(arr);
			// 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey secretKey = keyFactory.generateSecret(dks);
			
			// 用密钥数据作为初始向量
			IvParameterSpec param = new IvParameterSpec(arr);
			
			// 得到Cipher对象来实现加密
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);
			
			// 加密信息
			byte bt[] = cipher.doFinal(data.getBytes(CHARSET));
			return byteArrToHexStr(bt);
		} catch (Exception e) {
			// Any failure, including bad hex or an unsupported charset, gives null instead of an
			// exception.
			return null;
		}
	}
	
	/**
	 * byte数组转换为十六进制字符串
	 * 
	 * @param xs
	 * @return
	 * @throws Exception
	 */
	public static String byteArrToHexStr(byte[] xs) throws Exception {
		int iLen = xs.length;
		StringBuffer outBuf = new StringBuffer(iLen * 2);
		
		for (int i = 0; i < iLen; i++) {
			// 将每个byte转为int类型，最高位为1时得到负数
			int intTmp = xs[i];
			
			// Negative bytes are shifted into 0 to 255, for example -1 becomes 255, written as
			// "ff".
			while (intTmp < 0) {
				intTmp = intTmp + 256;
			}
			
			// Values below 16 get a leading zero, so 10 becomes "0a" and every byte takes exactly
			// two characters.
			if (intTmp < 16) {
				outBuf.append("0");
			}
			
			outBuf.append(Integer.toString(intTmp, 16));
		}
		
		return outBuf.toString();
	}
}
