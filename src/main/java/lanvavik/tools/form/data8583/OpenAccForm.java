package lanvavik.tools.form.data8583;

/**
 * 开户/改密信息，编码进62域
 */
public class OpenAccForm {

	private String pinFlag;//是否有密码 Y/N
	private String accPwd;//账户密码
	private String holderSignFlag;//是否有持卡人信息 Y/N
	private String holderName;//持卡人姓名
	private String holderCodeType;//证件类型
	private String holderCodeId;//证件号

	public String getPinFlag() {
		return pinFlag;
	}

	public void setPinFlag(String pinFlag) {
		this.pinFlag = pinFlag;
	}

	public String getAccPwd() {
		return accPwd;
	}

	public void setAccPwd(String accPwd) {
		this.accPwd = accPwd;
	}

	public String getHolderSignFlag() {
		return holderSignFlag;
	}

	public void setHolderSignFlag(String holderSignFlag) {
		this.holderSignFlag = holderSignFlag;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getHolderCodeType() {
		return holderCodeType;
	}

	public void setHolderCodeType(String holderCodeType) {
		this.holderCodeType = holderCodeType;
	}

	public String getHolderCodeId() {
		return holderCodeId;
	}

	public void setHolderCodeId(String holderCodeId) {
		this.holderCodeId = holderCodeId;
	}
}
