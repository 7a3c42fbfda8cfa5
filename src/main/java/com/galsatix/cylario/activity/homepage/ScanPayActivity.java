/*
 * Concrete scanner that routes decoded text to the right screen. With no network it shows an error
 * page; otherwise it turns the torch off and branches on the content. Text containing authorLogin
 * opens AuthCodeActivity and closes the scanner. Text containing goodsId is ignored. SHARE or
 * ADVERT text from an app host opens as a VIEW intent with the user name added as tel. Any other
 * text has its key query parameter split on commas: one part gives the generic result page, two
 * parts open the plate-payment page, and three or more start a server query whose first order
 * leads to a payment or status page.
 */
package com.galsatix.cylario.activity.homepage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.ScanResultActivity;
import com.galsatix.cylario.activity.minicommunity.OpenCommunityErrorActivity;
import com.galsatix.cylario.activity.userinfo.AuthCodeActivity;
import com.galsatix.cylario.parklife.CarNoPayActivity;
import com.galsatix.cylario.zxing.camera.CameraManager;
import com.galsatix.jslifemodule.entity.ParkInfo;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.http.logic.PayFeeLogic;
import com.galsatix.jspayfee.http.responseBean.ScanGenerateResponse;
import com.galsatix.jspayfee.ui.ConfirmPayFeeActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeNoNeedActivity;
import com.galsatix.jspayfee.ui.ParkingConfirmPayFeeOrderErrorActivity;
import com.galsatix.jspayfee.utils.PayUtils;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ui.web.HttpWebViewBaseActivity;

import util.L;
import util.NetUtil;
import util.PraseUrlUtils;
import util.StringUtils;

public class ScanPayActivity extends ScanActivity {

	private ParkInfo parkInfo;
	private List<PayOrderInfo> mPayOrderInfoList;
	/**
	 * Set on each scan by initManageCode, then read by queryScanOrder and passed to
	 * ConfirmPayFeeActivity.
	 */
	private String keyValue = null;

	@Override
	protected void initScanView() {
		super.initScanView();
		mScanNtro.setText(R.string.msg_scan_tip);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		super.initScanData();
		// Filled by queryScanOrder from the server response; dealPayOrderData reads only the first
		// entry.
		mPayOrderInfoList = new ArrayList<PayOrderInfo>();
	}

	/**
	 * 管理扫描返回的数据
	 *
	 * @param resultString 二维码返回的数据
	 */
	@Override
	public void manageCode(String resultString) {

		// The network check comes first, so offline scans never reach routing; this error screen
		// always uses the SCAN_ERROR_RESULT_PHOTO key.
		if (!NetUtil.isNetWorkConnected(this)) {
			Intent intent = new Intent();
			intent.setClass(this, OpenCommunityErrorActivity.class);
			intent.putExtra("SCAN_ERROR_RESULT_PHOTO", "网络异常，请检查网络设置");
			startActivity(intent);
			return;
		}

		btnTorch.setBackgroundResource(R.mipmap.ic_lamp_close);
		CameraManager.get().offLight();
		L.d("cxd", "resultString --> " + resultString);

		initManageCode(resultString);
	}

