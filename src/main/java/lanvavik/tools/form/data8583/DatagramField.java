package lanvavik.tools.form.data8583;

/**
 * 数据报配置中的一个字段：对应的属性名、数据类型、编码格式、长度、缺省值和填充方式
 */
public class DatagramField {

	/**
	 * 数据类型。LLVAR/LLLVAR 为带1/2字节BCD长度的变长域；TAG 类为55域子域
	 */
	public enum Enum_type {
		A, AN, ANS, ANSOTHER, B, N, S, CHINESE, HHMMSS, MMDD, YYYYMMDD, YYYYMMDDHHMMSS,
		ALLVAR, ALLLVAR, ANLLVAR, ANLLLVAR, ANSLLVAR, ANSLLLVAR, ANSLLVAROTHER, ANSLLLVAROTHER,
		BLLVAR, BLLLVAR, NLLVAR, NLLLVAR, CHINESELLVAR, CHINESELLLVAR,
		BLLHALFTAG, ANSTAG, ANSTAGL
	}

	/**
	 * 编码格式
	 */
	public enum Enum_format {
		ASCII, ASCIIOTHER, BCD, BINARY, HEX
	}

	/**
	 * 填充方向：LEADING 在值的前面填充，TRAILING 在值的后面填充
	 */
	public enum Enum_pending_dir {
		LEADING, TRAILING
	}

	private String property;

	private Enum_type type;

	private Enum_format format;

	private String length;

	private String defaultvalue;

	private char pendingchar;

	private Enum_pending_dir pendingdir;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public Enum_type getType() {
		return type;
	}

	public void setType(Enum_type type) {
		this.type = type;
	}

	public Enum_format getFormat() {
		return format;
	}

	public void setFormat(Enum_format format) {
		this.format = format;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getDefaultvalue() {
		return defaultvalue;
	}

	public void setDefaultvalue(String defaultvalue) {
		this.defaultvalue = defaultvalue;
	}

	public char getPendingchar() {
		return pendingchar;
	}

	public void setPendingchar(char pendingchar) {
		this.pendingchar = pendingchar;
	}

	public Enum_pending_dir getPendingdir() {
		return pendingdir;
	}

	public void setPendingdir(Enum_pending_dir pendingdir) {
		this.pendingdir = pendingdir;
	}
}
