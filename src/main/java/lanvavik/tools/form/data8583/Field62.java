/*
 * Holds the parts of field 62 as Strings and builds their fixed-width text for card binding.
 * general62ForCardBind reads the getters in a set order, pads each value to a set width with
 * StringUtil and joins the results. The layout comes only from that order and those widths, so
 * changing either one shifts every later part.
 */
package lanvavik.tools.form.data8583;

import java.io.UnsupportedEncodingException;

import lanvavik.tools.util.StringUtil;

public class Field62 {
	private String f62_o1_1;//终端流水号
	private String f62_o1_2;//绑卡手机号
	private String f62_o1_3;//二磁三磁主卡号
	private String f62_o2_1;//有效终端公钥使用标识
	private String f62_o2_2;//终端支持一次终端离线性标识
	private String f62_o2_3;//POS持卡人验密标识--密码
	private String f62_o2_4;//POS持卡人验密标识--指纹
	private String f62_o2_5;//POS持卡人验密标识卡
	private String f62_o3;//本交易的有效持卡人验证标识
	public String getF62_o1_1() {
		return f62_o1_1;
	}
	public void setF62_o1_1(String f62_o1_1) {
		this.f62_o1_1 = f62_o1_1;
	}
	public String getF62_o1_2() {
		return f62_o1_2;
	}
	public void setF62_o1_2(String f62_o1_2) {
		this.f62_o1_2 = f62_o1_2;
	}
	public String getF62_o1_3() {
		return f62_o1_3;
	}
	public void setF62_o1_3(String f62_o1_3) {
		this.f62_o1_3 = f62_o1_3;
	}
	public String getF62_o2_1() {
		return f62_o2_1;
	}
	public void setF62_o2_1(String f62_o2_1) {
		this.f62_o2_1 = f62_o2_1;
	}
	public String getF62_o2_2() {
		return f62_o2_2;
	}
	public void setF62_o2_2(String f62_o2_2) {
		this.f62_o2_2 = f62_o2_2;
	}
	public String getF62_o2_3() {
		return f62_o2_3;
	}
	public void setF62_o2_3(String f62_o2_3) {
		this.f62_o2_3 = f62_o2_3;
	}
	public String getF62_o2_4() {
		return f62_o2_4;
	}
	public void setF62_o2_4(String f62_o2_4) {
		this.f62_o2_4 = f62_o2_4;
	}
	public String getF62_o2_5() {
		return f62_o2_5;
	}
	public void setF62_o2_5(String f62_o2_5) {
		this.f62_o2_5 = f62_o2_5;
	}
	public String getF62_o3() {
		return f62_o3;
	}
	public void setF62_o3(String f62_o3) {
		this.f62_o3 = f62_o3;
	}

	/**
	 * Widths passed are 2 for f62_o1_1, then 20, 30, five times 15, and 6, for a total of
	 * 2+20+30+75+6 = 133. The last eight are padded with spaces to a byte count in GBK, so a
	 * two-byte character uses two of its slots. The declared exception comes from naming that
	 * charset.
	 */
	public static  String general62ForCardBind(Field62 field62) throws UnsupportedEncodingException{
		StringBuffer strBuf = new StringBuffer();
		// f62_o1_1 is passed to addLeftZero unchanged. Each of the eight later parts has null
		// replaced by an empty string before padding.
		strBuf.append(StringUtil.addLeftZero(field62.getF62_o1_1(),2))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o1_2()==null?"":field62.getF62_o1_2()), "GBK", 20))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o1_3()==null?"":field62.getF62_o1_3()), "GBK", 30))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o2_1()==null?"":field62.getF62_o2_1()), "GBK", 15))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o2_2()==null?"":field62.getF62_o2_2()), "GBK", 15))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o2_3()==null?"":field62.getF62_o2_3()), "GBK", 15))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o2_4()==null?"":field62.getF62_o2_4()), "GBK", 15))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o2_5()==null?"":field62.getF62_o2_5()), "GBK", 15))
		.append(StringUtil.addRightSpaceForBytes((field62.getF62_o3()!=null?field62.getF62_o3():""), "GBK", 6));
		
		// StringBuffer is used here only as a local builder and does not escape the method.
		return strBuf.toString();
	}
}
