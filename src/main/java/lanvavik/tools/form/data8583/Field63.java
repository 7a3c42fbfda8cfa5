/*
 * Holds field 63 data as plain String properties. They cover an original transaction, card
 * attributes, authorization settings, balance and amount figures, and buyer and cardholder
 * identity data. Unlike Field62, no method here formats or parses anything. Each setter stores its
 * argument unchanged, and any property never set reads as null.
 */
package lanvavik.tools.form.data8583;

public class Field63 {
	
	/**
	 * operatorId, txnType and oldCardNo describe the original transaction being referred to, not
	 * the current one.
	 */
	private String operatorId;//原交易操作员ID
	private String txnType;//原交易业务分类
	private String oldCardNo;//原交易卡号
	/**
	 * Card attributes run from here through facialDamageType. cardType, cardPhysicalType and
	 * cardCounter have no description and are kept exactly as set.
	 */
	private String cardType;
	private String cardPhysicalType;
	private String saleCardDate;//发卡日期
	private String accountExpireDate;//账户有效期
	private String cardCounter;
	private String chipDamageType;//芯片损坏类别
	private String facialDamageType;//外观损坏类别
	/**
	 * Authorization settings run from authSeq to qualityTimeFlag. delayDate holds a day count as a
	 * String, so nothing here checks that it is numeric.
	 */
	private String  authSeq;//授权交易流水号
	private String procStatusFlag;//交易标识
	private String delayDate;//授权延迟结算天数
	private String qualityTimeFlag;//授权有效期标识
	private String saleMode;//销售类型
	/**
	 * Amount figures run from here to refundAmt: five ec fields, four ea fields and refundAmt. All
	 * are Strings, so any arithmetic needs a conversion by the caller.
	 */
	private String ecBalance;//电子现金累计消费金额
	private String ecRefundBalance;
	private String ecFeeAmt;
	private String ecDeposit;
	private String ecRefundDeposit;
	private String eaBalance;
	private String eaRefundBalance;
	private String eaFeeAmt;
	private String eaMonthAmt;
	private String refundAmt;//退货金额
	/**
	 * Buyer and cardholder use parallel sets of four fields: sign flag, name, document type and
	 * document number. Keep both sets matched when adding a field to either.
	 */
	private String buyerSignFlag;// 买方证件表示
	private String buyerName;// 买方姓名
	private String buyerCodeType;// 买方证件类型
	private String buyerCodeId;// 买方证件号码
	private String holderSignFlag;// 持卡人证件表示
	private String holderName;// 持卡人姓名
	private String holderCodeType;// 持卡人证件类型
	private String holderCodeId;// 持卡人证件号码
	
	/**
	 * Accessors follow field order one to one and do no validation or conversion.
	 */
	public String getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public String getTxnType() {
		return txnType;
	}
	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}
	public String getOldCardNo() {
		return oldCardNo;
	}
	public void setOldCardNo(String oldCardNo) {
		this.oldCardNo = oldCardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCardPhysicalType() {
		return cardPhysicalType;
	}
	public void setCardPhysicalType(String cardPhysicalType) {
		this.cardPhysicalType = cardPhysicalType;
	}
	public String getSaleCardDate() {
		return saleCardDate;
	}
	public void setSaleCardDate(String saleCardDate) {
		this.saleCardDate = saleCardDate;
	}
	public String getAccountExpireDate() {
		return accountExpireDate;
	}
	public void setAccountExpireDate(String accountExpireDate) {
		this.accountExpireDate = accountExpireDate;
	}
	public String getCardCounter() {
		return cardCounter;
	}
	public void setCardCounter(String cardCounter) {
		this.cardCounter = cardCounter;
	}
	public String getChipDamageType() {
		return chipDamageType;
	}
	public void setChipDamageType(String chipDamageType) {
		this.chipDamageType = chipDamageType;
	}
	public String getFacialDamageType() {
		return facialDamageType;
	}
	public void setFacialDamageType(String facialDamageType) {
		this.facialDamageType = facialDamageType;
	}
	public String getAuthSeq() {
		return authSeq;
	}
	public void setAuthSeq(String authSeq) {
		this.authSeq = authSeq;
	}
	public String getProcStatusFlag() {
		return procStatusFlag;
	}
	public void setProcStatusFlag(String procStatusFlag) {
		this.procStatusFlag = procStatusFlag;
	}
	public String getDelayDate() {
		return delayDate;
	}
	public void setDelayDate(String delayDate) {
		this.delayDate = delayDate;
	}
	public String getQualityTimeFlag() {
		return qualityTimeFlag;
	}
	public void setQualityTimeFlag(String qualityTimeFlag) {
		this.qualityTimeFlag = qualityTimeFlag;
	}
	public String getSaleMode() {
		return saleMode;
	}
	public void setSaleMode(String saleMode) {
		this.saleMode = saleMode;
	}
	public String getEcBalance() {
		return ecBalance;
	}
	public void setEcBalance(String ecBalance) {
		this.ecBalance = ecBalance;
	}
	public String getEcRefundBalance() {
		return ecRefundBalance;
	}
	public void setEcRefundBalance(String ecRefundBalance) {
		this.ecRefundBalance = ecRefundBalance;
	}
	public String getEcFeeAmt() {
		return ecFeeAmt;
	}
	public void setEcFeeAmt(String ecFeeAmt) {
		this.ecFeeAmt = ecFeeAmt;
	}
	public String getEcDeposit() {
		return ecDeposit;
	}
	public void setEcDeposit(String ecDeposit) {
		this.ecDeposit = ecDeposit;
	}
	public String getEcRefundDeposit() {
		return ecRefundDeposit;
	}
	public void setEcRefundDeposit(String ecRefundDeposit) {
		this.ecRefundDeposit = ecRefundDeposit;
	}
	public String getEaBalance() {
		return eaBalance;
	}
	public void setEaBalance(String eaBalance) {
		this.eaBalance = eaBalance;
	}
	public String getEaRefundBalance() {
		return eaRefundBalance;
	}
	public void setEaRefundBalance(String eaRefundBalance) {
		this.eaRefundBalance = eaRefundBalance;
	}
	public String getEaFeeAmt() {
		return eaFeeAmt;
	}
	public void setEaFeeAmt(String eaFeeAmt) {
		this.eaFeeAmt = eaFeeAmt;
	}
	public String getEaMonthAmt() {
		return eaMonthAmt;
	}
	public void setEaMonthAmt(String eaMonthAmt) {
		this.eaMonthAmt = eaMonthAmt;
	}
	public String getRefundAmt() {
		return refundAmt;
	}
	public void setRefundAmt(String refundAmt) {
		this.refundAmt = refundAmt;
	}
	public String getBuyerSignFlag() {
		return buyerSignFlag;
	}
	public void setBuyerSignFlag(String buyerSignFlag) {
		this.buyerSignFlag = buyerSignFlag;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}
	public String getBuyerCodeType() {
		return buyerCodeType;
	}
	public void setBuyerCodeType(String buyerCodeType) {
		this.buyerCodeType = buyerCodeType;
	}
	public String getBuyerCodeId() {
		return buyerCodeId;
	}
	public void setBuyerCodeId(String buyerCodeId) {
		this.buyerCodeId = buyerCodeId;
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
