/*
 * Encodes single ISO 8583 style message fields into byte lists and decodes them back out of a
 * whole message byte array. There are two wire layouts: an online one, whose length prefixes are
 * BCD bytes, and an offline one, whose prefixes are ASCII digit strings. Each public convert or
 * convertFromBytes method first asks the matching judgeInfo method for a JudgeInfo, which holds
 * the byte length, padding side, pad char and prefix flag. It then passes the text or bytes to
 * encodingField or decodingField, which pick an EncodingConverter routine by wire format. Variable
 * types take two steps, prefix first and then a body sized from the prefix. Decoding walks a
 * shared array and returns the next start position, so fields must be parsed in message order.
 */
package lanvavik.tools.form.data8583;

import java.nio.charset.Charset;
import java.util.List;

import lanvavik.tools.exception.CommunicationException;
import lanvavik.tools.util.EncodingConverter;
import lanvavik.tools.util.NumberStringUtil;

/**
 * 标准的报文字段转换类，实现了对多种类型字段的编码和解析功能
 */
public class FieldConverter {
	/**
	 * 把8583格式的一个字段转换为符合数据报文体格式的字节序列
	 * 
	 * @param field
	 * 元信息字段
	 * @param value
	 * 字段真实需要赋值的值
	 * @param charset
	 * 使用何种字符集来转换字符
	 * @return 字段编码后的字节序列
	 */
	public static List<Byte> convert_online(DatagramField field, String value, String charset) throws Exception {
		// A null value is encoded as the empty string through the same path. A variable type
		// therefore gets a zero length prefix rather than failing.
		if (value == null) {
			value = "";
		}
		List<Byte> fieldByte = null;
		// The first branch covers fixed-length types. One encodingField call produces the whole
		// field, sized and padded by the field's JudgeInfo, and the field's own format picks the
		// routine.
		DatagramField.Enum_type type = field.getType();
		if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS)
				|| type.equals(DatagramField.Enum_type.B) || type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD)
				|| type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.S) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS) || type.equals(DatagramField.Enum_type.CHINESE)) {
			JudgeInfo info = judgeInfo_online(field);
			fieldByte = encodingField(field.getFormat(), value, info, charset);
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ALLVAR)) {
			// Here info is the variable type's JudgeInfo, so it sizes only the prefix: one BCD
			// byte for ALLVAR and two for ALLLVAR, left-padded with '0'. A 12-character value
			// gives the digits "12", which fill one byte or become "0012" in two.
			JudgeInfo info = judgeInfo_online(field);
			int valuelength = value.length();
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength), info, charset);
			// Rewrites the caller's field to fixed type A with the value's length, so the second
			// judgeInfo_online call sizes the body to exactly the value. This change stays on the
			// passed field object after the call returns. The body keeps the field's own format,
			// which must then be ASCII, BCD or HEX, or judgeInfo_online throws.
			field.setType(DatagramField.Enum_type.A);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR)) {
			JudgeInfo info = judgeInfo_online(field);
			int valuelength = value.length();
			// The AN variant has the same prefix-then-body order as the A branch above. The length
			// counts characters, so it equals the body byte count only when each character is one
			// byte in the charset.
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.AN);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.ANSLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			JudgeInfo info = judgeInfo_online(field);
			// ANS counts bytes in the given charset, not characters. The prefix then matches the
			// body in bytes: two characters of a charset that uses two bytes each give a prefix of
			// 4.
			int valuelength = value.getBytes(Charset.forName(charset)).length;
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.ANS);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR) || type.equals(DatagramField.Enum_type.BLLVAR)) {
			JudgeInfo info = judgeInfo_online(field);
			int valuelength = value.length();
			// For B the value is a string of bit characters, and the prefix holds the byte count
			// as bits / 8. Sixteen bit characters give prefix 2 and a two-byte body, since
			// judgeInfo turns a B length of 16 bits into 2 bytes. Both BLLVAR and the rewritten B
			// type require BINARY format.
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength / 8), info, charset);
			field.setType(DatagramField.Enum_type.B);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR) || type.equals(DatagramField.Enum_type.NLLVAR)) {
			JudgeInfo info = judgeInfo_online(field);
			int valuelength = value.length();
			// The prefix counts digits. With BCD format the N body packs two digits per byte, so 3
			// digits give prefix 3 and a 2-byte body padded on the pendingdir side.
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.N);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR) || type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			// For Chinese variable fields the prefix is the byte count in the charset. The body is
			// those raw bytes appended with no padding and no second JudgeInfo. The prefix is
			// forced to BCD even though judgeInfo_online only accepts ASCII format for these
			// types.
			byte[] valueBytes = value.getBytes(Charset.forName(charset));
			JudgeInfo info = judgeInfo_online(field);
			int valuelength = valueBytes.length;
			fieldByte = encodingField(DatagramField.Enum_format.BCD, String.valueOf(valuelength), info, charset);
			for (int i = 0; i < valueBytes.length; i++) {
				fieldByte.add(valueBytes[i]);
			}
		} else if (type.equals(DatagramField.Enum_type.BLLHALFTAG)) {
			int valuelength = value.length();
			// For BLLHALFTAG the prefix is half the value length rounded up. It is written
			// straight into two BCD bytes with '0' padding and index 0, which is the LEADING
			// choice in encodingField. A 7-character value gives 4 as the prefix.
			fieldByte = EncodingConverter.byteListForHexBCD(new StringBuilder(String.valueOf((valuelength + 1) / 2)).toString(), 2, 0, '0');
			field.setLength(String.valueOf(valuelength));
			// judgeInfo_online lets BLLHALFTAG have only BCD format, and the format is kept here,
			// so the ANS body packs two characters per byte. The 7-character example gives (7 + 1)
			// / 2 = 4 body bytes, which matches the prefix.
			field.setType(DatagramField.Enum_type.ANS);
			JudgeInfo info = judgeInfo_online(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.ANSTAG)) {
			// ANSTAG takes its length from the configured field, not from the value.
			// judgeInfo_online sizes ANSTAG like A/AN/ANS, so the body is padded to that length
			// before the tag is added.
			int valuelength = Integer.valueOf(field.getLength());
			JudgeInfo info = judgeInfo_online(field);
			fieldByte = encodingField(field.getFormat(), value, info, charset);
			// The tag is length / 2 written as lowercase hex digits, padded to an even count. Its
			// ASCII bytes are inserted at the front one by one at rising indices, so their order
			// is kept. A length of 20 gives 10, then "a", then "0a", so the bytes '0' and 'a' come
			// first.
			int num = valuelength / 2;
			// If num is above 127 no tag is written, and the result is the padded body alone.
			if (num <= 127) {
				String numStr = Integer.toHexString(num);
				if (numStr.length() % 2 != 0) {
					numStr = "0" + numStr;
				}
				byte[] numByte = numStr.getBytes();
				for (int i = 0; i < numByte.length; i++) {
					fieldByte.add(i, numByte[i]);
				}
			}
		} else if (type.equals(DatagramField.Enum_type.ANSTAGL)) {
			// ANSTAGL follows the ANSTAG steps, but the length comes from the value and is written
			// back onto the caller's field before sizing. Its tag also uses length / 2 in
			// even-padded hex.
			int valuelength = value.length();
			field.setLength(String.valueOf(valuelength));
			JudgeInfo info = judgeInfo_online(field);
			fieldByte = encodingField(field.getFormat(), value, info, charset);
			int num = valuelength / 2;
			if (num <= 127) {
				String numStr = Integer.toHexString(num);
				if (numStr.length() % 2 != 0) {
					numStr = "0" + numStr;
				}
				byte[] numByte = numStr.getBytes();
				for (int i = 0; i < numByte.length; i++) {
					fieldByte.add(i, numByte[i]);
				}
			}
		}
		// Stays null when the type matched none of the branches above.
		return fieldByte;
	}

	/**
	 * 把8583格式字节数据的一个字段转换为正常格式的字符串
	 * 
	 * @param field
	 * 元信息字段
	 * @param bytes
	 * 整个报文字节序列
	 * @param position
	 * 当前要开始解析的字段所对应的第一个字节在报文序列中的开始位置
	 * @param charset
	 * 使用何种字符集来转换字符
	 * @return 返回解析后的字段字符串和下一个字段的开始位置
	 * @throws Exception
	 */
	public static ParseResult convertFromBytes_online(DatagramField field, byte[] bytes, int position, String charset) throws Exception {
		StringBuffer ret = new StringBuffer();
		ParseResult result = new ParseResult();
		// For fixed types this JudgeInfo covers the whole field; for variable types it covers only
		// the length prefix. Either way exactly info.length bytes are copied from position onward.
		// The copy throws ArrayIndexOutOfBoundsException if the message is too short.
		JudgeInfo info = judgeInfo_online(field);
		byte[] fieldByte = new byte[info.length];
		int nextFieldPostion = info.length + position;
		for (int j = position; j < nextFieldPostion; j++) {
			fieldByte[j - position] = bytes[j];
		}
		// position now points past the fixed field or past the prefix. Each variable branch
		// advances it again by its body length.
		position += info.length;
		DatagramField.Enum_type type = field.getType();
		if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS)
				|| type.equals(DatagramField.Enum_type.B) || type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD)
				|| type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.S) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS) || type.equals(DatagramField.Enum_type.CHINESE)) {
			// Fixed types decode in place with the field's own format. Padding is not stripped
			// here.
			String str = decodingField(field.getFormat(), fieldByte, info, charset);
			ret.append(str);
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ALLVAR)) {
			// The prefix is read back as BCD hex digits and parsed as a decimal number. The byte
			// 0x12 gives "12" and then 12; the two bytes of "0012" also give 12.
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			// A temporary field carries the body type, padding and format, so the caller's field
			// is not changed on decode, unlike the encoder. judgeInfo_online sizes the body from
			// the parsed length: 12 for ASCII format, or 6 for BCD.
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.A);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR)) {
			// The AN body is sized and sliced as in the A branch above, with type AN on the
			// temporary field.
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.AN);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.ANSLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			// For ANS the prefix is a byte count, matching the encoder, so the ASCII-format body
			// slice is exactly that many bytes.
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.ANS);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR) || type.equals(DatagramField.Enum_type.BLLVAR)) {
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			// The prefix is a byte count, so multiplying by 8 gives the bit length that
			// judgeInfo_online turns back into bytes. A prefix of 2 gives 16 bits and a 2-byte
			// slice, decoded to 16 bit characters.
			int length = Integer.parseInt(cln) * 8;
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.B);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR) || type.equals(DatagramField.Enum_type.NLLVAR)) {
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			// For BCD format an N length of 3 digits takes (3 + 1) / 2 = 2 bytes, which decode to
			// 4 hex characters.
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.N);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			// For an odd digit count one character is dropped from the side given by pendingdir.
			// With BCD packing that is the pad nibble: bytes 0x01 0x23 decode to "0123", and
			// LEADING leaves "123". This needs a non-null pendingdir on the field.
			if (length % 2 != 0) {
				String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
				if (tempField.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					ret.append(tempString.substring(1));
				} else {
					ret.append(tempString.substring(0, tempString.length() - 1));
				}
			} else {
				String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
				ret.append(tempString);
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR) || type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			// The Chinese body is as many bytes as the prefix says. Only ASCII format passes
			// judgeInfo_online, so it decodes as charset text.
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.CHINESE);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.BLLHALFTAG)) {
			// Reads the 2-byte BCD prefix, for example "0004" as 4. The body is then taken as ANS
			// of 4 * 2 = 8 characters, which with the BCD format BLLHALFTAG requires is (8 + 1) /
			// 2 = 4 bytes. It decodes to 8 hex characters.
			String cln = decodingField(DatagramField.Enum_format.BCD, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.ANS);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length * 2));
			JudgeInfo tempInfo = judgeInfo_online(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		}
		// next_position is where the following field starts in the same array, so the caller
		// should pass it to the next decode.
		result.result = ret.toString();
		result.next_position = position;
		return result;
	}

	/**
	 * 获取字段的类型信息
	 * 
	 * @throws Exception
	 */
	public static JudgeInfo judgeInfo_online(DatagramField field) throws Exception {

		DatagramField.Enum_type type = field.getType();
		DatagramField.Enum_format format = field.getFormat();
		JudgeInfo info = new JudgeInfo();
		// The length is parsed for every type, including variable ones whose size comes from the
		// prefix. A configured length that is not a plain integer therefore throws
		// NumberFormatException before any branch runs.
		int length = Integer.parseInt(field.getLength());
		// Digit and date types cover one character per byte in ASCII. In BCD or HEX they pack two
		// digits per byte, and padding follows the field's pendingdir and pendingchar.
		if (type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else if (format.equals(DatagramField.Enum_format.BCD) || format.equals(DatagramField.Enum_format.HEX)) {
				// Rounds the digit count up to whole bytes: 5 digits take (5 + 1) / 2 = 3 bytes,
				// with one pad nibble.
				info.length = (length + 1) / 2;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS) || type.equals(DatagramField.Enum_type.S)
				|| type.equals(DatagramField.Enum_type.ANSTAG) || type.equals(DatagramField.Enum_type.ANSTAGL)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else if (format.equals(DatagramField.Enum_format.BCD) || format.equals(DatagramField.Enum_format.HEX)) {
				info.length = (length + 1) / 2;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ALLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			// Online prefixes are BCD. A one-byte LLVAR prefix holds two digits, up to 99. Padding
			// is always LEADING '0', so the number right-aligns whatever the field's own pad
			// settings are.
			info.islvar = true;
			info.length = 1;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLLVAR)) {
			info.islvar = true;
			// A two-byte LLLVAR prefix holds four BCD digits, so "123" is written as 0x01 0x23.
			info.length = 2;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.B)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				// B lengths are in bits and round up to whole bytes: 12 bits take 2 bytes and 64
				// bits take 8. Only BINARY format is accepted.
				if ((length % 8) != 0) {
					info.length = (length / 8) + 1;
				} else {
					info.length = (length / 8);
				}
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.BLLVAR)) {
			// The BINARY-only B prefix types are checked separately. Their prefix size is the same
			// one or two bytes as the character types.
			info.islvar = true;
			info.length = 1;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR)) {
			info.islvar = true;
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.NLLVAR)) {
			info.islvar = true;
			info.length = 1;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR)) {
			info.islvar = true;
			info.length = 2;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESE)) {
			// CHINESE and its variable forms accept only ASCII format; the plain type uses the
			// configured length as a byte count.
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			info.islvar = true;
			info.length = 1;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR)) {
			info.islvar = true;
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.BLLHALFTAG)) {
			// The BLLHALFTAG prefix is two bytes and must be BCD. Both the encoder and the decoder
			// of this class depend on that format for the body packing.
			info.islvar = true;
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.BCD)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		}
		// A type matching no branch comes back with nothing set here. The callers also have no
		// branch for such types.
		return info;
	}

	/**
	 * 将符合8583格式的一个字段转换为符合传统报文格式的字节序列
	 * 
	 * @param field
	 * 元信息字段
	 * @param value
	 * 字段真实需要赋值的值
	 * @param charset
	 * 使用何种字符集来转换字符
	 * @return 字段编码后的字节序列
	 */
	public static List<Byte> convert_offline(DatagramField field, String value, String charset) throws Exception {
		// Same null handling as the online encoder; the offline layout differs only in how
		// prefixes are written.
		if (value == null) {
			value = "";
		}
		List<Byte> fieldByte = null;
		DatagramField.Enum_type type = field.getType();
		if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS)
				|| type.equals(DatagramField.Enum_type.B) || type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD)
				|| type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.S) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS) || type.equals(DatagramField.Enum_type.CHINESE)) {
			// Fixed types encode exactly as online, but sized by judgeInfo_offline.
			JudgeInfo info = judgeInfo_offline(field);
			fieldByte = encodingField(field.getFormat(), value, info, charset);
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ALLVAR)) {
			JudgeInfo info = judgeInfo_offline(field);
			int valuelength = value.length();
			// Offline prefixes are ASCII digit text padded with leading '0' to 2 or 3 characters.
			// A 12-character value gives "12" for ALLVAR and "012" for ALLLVAR.
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			// As in the online encoder, the caller's field is rewritten to the fixed type and the
			// value length before the body is sized.
			field.setType(DatagramField.Enum_type.A);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR)) {
			JudgeInfo info = judgeInfo_offline(field);
			int valuelength = value.length();
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.AN);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.ANSLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			JudgeInfo info = judgeInfo_offline(field);
			// ANS counts charset bytes, so the prefix and the body length agree in bytes even when
			// characters are multibyte.
			int valuelength = value.getBytes(Charset.forName(charset)).length;
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.ANS);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR) || type.equals(DatagramField.Enum_type.BLLVAR)) {
			JudgeInfo info = judgeInfo_offline(field);
			int valuelength = value.length();
			// The prefix is again the bit count divided by 8. Sixteen bit characters give "16" / 8
			// = 2, written as "02" or "002".
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength / 8), info, charset);
			field.setType(DatagramField.Enum_type.B);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR) || type.equals(DatagramField.Enum_type.NLLVAR)) {
			JudgeInfo info = judgeInfo_offline(field);
			int valuelength = value.length();
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			field.setType(DatagramField.Enum_type.N);
			field.setLength(String.valueOf(valuelength));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), value, info, charset));
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR) || type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			// The Chinese body is the raw charset bytes, appended unpadded after an ASCII
			// byte-count prefix.
			byte[] valueBytes = value.getBytes(Charset.forName(charset));
			JudgeInfo info = judgeInfo_offline(field);
			int valuelength = valueBytes.length;
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			for (byte b : valueBytes) {
				fieldByte.add(b);
			}
		} else if (type.equals(DatagramField.Enum_type.ANSLLVAROTHER) || type.equals(DatagramField.Enum_type.ANSLLLVAROTHER)) {
			JudgeInfo info = judgeInfo_offline(field);
			// The value's charset bytes are expanded to a hex string, and the prefix counts hex
			// characters, two per byte. A 2-byte value gives 4 hex characters and the prefix "04"
			// for LLVAR.
			String hexString = NumberStringUtil.bytesToHexString(value.getBytes(charset));
			int valuelength = hexString.length();
			fieldByte = encodingField(DatagramField.Enum_format.ASCII, String.valueOf(valuelength), info, charset);
			// The body type ANSOTHER only accepts ASCIIOTHER format in judgeInfo_offline, so these
			// fields must be configured with that format. The body is sized by the field's
			// configured length, not by the hex length.
			field.setType(DatagramField.Enum_type.ANSOTHER);
			// the value area keeps the field's configured length
			field.setLength(String.valueOf(field.getLength()));
			info = judgeInfo_offline(field);
			fieldByte.addAll(encodingField(field.getFormat(), hexString, info, charset));
			// Restores the original type, so the same field still takes this branch on a later
			// call. The other variable branches above leave the field rewritten.
			field.setType(type);
		}
		return fieldByte;
	}

	/**
	 * 把一个上述定义的一个传统格式字节数据的一个字段转换为正常格式的字符串
	 * 
	 * @param field
	 * 元信息字段
	 * @param bytes
	 * 整个报文字节序列
	 * @param position
	 * 当前要开始解析的字段所对应的第一个字节在报文序列中的开始位置
	 * @param charset
	 * 使用何种字符集来转换字符
	 * @return 返回解析后的字段字符串和下一个字段的开始位置
	 * @throws Exception
	 */
	public static ParseResult convertFromBytes_offline(DatagramField field, byte[] bytes, int position, String charset) throws Exception {
		StringBuffer ret = new StringBuffer();
		ParseResult result = new ParseResult();
		// As online, this first slice is the whole fixed field or only the ASCII prefix of 2 or 3
		// characters.
		JudgeInfo info = judgeInfo_offline(field);
		byte[] fieldByte = new byte[info.length];
		int nextFieldPostion = info.length + position;
		for (int j = position; j < nextFieldPostion; j++) {
			fieldByte[j - position] = bytes[j];
		}
		position += info.length;
		DatagramField.Enum_type type = field.getType();
		if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS)
				|| type.equals(DatagramField.Enum_type.B) || type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD)
				|| type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.S) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS) || type.equals(DatagramField.Enum_type.CHINESE)) {
			String str = decodingField(field.getFormat(), fieldByte, info, charset);
			ret.append(str);
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ALLVAR)) {
			// The prefix is ASCII digit text, so "012" parses to 12. The body is then sliced by
			// the fixed-type JudgeInfo built on the temporary field.
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.A);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR)) {
			// The AN body takes as many bytes as the prefix gives when the format is ASCII, and
			// half that rounded up when it is BCD or HEX.
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.AN);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.ANSLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			// For ANS the prefix counts bytes, as written by the encoder from the charset length.
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.ANS);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR) || type.equals(DatagramField.Enum_type.BLLVAR)) {
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			// The byte-count prefix times 8 restores the bit length; "02" gives 16 bits and 2
			// bytes.
			int length = Integer.parseInt(cln) * 8;
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.B);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR) || type.equals(DatagramField.Enum_type.NLLVAR)) {
			// Unlike the online decoder, no pad character is removed here for odd digit counts.
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.N);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR) || type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			// The Chinese body slice is exactly the prefix byte count and is decoded as charset
			// text.
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.CHINESE);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			byte[] tempBytes = new byte[tempInfo.length];
			int countPosition = position + tempInfo.length;
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += tempInfo.length;
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		} else if (type.equals(DatagramField.Enum_type.ANSLLVAROTHER) || type.equals(DatagramField.Enum_type.ANSLLLVAROTHER)) {
			String cln = decodingField(DatagramField.Enum_format.ASCII, fieldByte, info, charset);
			// The prefix here holds the hex-character count of the value. It only shapes tempInfo,
			// and the slice below is sized differently.
			int length = Integer.parseInt(cln);
			DatagramField tempField = new DatagramField();
			tempField.setType(DatagramField.Enum_type.ANSOTHER);
			tempField.setPendingdir(field.getPendingdir());
			tempField.setPendingchar(field.getPendingchar());
			tempField.setFormat(field.getFormat());
			tempField.setLength(String.valueOf(length));
			JudgeInfo tempInfo = judgeInfo_offline(tempField);
			// The body slice uses the field's configured length, which is the length the encoder
			// padded the body to. The prefix does not decide how far position moves.
			byte[] tempBytes = new byte[Integer.parseInt(field.getLength())];
			int countPosition = position + Integer.parseInt(field.getLength());
			for (int j = position; j < (countPosition); j++) {
				tempBytes[j - position] = bytes[j];
			}
			position += Integer.parseInt(field.getLength());
			// ASCIIOTHER decoding turns the hex text back into bytes and then into charset text,
			// the reverse of the encoder's hex expansion.
			String tempString = decodingField(tempField.getFormat(), tempBytes, tempInfo, charset);
			ret.append(tempString);
		}
		result.result = ret.toString();
		result.next_position = position;
		return result;
	}

	/**
	 * 获取字段的类型信息
	 * 
	 * @throws Exception
	 */
	public static JudgeInfo judgeInfo_offline(DatagramField field) throws Exception {

		DatagramField.Enum_type type = field.getType();
		DatagramField.Enum_format format = field.getFormat();
		JudgeInfo info = new JudgeInfo();
		// As online, the configured length must parse as an integer for every type.
		int length = Integer.parseInt(field.getLength());
		if (type.equals(DatagramField.Enum_type.N) || type.equals(DatagramField.Enum_type.HHMMSS) || type.equals(DatagramField.Enum_type.MMDD) || type.equals(DatagramField.Enum_type.YYYYMMDD)
				|| type.equals(DatagramField.Enum_type.YYYYMMDDHHMMSS)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else if (format.equals(DatagramField.Enum_format.BCD) || format.equals(DatagramField.Enum_format.HEX)) {
				info.length = (length + 1) / 2;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.A) || type.equals(DatagramField.Enum_type.AN) || type.equals(DatagramField.Enum_type.ANS) || type.equals(DatagramField.Enum_type.S)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else if (format.equals(DatagramField.Enum_format.BCD) || format.equals(DatagramField.Enum_format.HEX)) {
				info.length = (length + 1) / 2;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ALLVAR) || type.equals(DatagramField.Enum_type.ANLLVAR) || type.equals(DatagramField.Enum_type.ANSLLVAR)) {
			// Offline LLVAR prefixes are two ASCII digits, up to 99, left-padded with '0'.
			info.islvar = true;
			info.length = 2;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ALLLVAR) || type.equals(DatagramField.Enum_type.ANLLLVAR) || type.equals(DatagramField.Enum_type.ANSLLLVAR)) {
			info.islvar = true;
			// Offline LLLVAR prefixes are three ASCII digits, up to 999; a length of 7 is written
			// "007".
			info.length = 3;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.B)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				// Bit lengths round up to whole bytes exactly as in judgeInfo_online.
				if ((length % 8) != 0) {
					info.length = (length / 8) + 1;
				} else {
					info.length = (length / 8);
				}
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.BLLVAR)) {
			info.islvar = true;
			// The BINARY-only B prefixes are two or three ASCII digit characters here, against one
			// or two BCD bytes online.
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.BLLLVAR)) {
			info.islvar = true;
			info.length = 3;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.NLLVAR)) {
			info.islvar = true;
			info.length = 2;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.NLLLVAR)) {
			info.islvar = true;
			info.length = 3;
			if (!format.equals(DatagramField.Enum_format.BINARY)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESE)) {
			info.islvar = false;
			// Chinese fields again accept only ASCII format, with the configured length counted in
			// bytes.
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESELLVAR)) {
			info.islvar = true;
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.CHINESELLLVAR)) {
			info.islvar = true;
			info.length = 3;
			if (format.equals(DatagramField.Enum_format.ASCII)) {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ANSOTHER)) {
			info.islvar = false;
			if (format.equals(DatagramField.Enum_format.ASCIIOTHER)) {
				info.length = length;
				if (field.getPendingdir().equals(DatagramField.Enum_pending_dir.LEADING)) {
					info.ending = JudgeInfo.Ending.LEADING;
				} else {
					info.ending = JudgeInfo.Ending.TRAILING;
				}
				info.pendingchar = field.getPendingchar();
			} else {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			}
		} else if (type.equals(DatagramField.Enum_type.ANSLLVAROTHER)) {
			// The OTHER prefixes are 2 or 3 ASCII digits, and any format except BINARY passes this
			// check.
			info.islvar = true;
			info.length = 2;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			} else {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			}
		} else if (type.equals(DatagramField.Enum_type.ANSLLLVAROTHER)) {
			info.islvar = true;
			info.length = 3;
			if (format.equals(DatagramField.Enum_format.BINARY)) {
				throw new CommunicationException("exception.commparse.datagramfieldtypeformatnotmatch");
			} else {
				info.ending = JudgeInfo.Ending.LEADING;
				info.pendingchar = '0';
			}
		}
		return info;
	}

	/**
	 * Converts text to wire bytes of exactly info.length units, handing padding to
	 * EncodingConverter. The prefix and body encoders of this class all go through here, except
	 * the BLLHALFTAG prefix.
	 */
	private static List<Byte> encodingField(DatagramField.Enum_format format, String fieldValue, JudgeInfo info, String charset) throws Exception {
		List<Byte> ret = null;
		boolean isLeading = info.ending.equals(JudgeInfo.Ending.LEADING);
		// Maps the padding side to an EncodingConverter index: LEADING gives 0, TRAILING gives 1,
		// and any other value also gives 0.
		int index = isLeading ? 0 : (info.ending.equals(JudgeInfo.Ending.TRAILING) ? 1 : 0);
		switch (format) {
		case ASCII: {
			// ASCII writes the string as charset text, padded on the chosen side with pendingchar.
			ret = EncodingConverter.byteListForLiteralString(fieldValue, info.length, index, info.pendingchar, charset);
			break;
		}
		case BCD: {
			// BCD and HEX share one routine: the string is read as hex digits packed two per byte.
			// A digit count like 12 is written as the byte 0x12.
			ret = EncodingConverter.byteListForHexBCD(fieldValue, info.length, index, info.pendingchar);
			break;
		}
		case BINARY: {
			// BINARY reads the string as bit characters packed eight per byte.
			ret = EncodingConverter.byteListForBinaryString(fieldValue, info.length, index, info.pendingchar);
			break;
		}
		case HEX: {
			ret = EncodingConverter.byteListForHexBCD(fieldValue, info.length, index, info.pendingchar);
			break;
		}
		case ASCIIOTHER: {
			// ASCIIOTHER uses a separate literal routine; the offline OTHER branch passes it the
			// hex-expanded value.
			ret = EncodingConverter.byteListForLiteralStringOther(fieldValue, info.length, index, info.pendingchar, charset);
			break;
		}
		}
		// ret stays null for a format with no case above.
		return ret;
	}

	/**
	 * Reverses encodingField on an already sliced byte array. It does not trim pad characters, so
	 * callers handle any padding.
	 */
	private static String decodingField(DatagramField.Enum_format format, byte[] bytes, JudgeInfo info, String charset) throws Exception {
		String result = null;
		switch (format) {
		case ASCII: {
			// ASCII becomes charset text, keeping any pad characters.
			result = new String(bytes, Charset.forName(charset));
			break;
		}
		case BCD: {
			// BCD gives one hex character per nibble, so pad nibbles stay in the result. The HEX
			// case below does the same.
			result = EncodingConverter.hexStringFromBytes(bytes);
			break;
		}
		case BINARY: {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Each byte's hex form is parsed as a 0x number and written in binary, then
				// left-padded to 8 characters. The byte 0x05 gives "101", which becomes
				// "00000101".
				int tempInt = Integer.decode("0x" + EncodingConverter.hexStringFromByte(bytes[i]));
				String tempStr = Integer.toBinaryString(tempInt);
				for (int j = 0; j < (8 - tempStr.length()); j++) {
					buffer.append('0');
				}
				buffer.append(tempStr);
			}
			result = buffer.toString();
			break;
		}
		case HEX: {
			result = EncodingConverter.hexStringFromBytes(bytes);
			break;
		}
		case ASCIIOTHER: {
			String temp = new String(bytes, Charset.forName(charset));
			// The bytes are read as hex text, turned back into bytes and decoded with the charset.
			result = new String(NumberStringUtil.hexStringToBytes(temp), Charset.forName(charset));
			break;
		}
		}
		return result;
	}
}
