package com.galsatix.jspayfee.common;

import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;

import java.util.List;

/**
 * 优惠券返回接口
 *
 */
public interface CouponCallback {
	/**
	 *
	 * @param type 返回优惠类型
	 * @param payTypeInfoList 支付类型列表
	 */
	void callback(int type,List<PayTypeInfo> payTypeInfoList);
}
