package com.android.jieyi.nfc.cpucard;

import android.content.res.Resources;
import android.nfc.tech.IsoDep;

import com.android.jieyi.nfc.form.CardBaseInfo;

import java.io.IOException;

import lanvavik.tools.util.StringUtil;

/**
 * PBOC 2.0 借贷记卡(银联应用 A000000333010101)的读取
 */
public class PbocCard {

	private static final String SELECT_PSE = "00A404000E325041592E5359532E4444463031";
	private static final String SELECT_AID = "00A4040008A000000333010101";
	private static final String GET_EC_BALANCE = "80CA9F7900";
	private static final String GET_LOG_ENTRY = "80CA9F4D00";
	private static final String READ_RECORD_SFI1_1 = "00B2010C00";
	private static final String SW_OK = "9000";

	/**
	 * 选择银联应用，读取卡号和电子现金余额；不是PBOC卡时返回null
	 */
	public static CardBaseInfo load(IsoDep isoDep, Resources res) throws Exception {
		connect(isoDep);
		transceive(isoDep, SELECT_PSE);
		if (!isOk(transceive(isoDep, SELECT_AID))) {
			return null;
		}
		CardBaseInfo info = new CardBaseInfo();
		// 9F79 06 xxxxxxxxxxxx 9000
		String balance = transceive(isoDep, GET_EC_BALANCE);
		if (isOk(balance) && balance.length() >= 18) {
			info.setBalance(balance.substring(6, 18));
		}
		String record = transceive(isoDep, READ_RECORD_SFI1_1);
		if (isOk(record)) {
			String pan = findTag(record.substring(0, record.length() - 4), "5A");
			if (pan != null) {
				info.setCardNo(pan.replace("F", ""));
			}
		}
		return info;
	}

	/**
	 * 发送一条APDU(十六进制)，返回应答(十六进制，含状态字)；通信失败返回null
	 */
	public static String sendAPDU(IsoDep isoDep, Resources res, String apdu) {
		try {
			connect(isoDep);
			return transceive(isoDep, apdu);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取交易明细：按 9F4D(日志入口：SFI、记录数)逐条读日志记录，
	 * 返回各条记录(十六进制，不含状态字)以逗号连接；卡上没有日志入口时返回null
	 */
	public static String queryCardJYMX(IsoDep isoDep, Resources res) throws Exception {
		connect(isoDep);
		transceive(isoDep, SELECT_PSE);
		if (!isOk(transceive(isoDep, SELECT_AID))) {
			return null;
		}
		// 9F4D 02 SS NN 9000
		String logEntry = transceive(isoDep, GET_LOG_ENTRY);
		if (!isOk(logEntry) || logEntry.length() < 14) {
			return null;
		}
		int sfi = Integer.parseInt(logEntry.substring(6, 8), 16);
		int count = Integer.parseInt(logEntry.substring(8, 10), 16);
		String p2 = StringUtil.addLeftZero(Integer.toHexString((sfi << 3) | 4), 2).toUpperCase();
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			String p1 = StringUtil.addLeftZero(Integer.toHexString(i), 2).toUpperCase();
			String record = transceive(isoDep, "00B2" + p1 + p2 + "00");
			if (!isOk(record)) {
				break;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(record.substring(0, record.length() - 4));
		}
		return sb.toString();
	}

	private static void connect(IsoDep isoDep) throws IOException {
		if (!isoDep.isConnected()) {
			isoDep.connect();
		}
	}

	private static String transceive(IsoDep isoDep, String apdu) throws IOException {
		byte[] resp = isoDep.transceive(StringUtil.hexStringToBytes(apdu));
		return StringUtil.bytesToHexString(resp).toUpperCase();
	}

	private static boolean isOk(String resp) {
		return resp != null && resp.endsWith(SW_OK);
	}

	/**
	 * 在BER-TLV数据(十六进制)中找 tag 的值，构造型数据(如记录模板70)逐层往里找
	 */
	private static String findTag(String tlv, String tag) {
		int pos = 0;
		while (pos + 4 <= tlv.length()) {
			int first = Integer.parseInt(tlv.substring(pos, pos + 2), 16);
			int tagLen = (first & 0x1F) == 0x1F ? 4 : 2;
			String currentTag = tlv.substring(pos, pos + tagLen);
			pos += tagLen;
			int len = Integer.parseInt(tlv.substring(pos, pos + 2), 16);
			pos += 2;
			if (len == 0x81) {
				len = Integer.parseInt(tlv.substring(pos, pos + 2), 16);
				pos += 2;
			}
			if (pos + len * 2 > tlv.length()) {
				return null;
			}
			String value = tlv.substring(pos, pos + len * 2);
			if (currentTag.equals(tag)) {
				return value;
			}
			if ((first & 0x20) != 0) {
				String inner = findTag(value, tag);
				if (inner != null) {
					return inner;
				}
			}
			pos += len * 2;
		}
		return null;
	}
}
