/*
 * Carries chip-card data elements as one String per tag. The tag code is spelled in the field name
 * and its meaning is in the trailing comment. Nothing here parses, validates or encodes a value:
 * each setter stores its argument as given and each getter returns it. Formats such as hex text,
 * lengths and padding are therefore up to the code that fills and reads the object. Any tag never
 * set stays null.
 */
package lanvavik.tools.form.data8583;

public class Field55 {
	private String tag_9F26;//应用密文（AC）
	private String tag_9F27;//密文信息数据
	private String tag_9F10;//发卡行应用数据
	private String tag_9F37;//不可预知数
	private String tag_9F36;//应用交易计数器（ATC）
	private String tag_95;//终端验证结果（TVR）
	/**
	 * Dates, amounts and counters below are Strings too, so no numeric or date conversion happens
	 * in this class.
	 */
	private String tag_9A;//交易日期
	private String tag_9C;//交易类型
	/**
	 * The amount's digits, padding and any decimal form are exactly what the caller supplied.
	 */
	private String tag_9F02;//授权金额（数值）
	private String tag_5F2A;//交易货币代码
	private String tag_82;//应用交互特征（AIP）
	private String tag_9F1A;//终端国家代码
	private String tag_9F03;//其它金额：
	private String tag_9F33;//终端性能
	private String  tag_9F34;//持卡人验证方法结果
	private String  tag_9F35;//终端类型
	private String  tag_9F1E;//接口设备（IFD）序列号
	private String  tag_84;//专用文件名称
	private String  tag_9F09;//终端应用版本号
	private String  tag_9F41;//传输计数器
	private String tag_91;//发卡行认证数据
	private String tag_71;//发卡行脚本1
	private String tag_72;//发卡行脚本2
	private String tag_DF31;//发卡行脚本结果
	/**
	 * These two fields, unlike the rest, carry no tag code in their names and share the same
	 * comment text.
	 */
	private String tag_DescribeSend;//DESCRIBE域（用于本码表规则说明）
	private String tag_DescribeRev;//DESCRIBE域（用于本码表规则说明）
	private String tag_9F79;//电子现金余额
	private String tag_8A;//授权应答码
	private String tag_5F34;//卡序列号
	
	
	/**
	 * The tag_9F79 accessors come first, out of field order. The accessors for the other fields
	 * follow their declaration order.
	 */
	public String getTag_9F79() {
		return tag_9F79;
	}
	public void setTag_9F79(String tag_9F79) {
		this.tag_9F79 = tag_9F79;
	}
	public String getTag_9F26() {
		return tag_9F26;
	}
	public void setTag_9F26(String tag_9F26) {
		this.tag_9F26 = tag_9F26;
	}
	public String getTag_9F27() {
		return tag_9F27;
	}
	public void setTag_9F27(String tag_9F27) {
		this.tag_9F27 = tag_9F27;
	}
	public String getTag_9F10() {
		return tag_9F10;
	}
	public void setTag_9F10(String tag_9F10) {
		this.tag_9F10 = tag_9F10;
	}
	public String getTag_9F37() {
		return tag_9F37;
	}
	public void setTag_9F37(String tag_9F37) {
		this.tag_9F37 = tag_9F37;
	}
	public String getTag_9F36() {
		return tag_9F36;
	}
	public void setTag_9F36(String tag_9F36) {
		this.tag_9F36 = tag_9F36;
	}
	public String getTag_95() {
		return tag_95;
	}
	public void setTag_95(String tag_95) {
		this.tag_95 = tag_95;
	}
	public String getTag_9A() {
		return tag_9A;
	}
	/**
	 * The parameter is spelled tag_9a with a lower-case a, so the bare assignment reaches the
	 * field. Renaming it to tag_9A without adding "this." would make the line assign the parameter
	 * to itself and leave the field null.
	 */
	public void setTag_9A(String tag_9a) {
		tag_9A = tag_9a;
	}
	public String getTag_9C() {
		return tag_9C;
	}
	/**
	 * Same as setTag_9A: the lower-case c in tag_9c is what lets the bare assignment reach the
	 * field.
	 */
	public void setTag_9C(String tag_9c) {
		tag_9C = tag_9c;
	}
	public String getTag_9F02() {
		return tag_9F02;
	}
	public void setTag_9F02(String tag_9F02) {
		this.tag_9F02 = tag_9F02;
	}
	public String getTag_5F2A() {
		return tag_5F2A;
	}
	public void setTag_5F2A(String tag_5F2A) {
		this.tag_5F2A = tag_5F2A;
	}
	public String getTag_82() {
		return tag_82;
	}
	public void setTag_82(String tag_82) {
		this.tag_82 = tag_82;
	}
	public String getTag_9F1A() {
		return tag_9F1A;
	}
	public void setTag_9F1A(String tag_9F1A) {
		this.tag_9F1A = tag_9F1A;
	}
	public String getTag_9F03() {
		return tag_9F03;
	}
	public void setTag_9F03(String tag_9F03) {
		this.tag_9F03 = tag_9F03;
	}
	public String getTag_9F33() {
		return tag_9F33;
	}
	public void setTag_9F33(String tag_9F33) {
		this.tag_9F33 = tag_9F33;
	}
	public String getTag_9F34() {
		return tag_9F34;
	}
	public void setTag_9F34(String tag_9F34) {
		this.tag_9F34 = tag_9F34;
	}
	public String getTag_9F35() {
		return tag_9F35;
	}
	public void setTag_9F35(String tag_9F35) {
		this.tag_9F35 = tag_9F35;
	}
	public String getTag_9F1E() {
		return tag_9F1E;
	}
	public void setTag_9F1E(String tag_9F1E) {
		this.tag_9F1E = tag_9F1E;
	}
	public String getTag_84() {
		return tag_84;
	}
	public void setTag_84(String tag_84) {
		this.tag_84 = tag_84;
	}
	public String getTag_9F09() {
		return tag_9F09;
	}
	public void setTag_9F09(String tag_9F09) {
		this.tag_9F09 = tag_9F09;
	}
	public String getTag_9F41() {
		return tag_9F41;
	}
	public void setTag_9F41(String tag_9F41) {
		this.tag_9F41 = tag_9F41;
	}
	public String getTag_91() {
		return tag_91;
	}
	public void setTag_91(String tag_91) {
		this.tag_91 = tag_91;
	}
	public String getTag_71() {
		return tag_71;
	}
	public void setTag_71(String tag_71) {
		this.tag_71 = tag_71;
	}
	public String getTag_72() {
		return tag_72;
	}
	public void setTag_72(String tag_72) {
		this.tag_72 = tag_72;
	}
	public String getTag_DF31() {
		return tag_DF31;
	}
	public void setTag_DF31(String tag_DF31) {
		this.tag_DF31 = tag_DF31;
	}
	public String getTag_DescribeSend() {
		return tag_DescribeSend;
	}
	public void setTag_DescribeSend(String tag_DescribeSend) {
		this.tag_DescribeSend = tag_DescribeSend;
	}
	public String getTag_DescribeRev() {
		return tag_DescribeRev;
	}
	public void setTag_DescribeRev(String tag_DescribeRev) {
		this.tag_DescribeRev = tag_DescribeRev;
	}
	public String getTag_8A() {
		return tag_8A;
	}
	public void setTag_8A(String tag_8A) {
		this.tag_8A = tag_8A;
	}
	public String getTag_5F34() {
		return tag_5F34;
	}
	public void setTag_5F34(String tag_5F34) {
		this.tag_5F34 = tag_5F34;
	}
	
}
