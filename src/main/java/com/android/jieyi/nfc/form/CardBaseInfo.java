package com.android.jieyi.nfc.form;

/**
 * PBOC卡基本信息
 */
public class CardBaseInfo {

	private String cardNo;//卡号(5A)

	private String balance;//电子现金余额(9F79)，单位分，12位数字

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
