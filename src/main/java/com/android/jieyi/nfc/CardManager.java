/*
 * Reads cards over NFC: the static arrays give the tech lists and intent filter for tag dispatch,
 * buildResult joins display sections into one HTML string, and three wrappers turn a Parcelable
 * tag into IsoDep for PbocCard. sendIcEarMarkReq and sendIcEarMarkResp run an earmark request and
 * response on a connected IsoDep; the first returns JSON with card data and its GenerateAC values,
 * the second sends issuer data, a second GenerateAC and one script command. The second takes
 * amount and unpredictableNumber, which the first returns under 9F02 and 9F37.
 */
package com.android.jieyi.nfc;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Parcelable;

import com.android.jieyi.nfc.cpucard.PbocCard;
import com.android.jieyi.nfc.form.CardBaseInfo;
import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import lanvavik.tools.util.StringUtil;

/**
 * NFC卡片读卡API总入口类
 */
public final class CardManager{
	
	/**
	 * Each inner array is one alternative: a tag matches when it supports all techs of any inner
	 * array, so any one of these four techs is enough.
	 */
	public static String [][] TECHLISTS ;
	public static IntentFilter [] FILTERS ;

	static {
		try {
			TECHLISTS = new String[][] { 
				new String[] { IsoDep.class.getName() },
				new String[] { NfcV.class.getName() },
				new String[] { NfcF.class.getName() },
				new String[] { MifareClassic.class.getName() }
			};

			// The typed IntentFilter constructor declares a checked exception, hence the catch; if
			// it throws, FILTERS stays null while TECHLISTS is already set.
			FILTERS = new IntentFilter[] {
				new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*"),
			};
		}catch (Exception e) {
		}
	}
	
	/**
	 * Placed before every non-null section after the heading.
	 */
	private static final String SP = "<br/><img src=\"spliter\"/><br/>";

	/**
	 * Source of the eight-digit unpredictable number in sendIcEarMarkReq.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String buildResult(String head, String res, String cpucard, String ccic) {
		// Without a heading nothing is built; null sections are skipped with their separator.
		// Example: head "H", res "R", others null gives "<br/><b>H</b>" + SP + "R<br/><br/>".
		if(head == null) return null;
		StringBuilder sb = new StringBuilder();
		sb.append("<br/><b>");
		sb.append(head);
		sb.append("</b>");
		
		if(res != null) {
			sb.append(SP);
			sb.append(res);
		}
		
		if(cpucard != null) {
			sb.append(SP);
			sb.append(cpucard);
		}
		
		if(ccic != null) {
			sb.append(SP);

			sb.append(ccic);
		}
		
		sb.append("<br/><br/>");
		
		return sb.toString();
	}

	public static CardBaseInfo loadPBOC2_0(Parcelable nfctag, Resources res) throws Exception{
		// The cast fails if nfctag is not a Tag; IsoDep.get returns null for tags without IsoDep,
		// giving null here. Otherwise PbocCard.load's result is returned as is, null included.
		IsoDep isoDep = IsoDep.get((Tag) nfctag);
		CardBaseInfo card = new CardBaseInfo();
		if(isoDep == null) return null;		
		card = PbocCard.load(isoDep,res);
		if(card != null) {
			return card;
		}
		return null;
	}



	public static String sendAPDU(Parcelable nfctag, Resources res, String apduTransmit) {
		IsoDep isoDep = IsoDep.get((Tag) nfctag);

		if(isoDep == null) return null;
		// Null when the tag lacks IsoDep, otherwise PbocCard's reply string, which may itself be
		// null.
		String response = PbocCard.sendAPDU(isoDep,res,apduTransmit);
		if(response!=null) {
			return response;
		}
		return null;
	}

	public static String queryCardJYMX(Parcelable nfctag, Resources res) throws Exception {
		IsoDep isoDep = IsoDep.get((Tag) nfctag);

		if(isoDep == null) return null;

		// Same null handling as sendAPDU.
		String data = PbocCard.queryCardJYMX(isoDep,res);
		if(data!=null) {
			return data;
		}
		return null;
	}

	/**
	 * 向IC卡发送申请标记请求
	 * @param isoDep
	 * @return  申请标记请求的返回包
	 * @throws Exception
	 */
	public static String sendIcEarMarkReq(IsoDep isoDep, String cardInfo, long amount) throws Exception{

		// isoDep must already be connected, since transceive throws otherwise. Commands run in a
		// fixed order. A failed status throws where the reply is read; elsewhere it is only printed.
		String retStr = "";
		String statusWord = "";
		// 选择应用请求
		byte[] sendTmp = StringUtil.hexStringToBytes("00A404000E325041592E5359532E4444463031");//选择PSE指令
		System.out.println("send APDU:"+"00A404000E325041592E5359532E4444463031");
		byte[] responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		// The status is the last four hex characters, the final two reply bytes; upper-casing lets
		// it match "9000" whatever case bytesToHexString uses. A reply under two bytes makes
		// substring throw.
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		// 选择应用

		sendTmp = StringUtil.hexStringToBytes("00A4040008A000000333010101");//选择主应用指令00A4040008A000000333010101
		System.out.println("send APDU:"+"00A4040008A000000333010101");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		// 读取电子现金余额
		sendTmp = StringUtil.hexStringToBytes("80CA9F7900");
		System.out.println("send APDU:"+"80CA9F7900");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		// Balance reply kept because retStr is overwritten by each later command.
		String ret9f79 = retStr;

		// 初始化电子现金
		String unpredictableNumber = String.format("%08d", RANDOM.nextInt(100000000));
		// Chars 6 to 18 of the balance reply are read as a decimal number and amount is added, so
		// the commands carry the new total, not amount alone. Example: "000000001000" plus 500
		// gives "1500", padded to "000000001500". Non-digit characters make parseLong throw.
		String amount0 = ret9f79.substring(6,18);
		amount0 = new Long(Long.parseLong(amount0)+amount).toString();
		// cardInfo needs at least 8 characters here and 14 for the later GenerateAC; the log line
		// shows only the command's prefix.
		sendTmp = StringUtil.hexStringToBytes("80A8000024832250" +
				"00000001" +
				StringUtil.addLeftZero(amount0, 12) +//金额
				"000000000000" +
				"0156" +
				"0000000000" +
				"0156" +
				cardInfo.substring(2,8) +
				"01"+
				unpredictableNumber
		);

		System.out.println("send APDU:"+"80A800002483225000000001");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}

