/*
 * Static helpers for the parking payment flow. They keep a per-user month-card flag in
 * preferences, build display text for coupons and server return codes, format amounts and
 * durations, narrow a payment-type list, and check whether WeChat is installed. The methods share
 * no state except that preference key, so each one can be called on its own.
 */
package com.galsatix.jspayfee.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galsatix.jslifemodule.entity.payfee.CouponInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.PreferencesUtils;
import util.StringUtils;

public class PayUtils {
	public final static String MONTH_CARD_PAY = "MONTH_CARD_PAY";

	/** 无需支付的各种类型 */
	public static String[] noNeedPayFeeOrderRetCodeArray = new String[] {
			"9", // 已缴费，限时内出场
			"10", // 进场xx分钟内免费
			"11", // 打折减免时间内
			"12", // 打折全免时间内
			"13", // 打折减免时间段内
	};

	public static final String MONTH_CARD_PAY_RESULT = "MONTH_CARD_PAY_RESULT";
	public static final String MONTH_CARD_PAY_CANCEL = "MONTH_CARD_PAY_CANCEL";

	/**
	 * Reads the flag that saveMonthCardPay stores under MONTH_CARD_PAY, and returns false when
	 * nothing has been saved yet.
	 */
	public static boolean isMonthCardPay(Context mContext) {
		return PreferencesUtils.getUserBoolean(mContext, PayUtils.MONTH_CARD_PAY, false);
	}

	public static void saveMonthCardPay(Context mContext, boolean isMonthCardPay) {
		PreferencesUtils.putUserBoolean(mContext, PayUtils.MONTH_CARD_PAY, isMonthCardPay);
	}

	/**以后新增模式的请留意：请修改getTitleStr()**/
	public static final String COUPON_MODE_0 = "0";
	public static final String COUPON_MODE_1 = "1";
	public static final String COUPON_MODE_2 = "2";

	/**
	 * Picks the title from the coupon's model, ignoring case. Mode 0 shows the amount with two
	 * decimals, mode 1 shows the raw amount as hours, and mode 2 gives the fully-free title. A
	 * null coupon or any other model gives the unknown title.
	 */
	public static String getTitleStr(final CouponInfo couponInfo) {
		if (couponInfo == null) {
			return "未知停车券";
		} else {
			if (COUPON_MODE_0.equalsIgnoreCase(couponInfo.getModel())) {//固定金额抵扣
				return PayUtils.amountTwoZero(couponInfo.getCouponsAmt()) + "元停车券";
			} else if (COUPON_MODE_1.equalsIgnoreCase(couponInfo.getModel())) {//抵消小时
				return couponInfo.getCouponsAmt() + "小时停车券";
			} else if (COUPON_MODE_2.equalsIgnoreCase(couponInfo.getModel())) {//全免车券
				return "全免停车券";
			} else {
				return "未知停车券";
			}
		}
	}

	/**
	 * 金额保留两位小数，如 5 -> 5.00
	 * 
	 * @param couponsAmt
	 * @return
	 */
	public static String amountTwoZero(String couponsAmt) {
		// Worked examples: "5" becomes "5.00", and "5.1" is padded to "5.10000" and cut two places
		// after the dot, giving "5.10". "5.126" gives "5.12", so extra digits are truncated, not
		// rounded. Null or empty input returns "0" with no decimals.
		String amountStr = "0";
		if (couponsAmt != null && !couponsAmt.isEmpty()) {
			if (couponsAmt.contains(".")) {
				String str = couponsAmt + "0000";
				amountStr = str.substring(0, str.indexOf(".") + 3);
			} else {
				amountStr = couponsAmt + ".00";
			}
		}
		return amountStr;
	}

