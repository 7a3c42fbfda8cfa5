/*
 * Reuses the ScanActivity camera scanner but returns each decoded code to the calling screen
 * instead of handling it. manageCode first checks the network. When offline it opens the error
 * screen with a message and keeps this scanner open. Otherwise it turns off the torch, returns the
 * code under "ScoreScanCode" with RESULT_OK and finishes. On an error message the preview is
 * restarted before the base class shows the error, so scanning can go on.
 */
package com.galsatix.cylario.activity.carlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.homepage.ScanActivity;
import com.galsatix.cylario.activity.minicommunity.OpenCommunityErrorActivity;
import com.galsatix.cylario.zxing.camera.CameraManager;

import util.NetUtil;

/**
 * 扫一扫界面
 */
public class ParkingScanPayActivity extends ScanActivity {
	@Override
	protected void initScanView() {
		super.initScanView();
		mScanNtro.setText("请对准要进行扫描的二维码");
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Base data setup runs before initScanData, which is called here and is not left to the
		// parent.
		super.initData(savedInstanceState);
		// 初始化扫描界面
		super.initScanData();
	}

	/**
	 * 条形吗和二维码的统一处理
	 * 
	 * @param result
	 */
	@Override
	public void manageCode(String result) {
		//如果网络异常
		if (!NetUtil.isNetWorkConnected(ParkingScanPayActivity.this)) {
			// No result is set on this path, so the caller gets nothing until a scan succeeds
			// while the network is up.
			Intent intent = new Intent();
			intent.setClass(this, OpenCommunityErrorActivity.class);
			intent.putExtra("SCAN_ERROR_RESULT_PHOTO",
					"网络异常，请检查网络设置");
			startActivity(intent);
			return;
		}
		// The torch icon and the light are both switched off before finishing, so the light is not
		// left on after the scanner closes.
		btnTorch.setBackgroundResource(R.mipmap.ic_lamp_close);
		CameraManager.get().offLight();// 关闭扫描灯
		Intent intent = new Intent();
		// The caller reads the raw scanned text from this extra in its onActivityResult.
		intent.putExtra("ScoreScanCode", result);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void handleErrorMsg(ServiceResponseData msgObj) {
		// 连续扫描，不发送此消息扫描一次之后就不再扫描
		if (mCapturehandler != null) {
			mCapturehandler.sendEmptyMessage(R.id.restart_preview);
		}
		// 错误信息展示
		super.handleErrorMsg(msgObj);
	}

	@Override
	protected void handleSelectPark(Intent intent) {
		
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void finallyDo(ServiceResponseData msgObj) {

	}

	@Override
	public void handleMsg(ServiceResponseData msgObj) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	
		
	}
}