		// aip is reply chars 4 to 8 and aftd repeats cardInfo chars 2 to 8; both go into the
		// returned map under 82 and 9A.
		String aip = retStr.toString().substring(4, 8);
		String aftd = cardInfo.substring(2,8);

		// 读取应用数据
		sendTmp = StringUtil.hexStringToBytes("00B2010C00");
		System.out.println("send APDU:"+"00B2010C00");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}
		// The 19 characters from offset 8 of this record become field2.
		String cardNo = retStr.toString().substring(8, 27);

		//00B2020C00
		sendTmp = StringUtil.hexStringToBytes("00B2020C00");
		System.out.println("send APDU:"+"00B2020C00");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		// 读取应用数据
		sendTmp = StringUtil.hexStringToBytes("00B2011400");
		System.out.println("send APDU:"+"00B2011400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2021400");
		System.out.println("send APDU:"+"00B2021400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2031400");
		System.out.println("send APDU:"+"00B2031400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2041400");
		System.out.println("send APDU:"+"00B2041400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2012400");
		System.out.println("send APDU:"+"00B2012400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2022400");
		System.out.println("send APDU:"+"00B2022400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2032400");
		System.out.println("send APDU:"+"00B2032400");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		sendTmp = StringUtil.hexStringToBytes("00B2012C00");
		System.out.println("send APDU:"+"00B2012C00");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
		}

		// GenerateAC
		sendTmp = StringUtil.hexStringToBytes("80AE800034" +
				StringUtil.addLeftZero(amount0, 12) +
				"000000000000" +
				"0156" +
				"0000000000" +
				"0156" +
				cardInfo.substring(2,8) +
				"01"+
				unpredictableNumber +
				cardInfo.substring(8,14) +
				"3031353637373737"+
				"000000000000000000000000"
		);
		System.out.println("send APDU:80AE800034");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}

		// 应用密文
		String tag_9f26 = retStr.toString().substring(10, 26);
		String tag_9f27 = retStr.toString().substring(4, 6);
		String tag_9f10 = retStr.toString().substring(26,64);
		String tag_9f36 = retStr.toString().substring(6,10);
		Gson gson = new Gson();
		Map waterList = new HashMap();
		waterList.put("9F26", tag_9f26);
		waterList.put("9F27", tag_9f27);
		waterList.put("9F10", tag_9f10);
		waterList.put("9F37", unpredictableNumber);
		waterList.put("9F36", tag_9f36);
		waterList.put("82", aip);
		waterList.put("9A", aftd);
		String amount12 = StringUtil.addLeftZero(amount0, 12);
		waterList.put("9F02", amount12);

		// field55 holds the tag map already turned into JSON text, so in the result it is a string
		// containing JSON, not an object; HashMap gives no key order.
		Map resultSc55 = new HashMap();
		resultSc55.put("field55", gson.toJson(waterList));
		resultSc55.put("field2", cardNo);
		String result = gson.toJson(resultSc55);

		return result;
	}


	/**
	 * IC卡申请标记响应
	 * @param isoDep
	 * @param tag_91 发卡行认证数据
	 * @param fewICScriptResp 发卡行脚本
	 * @throws Exception
	 */
	public static void sendIcEarMarkResp(IsoDep isoDep, String tag_91,
										String fewICScriptResp, String amount, String cardInfo, String unpredictableNumber) throws Exception{


		// Every command here throws on a non-9000 status, so a failure stops the sequence; isoDep
		// must already be connected.
		String retStr = "";
		String statusWord = "";
		byte[] sendTmp;
		byte[] responseBytes;

		System.out.println("tag_91:"+tag_91);
		// 发卡行认证数据<91>
		sendTmp = StringUtil.hexStringToBytes("008200000A" + tag_91);
		System.out.println("send APDU:"+"008200000A");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}

		// 第二次GenerateAC
		sendTmp = StringUtil.hexStringToBytes("80AE4000223030" +
				StringUtil.addLeftZero(amount, 12) +
				"000000000000" +
				"0156" +
				"0000000000" +
				"0156" +
				cardInfo.substring(2,8) +
				"01" +
				unpredictableNumber +//不可预知数
				cardInfo.substring(8,14)
		);
		System.out.println("send APDU:"+"80AE4000223030");
		responseBytes = isoDep.transceive(sendTmp);
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}

		//授权响应发送脚本
		System.out.println("send APDU:"+fewICScriptResp.substring(18,48));
		responseBytes = isoDep.transceive(StringUtil.hexStringToBytes(fewICScriptResp.substring(18,48)));
		retStr = StringUtil.bytesToHexString(responseBytes);
		retStr = retStr.toUpperCase();
		System.out.println("responseStr:"+retStr);
		statusWord = retStr.substring(retStr.length()-4, retStr.length());
		if(!statusWord.equals("9000")){
			System.out.println("错误!");
			throw new Exception("错误!" + statusWord);
		}
	}





}
