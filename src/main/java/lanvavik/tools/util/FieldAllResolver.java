/*
 * Converts a whole 8583 message between a byte array and a Datagram8583 bean using a
 * DatagramConfig's field list. Both directions first handle the leading config entries, up to and
 * including the one whose property is "bitmap". They then read the bitmap string, where a '1' at
 * position i-1 marks fieldi, to choose which numbered fields follow and which config entry
 * describes each. Encoding also prepends a length prefix. When the instance was built with
 * isEncry8583 true, it also replaces the message tail with a MAC computed with macKey.
 */
package lanvavik.tools.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lanvavik.tools.form.data8583.Datagram8583;
import lanvavik.tools.form.data8583.DatagramConfig;
import lanvavik.tools.form.data8583.DatagramField;
import lanvavik.tools.form.data8583.FieldConverter;
import lanvavik.tools.form.data8583.ParseResult;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 
 * <p>类名称: FieldAllResolver<p>
 * <p>类描述: 8583报文全部域解析<p>
 *
 */

public class FieldAllResolver implements FieldResolver<Datagram8583, byte[]> {
	
	/**
	 * Chooses between plain framing and the MAC branch of encodeField; decoding does not read it.
	 */
	private boolean isEncry8583;
	
	/**
	 * Key passed to macx99; the one-argument constructor leaves it null.
	 */
	private String macKey;

	public FieldAllResolver(boolean isEncry8583) {
		this.isEncry8583 = isEncry8583;
	}
	
	public FieldAllResolver(boolean isEncry8583, String macKey) {
		this.macKey = macKey;
		this.isEncry8583 = isEncry8583;
	}
	
	@Override
    public Datagram8583 decodeField(byte[] content, DatagramConfig config) throws Exception {
        Datagram8583 datagram8583 = new Datagram8583();
        List<DatagramField> fields = config.getFields();
        String bitmap = "";
        System.out.println(EncodingConverter.hexStringFromBytes(content));
        int position = 0;
        for (DatagramField field : fields) {
        	ParseResult parseResult = FieldConverter.convertFromBytes_online(field, content, position, ENCODING);
        	System.out.println(field.getProperty()+": "+parseResult.result);
        	position = parseResult.next_position;
           // The bitmap ends the header pass because the loop breaks here, so config entries after
           // it are reached only through bitmap positions.
           if (field.getProperty().equals("bitmap")) {
        	  BeanUtils.setProperty(datagram8583, field.getProperty(), parseResult.result);
        	  bitmap = parseResult.result;
        	  break;
           }
           BeanUtils.setProperty(datagram8583, field.getProperty(), parseResult.result);
        }
        
        // 按位图解析各域, 域i的配置位于配置列表第i+2项
        int length = bitmap.length();
        // Example: a bitmap string "0110" decodes field2 and field3 with config entries 4 and 5,
        // continuing from the cursor left after the bitmap.
        for (int i = 1; i <= length; i++) {
        	boolean isused = (bitmap.charAt(i - 1)=='1');
        	if(isused) {
        		String fieldName = "field"+String.valueOf(i); 
        		DatagramField field = fields.get(i+2);
				ParseResult parseResult = FieldConverter.convertFromBytes_online(field, content, position, ENCODING);
				System.out.println(fieldName+": "+parseResult.result);
        		position = parseResult.next_position;
        		BeanUtils.setProperty(datagram8583, fieldName, parseResult.result);
        	}
        }
        return datagram8583;
    }

	
	@Override
	public byte[] encodeField(Datagram8583 datagram8583, DatagramConfig config) throws Exception {
		List<Byte> content = new ArrayList<Byte>();
		String bitmap = "";
		List<DatagramField> fields = config.getFields();
        
        for (DatagramField field : fields) {
            String val = BeanUtils.getProperty(datagram8583, field.getProperty());
            if (val == null) {
                val = field.getDefaultvalue();
            }
            if (field.getProperty().equals("bitmap")) {
                List<Byte> bs = FieldConverter.convert_online(field, val, ENCODING);
                bitmap = val;
                System.out.println(field.getProperty()+": "+EncodingConverter.hexStringFromBytes(bs));
                content.addAll(bs);
                break;
            }
            List<Byte> bs = FieldConverter.convert_online(field, val, ENCODING);
            System.out.println(field.getProperty()+": "+EncodingConverter.hexStringFromBytes(bs));
            content.addAll(bs);
        }
        
        int length = bitmap.length();
        for (int i = 1; i <= length; i++) {
        	boolean isused = (bitmap.charAt(i - 1)=='1');
        	if(isused) {
        		String fieldName = "field"+String.valueOf(i); 
				String val = BeanUtils.getProperty(datagram8583, fieldName);
		        // A set bit with a null property still emits the field, using its config default.
		        if (val == null) {
		        	val = fields.get(i+2).getDefaultvalue();
		        }
        		List<Byte> bs = FieldConverter.convert_online(fields.get(i+2), val, ENCODING);
        		System.out.println(fieldName+": "+EncodingConverter.hexStringFromBytes(bs));
        		content.addAll(bs);
        	}
        }
        // The length counts every header and field byte, but not the prefix itself.
        Integer len = new Integer(content.size());
        List<Byte> bs = EncodingConverter.byteListForHex(len, 2, 0, (byte)0);
        // Two bytes are reserved at the front for the prefix built from len.
        byte[] res = new byte[content.size()+2];
        if (isEncry8583) {
        	// 去掉前11字节报文头和末尾8字节后计算MAC
        	int size = content.size() - 8 - 11;
        	// The MAC input skips the first 11 bytes and the last 8; for example, a 60-byte
        	// content gives 41 bytes of MAC data.
        	byte[] macDataBytes = new byte[size];
        	for (int i = 0; i < size; i++) {
        		macDataBytes[i] = content.get(i+11);
        	}
        	String datagramStr = NumberStringUtil.bytesToHexString(macDataBytes);
			MacCalculator macCalculator = new MacCalculator();
			String datagramStrMac = macCalculator.macx99(datagramStr, macKey);
			System.out.println("datagramStr:"+datagramStr);
			System.out.println("datagramStrMac:"+datagramStrMac);
			// The rebuilt body is the MAC data followed by the bytes of the MAC string, so the
			// final array is filled exactly only when that string encodes to 8 bytes.
			byte[] result = NumberStringUtil.hexStringToBytes(datagramStr+NumberStringUtil.bytesToHexString(datagramStrMac.getBytes(ENCODING)));
			for (int i = 0; i < bs.size(); i++) {
				res[i] = bs.get(i);
            }
			// The 11 header bytes are copied unchanged after the prefix, and the body starts at
			// index 13.
			for (int i = 0; i < 11; i++) {
				res[i+2] = content.get(i);
            }
			for (int i = 0; i < result.length; i++) {
				res[i+13] = result[i];
            }
        } else {
	        for (int i = 0; i < bs.size(); i++) {
				res[i] = bs.get(i);
	        }
	        for (int i = 0; i < content.size(); i++) {
	        	res[i+2] = content.get(i);
	        }
        }
        System.out.println(EncodingConverter.hexStringFromBytes(res));
		return res;
	}
}