	/**
	 * 处理选择的停车场
	 *
	 * @param intent 需要使用的场所信息
	 */
	@Override
	protected void handleSelectPark(Intent intent) {
		try {
			// A missing extras bundle or a wrong type is caught and printed, which leaves parkInfo
			// unchanged.
			parkInfo = (ParkInfo) intent.getExtras().getSerializable("parkInfo");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void handleErrorMsg(ServiceResponseData obj) {
		L.d("cxd", "handleErrorMsg data = " + JSON.toJSONString(obj));
		// Restarts the preview before the base class handles the error, so the user can scan
		// again.
		if (mCapturehandler != null) {
			mCapturehandler.sendEmptyMessage(R.id.restart_preview);
		}
		super.handleErrorMsg(obj);
	}

	private void goScanResultActivity(String resultString) {
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("SCAN_RESULT", resultString);
		startActivity(intent);
	}

	private void initManageCode(String resultString) {
		//不知是什么的二维码时
		if (resultString == null) {
			goScanResultActivity(resultString);
			return;
		}
		//跳转授权登陆扫码页面
		if (resultString.contains("authorLogin")) {
			Intent authCodeIntent = new Intent();
			authCodeIntent.setClass(this, AuthCodeActivity.class);
			authCodeIntent.putExtra("params", resultString);
			startActivity(authCodeIntent);
			this.finish();
			return;
		}

		// 商品二维码不做处理
		if (resultString.contains("goodsId=")) {
		} else if (resultString.contains("SHARE") || resultString.contains("ADVERT")) {

			// 只有本应用自己的地址才附加手机号并打开，其他地址按未知二维码处理
			if (!HttpWebViewBaseActivity.isAppHost(resultString, null)) {
				goScanResultActivity(resultString);
				return;
			}
			// The user name is appended as a tel parameter, for example text ending in ?id=7
			// becomes ?id=7&tel=<userName>.
			String fmtResultStr = resultString + "&tel=" + mContext.getUser_2().getUserName();
			System.out.println("fmtResultStr:" + fmtResultStr);
			Intent intentCase = new Intent();
			intentCase.setAction("android.intent.action.VIEW");
			Uri contentUrl = Uri.parse(fmtResultStr);
			intentCase.setData(contentUrl);
			try {
				startActivity(intentCase);
			} catch (ActivityNotFoundException e) {
				goScanResultActivity(resultString);
			}
		} else {
			//车牌号缴费
			Map params;
			// Examples: key=A goes to the result page, key=A,B opens CarNoPayActivity with park
			// code B, and key=A,B,C queries the server. String.split drops trailing empty parts,
			// so key=A, counts as one part.
			params = PraseUrlUtils.getURLRequest(resultString);
			keyValue = (String) params.get("key");
			L.d("resultString", "keyValue --> " + keyValue);

			if (keyValue == null) {
				goScanResultActivity(resultString);
			} else {

				String[] keyValues = keyValue.split(",");
				if (keyValues == null || keyValues.length == 1) {
					goScanResultActivity(resultString);
				} else if (keyValues.length == 2) {
					//跳转到车牌缴费页面
					Intent carNoPayIntent = new Intent(this, CarNoPayActivity.class);
					carNoPayIntent.putExtra("Scan_Park_Code", keyValues[1]);
					startActivity(carNoPayIntent);
				} else {
					// The dialog can't be dismissed by the user; it stays until the query callback
					// closes it.
					showDefaultLoadingDialog();
					setLoadingDialogCancelable(false);
					queryScanOrder();
				}
			}
		}
	}

	private void queryScanOrder() {
		// Every outcome closes the loading dialog. A failed or empty response shows the result
		// page with a fixed message, while errorEnd only closes the dialog and leaves the user on
		// the scanner.
		PayFeeLogic.queryScanGenerate(this, keyValue, "", new QueryLogicCallBack<ScanGenerateResponse>() {
			@Override
			public void finishEnd(ScanGenerateResponse response) {
				dismissLoadingDialog();
				if (response.isSuccess()) {
					if (response.isDataEmpty()) {
						goScanResultActivity("暂无任何信息");
					} else {
						mPayOrderInfoList.clear();
						mPayOrderInfoList.addAll(response.getDataOrderList());
						dealPayOrderData();
					}
				} else {
					goScanResultActivity("暂无任何信息");
				}
			}

			@Override
			public void errorEnd(JsHttpException e) {
				dismissLoadingDialog();
			}
		});
	}

	private void dealPayOrderData() {
		// Only the first returned order is used; a retcode of "0" opens the payment confirmation
		// page in scan-pay style.
		PayOrderInfo mPayOrderInfo = mPayOrderInfoList.get(0);

		if (StringUtils.isEquals(mPayOrderInfo.getRetcode(), "0")) {
			Intent intent = new Intent(mContext, ConfirmPayFeeActivity.class);
			intent.putExtra("parkPayFeeOrder", mPayOrderInfo);
			intent.putExtra("PAY_STYLE", "PAY_STYLE_SCAN");
			intent.putExtra("KEY_VALUE", keyValue);
			startActivity(intent);
		} else {
			checkRetCode(mPayOrderInfo);
		}
	}

	/**
	 * 根据返回码跳转到无需缴费页面或订单异常页面
	 *
	 * @param po
	 */
	private void checkRetCode(PayOrderInfo po) {
		if (po == null) {
			return;
		}

		// Never taken from dealPayOrderData, which handles "0" itself; it keeps the method safe
		// for other callers.
		if ("0".equalsIgnoreCase(po.getRetcode())) {
			return;
		} else {
			Boolean isScanCodePay = false;
			// A case-insensitive match in PayUtils' no-need-pay list sends the user to the no-need
			// page, and any other code goes to the order-error page; both pages receive the order.
			for (int i = 0; i < PayUtils.noNeedPayFeeOrderRetCodeArray.length; i++) {
				String retCode = PayUtils.noNeedPayFeeOrderRetCodeArray[i];
				if (retCode.equalsIgnoreCase(po.getRetcode())) {
					isScanCodePay = true;
					break;
				}
			}
			Intent intent = new Intent();
			if (isScanCodePay) {
				intent.setClass(mContext, ParkingConfirmPayFeeNoNeedActivity.class);
				intent.putExtra("isScanCodePay", true);
			} else {
				intent.setClass(mContext, ParkingConfirmPayFeeOrderErrorActivity.class);
			}
			intent.putExtra("parkPayFeeOrder", po);
			startActivity(intent);
		}
	}

	@Override
	public void handleMsg(ServiceResponseData obj) {

	}

	@Override
	public void finallyDo(ServiceResponseData obj) {

	}

	@Override
	protected void initListener() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
}