	/**
	 * Keeps only the first entry whose type is JSJK, ZFB or WX, copied into a new PayTypeInfo that
	 * holds just the type. Once one type is appended to the buffer, every later supported entry
	 * fails the contains check, so the result has zero or one element. data must not be null.
	 */
	public static List<PayTypeInfo> fitterPayType(List<PayTypeInfo> data) {
		List<PayTypeInfo> targetData = new ArrayList<PayTypeInfo>();
		StringBuffer targetBuilder = new StringBuffer();
		for (int i = 0; i < data.size(); i++) {
			PayTypeInfo payTypeInfo = data.get(i);
			String payType = payTypeInfo.getPayType();
			if (StringUtils.isEquals("JSJK", payType) || StringUtils.isEquals("ZFB", payType)
					|| StringUtils.isEquals("WX", payType)) {//目前只支持三种
				if (!(targetBuilder.toString().contains("JSJK") || targetBuilder.toString().contains("ZFB") || targetBuilder
						.toString().contains("WX"))) {//只支持一种
					targetBuilder.append(payType);
					PayTypeInfo temp = new PayTypeInfo();
					temp.setPayType(payType);
					targetData.add(temp);
				}
			}
		}
		return targetData;
	}

	/**
	 * Asks the WeChat SDK first. If the SDK says WeChat is missing or unsupported, it falls back
	 * to scanning installed packages for the WeChat package name. So true can come from the scan
	 * even when the SDK reported the API as unsupported.
	 */
	public static boolean isWXAppInstalledAndSupported(Activity mContext) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
		boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		if (sIsWXAppInstalledAndSupported) {
			return true;
		} else {
			L.d("http", "getRunningAppProcess getPackageManager-->>");
			final PackageManager packageManager = mContext.getPackageManager();
			List<PackageInfo> infos;
			if ((infos = packageManager.getInstalledPackages(0)) != null) {
				for (int i = 0; i < infos.size(); i++) {
					PackageInfo packInfo = infos.get(i);
					if (packInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Maps a server return code to a message; 9999 and any unlisted code keep the default text.
	 * inFreeTime fills the message for code 9 and outFreeTime fills it for code 10.
	 */
	public static String getRetCodeDesc(final int retCode, final String inFreeTime, final String outFreeTime) {
		String msg = "服务出小差了，请到人工收费处缴费";
		switch (retCode) {
			case 2:
				msg = "此车辆未入场";
				break;
			case 5:
				msg = "月卡车无需缴费";
				break;
			case 9999:
				msg = "服务出小差了，请到人工收费处缴费";
				break;
			case 9:
				msg = "已缴费，请在" + inFreeTime + "分钟内出场";
				break;
			case 10:
				msg = "进场" + outFreeTime + "分钟内免费";
				break;
			case 11:
				msg = "打折减免时间内";
				break;
			case 12:
				msg = "打折全免时间内";
				break;
			case 13:
				msg = "打折减免时间段内";
				break;
			case 20:
				msg = "超时收费不能使用优惠券";
				break;
			case 21:
				msg = "储值卡车辆,无需缴费";
				break;
			case 30:
				msg = "不支持手机缴费";
				break;
			case 31:
				msg = "月卡、免费卡等车辆，无需缴费";
				break;
			case 3139:
				msg = "当前车辆已经缴费";
				break;
			case 3138:
				msg = "当前车辆正在缴费";
				break;
		}
		return msg;
	}

	// 把表示秒数的字符串转成“x天x小时x分”的格式
	public static String cvtMinuts2SpecFormat(String secondsStr) {
		// Blank input gives "0分". Any other input must parse as a number, otherwise Double.valueOf
		// throws NumberFormatException.
		if (StringUtils.isBlank(secondsStr)) {
			return "0分";
		} else {
			String res = "0分";
			Double seconds = Double.valueOf(secondsStr);
			Double minutes = seconds / 60;
			if (minutes != null) {
				// Worked example: "93784" seconds is about 1563.07 minutes. days = 1, hour =
				// (int)(26.05 - 24) = 2, and min = (int)(1563.07 - 120 - 1440) = 3, giving
				// "1天2小时3分". The int casts truncate, so leftover seconds are dropped.
				Integer days = (int) (minutes / (24 * 60));
				Integer hour = (int) (minutes / 60 - days.intValue() * 24);
				Integer min = (int) (minutes - hour.intValue() * 60 - days.intValue() * 24 * 60);
				// Leading zero units are left out, so anything under an hour shows minutes only.
				// The comma flag adds grouping separators to large values.
				if (days.intValue() > 0) {
					res = String.format("%1$,d天%2$,d小时%3$,d分", days, hour, min);
				} else if (hour.intValue() > 0) {
					res = String.format("%1$,d小时%2$,d分", hour, min);
				} else {
					res = String.format("%1$,d分", min);
				}
			}
			return res;
		}
	}
}
