package lanvavik.tools.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 报文MAC计算
 */
public class MacCalculator {

	/**
	 * ANSI X9.9 MAC：数据补0到8字节的整数倍，用通信密钥(DES)以全0初始向量做CBC加密，
	 * 取最后一个密文块的前4个字节，返回其8位大写十六进制文本(报文中以这8个字符作MAC)。
	 *
	 * @param hexData 参与计算的报文，十六进制
	 * @param hexKey  通信密钥，十六进制(8字节)
	 */
	public String macx99(String hexData, String hexKey) throws Exception {
		byte[] data = NumberStringUtil.hexStringToBytes(hexData);
		int len = (data.length + 7) / 8 * 8;
		if (len == 0) {
			len = 8;
		}
		byte[] padded = new byte[len];
		System.arraycopy(data, 0, padded, 0, data.length);

		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE,
				keyFactory.generateSecret(new DESKeySpec(NumberStringUtil.hexStringToBytes(hexKey))),
				new IvParameterSpec(new byte[8]));
		byte[] enc = cipher.doFinal(padded);

		byte[] mac = new byte[4];
		System.arraycopy(enc, enc.length - 8, mac, 0, 4);
		return NumberStringUtil.bytesToHexString(mac);
	}
}
