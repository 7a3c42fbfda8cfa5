/*
 * Holds a package price and month count as strings, with no parsing, and names
 * MontlyCardPackageProvider as its list view for every viewType.
 */
package com.galsatix.jslifemodule.entity;

import common.IItemBean;

public class PackageInfo implements IItemBean{
    private String packageMoney;
	private String monthlyNumber;


	public String getMonthlyNumber() {
		return monthlyNumber;
	}

	public void setMonthlyNumber(String monthlyNumber) {
		this.monthlyNumber = monthlyNumber;
	}

	public String getPackageMoney() {
		return packageMoney;
	}

	public void setPackageMoney(String packageMoney) {
		this.packageMoney = packageMoney;
	}

	@Override
	public String getViewProviderClass(int viewType) {
		return "MontlyCardPackageProvider";
	}
}
