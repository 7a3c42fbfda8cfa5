/*
 * Runs the vehicle photo verification flow for a page that implements ICarAuthCallback. It gets
 * temporary upload credentials from the server and uploads a compressed photo to Alibaba Cloud OSS
 * under the bucket and object key those credentials name. It then asks the server to recognize
 * that object and maps the returned result code onto view callbacks. ossImgData holds the
 * credentials and is shared by every step, and a failed upload clears it so the next upload asks
 * for new ones.
 */
package com.js.usercar.ui.auth_upload;

import android.app.Activity;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.js.usercar.bean.ActionCommCallBack;
import com.js.usercar.bean.BaseLogic;
import com.js.usercar.bean.OrcRecognitionRequest;
import com.js.usercar.bean.OrcRecognitionResponse;
import com.js.usercar.bean.StsTokenRequest;
import com.js.usercar.bean.StsTokenResponse;
import com.js.usercar.http.HttpProtocol;
import com.js.usercar.tools.ImageTools;

import config.UserConfig;

import httpClient.HttpCallBack;
import httpClient.JsHttpException;

import imgUpLoad.aliOss.OSSImgClient;
import imgUpLoad.aliOss.OSSImgData;
import imgUpLoad.aliOss.OssUpLoadRequest;

import org.json.JSONObject;

import util.NetUtil;

public class CarAuthLogic extends BaseLogic {
	/**
	 * Receives every loading, view-state and result notification, and is called without null
	 * checks.
	 */
	private ICarAuthCallback carAuthCallback;// 页面回调
	/**
	 * These are server result codes. orcRecognitionAction compares each one case-insensitively
	 * against getResultCode(), and each selects a different view reaction.
	 */
	public static final String recognition_3086 = "3086";// 车牌号核身未通过
	public static final String recognition_3090 = "3090";// 拍摄内容不符合要求
	public static final String recognition_3088 = "3088";// 识别类型验证未通过
	public static final String recognition_3095 = "3095";// 该车牌号已存在
	public static final String recognition_3087 = "3087";// 识别字段不完整
	public static final String recognition_3089 = "3089";// 拍摄得照片不完整或照片尺寸过小
	public static final String recognition_3091 = "3091";// 不在车辆所在城市网点范围
	public static final String recognition_3093 = "3093";// 日超次数

	/**
	 * The generic failure toast, used for local, token and upload failures and for unmatched
	 * non-success results.
	 */
	private final static String REG_FAIL_MSG = "亲，碰到点小问题，请稍候再试";

	/**
	 * Holds the bucket and object key from the last successful token request. It is null before
	 * that and again after a failed upload, and upLoadAuthImgAciton tests it to decide whether a
	 * token must be fetched first.
	 */
	private OSSImgData ossImgData; // 阿里oss相关

	public CarAuthLogic(Activity context, ICarAuthCallback carAuthCallback) {
		super(context);
		this.carAuthCallback = carAuthCallback;
		this.ossImgData = null;
	}

	/**
	 * 阿里oss token获取方法
	 */
	public void getStsTokenAction() {
		// A silent prefetch with no dialog and no callback, so it only fills ossImgData for a
		// later upload.
		getStsTokenAction(false, null);
	}

	/**
	 * Requests upload credentials for the current user. On success ossImgData is stored before
	 * actionSuc runs, so the callback can rely on it. A server-side failure is reported as a
	 * JsHttpException built from the response message, and a transport failure passes the
	 * exception through. reqCommCallBack may be null.
	 */
	public void getStsTokenAction(final boolean reqIsShowLoading,final ActionCommCallBack reqCommCallBack) {
		if(reqIsShowLoading){
			carAuthCallback.showDefaultLoadingDialog();
		}
		StsTokenRequest request = new StsTokenRequest();
		request.setUserId(UserConfig.getUserId(context));
		HttpProtocol.postConnection(context, request, new HttpCallBack() {

			@Override
			public void SuccessAction(JSONObject json) {
				// The dialog is dismissed only when this call showed it, so a silent prefetch
				// leaves the page's dialog state alone.
				if(reqIsShowLoading){
					carAuthCallback.dismissLoadingDialog();
				}
				final StsTokenResponse response = praseJson(
						json.toString(), StsTokenResponse.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccess()) {
							ossImgData = response.getObj();

							if (reqCommCallBack != null) {
								reqCommCallBack.actionSuc();
							}
						} else {
							if (reqCommCallBack != null) {
								reqCommCallBack.actionFail(new JsHttpException(
										response.getMessage()));
							}
						}
					}
				});
			}

			@Override
			public void failAction(final JsHttpException exception) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(reqIsShowLoading){
							carAuthCallback.dismissLoadingDialog();
						}
						if(reqCommCallBack != null){
							reqCommCallBack.actionFail(exception);
						}
					}
				});
			}
		});
	}

	/**
	 * 上传车辆图片提交识别
	 * 
	 * @param imgLocalPath
	 * @param carNo
	 * @param recognitionType
	 */
	public void upLoadAuthImgAciton(final String imgLocalPath, final String carNo, final String recognitionType) {
		// 判断是否已经获取到数据
		if (this.ossImgData == null) {
			// With no credentials, they are fetched with a loading dialog and the upload continues
			// afterwards; on failure the page enters the retry state. Both callbacks are invoked
			// from inside getStsTokenAction's UI-thread runnable.
			getStsTokenAction(true, new ActionCommCallBack() {
				
				@Override
				public void actionSuc() {
					carAuthCallback.changeUpLoadView();
					aliPostUpLoadImgAction(imgLocalPath, carNo, recognitionType);
				}
				
				@Override
				public void actionFail(JsHttpException exception) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							carAuthCallback.dismissLoadingDialog();
							carAuthCallback.changeLoadImgAgainView();
							carAuthCallback.showToast(REG_FAIL_MSG);
						}
					});
				}
			});
		} else {
			// The credentials are already held, from a prefetch or an earlier successful upload,
			// so the token request is skipped and the same object key is used again.
			carAuthCallback.changeUpLoadView();
			aliPostUpLoadImgAction(imgLocalPath,carNo,recognitionType);
		}
	}

	/**
	 * 上传车辆图片到阿里oss
	 * 
	 * @param imgLocalPath
	 * @param carNo
	 * @param recognitionType
	 */
	private void aliPostUpLoadImgAction(final String imgLocalPath,final String carNo, final String recognitionType) {
		// Without a network connection, this stops before any thread starts and shows the retry
		// view.
		if (!NetUtil.isNetWorkConnected(context)) {
			carAuthCallback.dismissLoadingDialog();
			carAuthCallback.changeLoadImgAgainView();
			carAuthCallback.showToast(REG_FAIL_MSG);
			return;
		}
		carAuthCallback.showDefaultLoadingDialog();

		// Compression and the start of the upload run on a new thread, so postImgAction posts its
		// view changes through runOnUiThread.
		new Thread() {
			public void run() {
				String compressedImgPath = ImageTools.getCompressedImgPath(
						imgLocalPath, context);
				postImgAction(compressedImgPath,carNo,recognitionType);
			}
		}.start();
	}
	
	
	/**
	 * Uploads imagePath to the bucket and object key in ossImgData, which must be non-null here.
	 * The recognition request later refers to the photo by that same object key.
	 */
	private void postImgAction(String imagePath, final String carNo, final String recognitionType) {
		OssUpLoadRequest request = new OssUpLoadRequest();
		request.setOssBucket(ossImgData.getBucket());
		request.setOssObjectKey(ossImgData.getObjectKey());
		request.setUploadFilePath(imagePath);

		// 上传进度回调
		OSSProgressCallback<PutObjectRequest> progressCallback = new OSSProgressCallback<PutObjectRequest>() {
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
			}
		};
		// 上传结果回调
		OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request,	PutObjectResult result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//图片上传成功,上传服务器post请求
						orcRecognitionAction(recognitionType,carNo);
					}
				});
			}

			@Override
			public void onFailure(PutObjectRequest request,
					ClientException clientExcepion, ServiceException serviceException) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clearing the credentials makes the next upLoadAuthImgAciton request a
						// new token instead of reusing these.
						ossImgData = null;
						carAuthCallback.dismissLoadingDialog();
						carAuthCallback.changeLoadImgAgainView();
						carAuthCallback.showToast(REG_FAIL_MSG);
					}
				});
			}
		};

		// An exception thrown while creating the client or starting the upload gets the same view
		// handling as an upload failure, but ossImgData is kept.
		try {
			new OSSImgClient(context, ossImgData).upLoadImgAction(request, progressCallback, completedCallback);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					carAuthCallback.dismissLoadingDialog();
					carAuthCallback.changeLoadImgAgainView();
					carAuthCallback.showToast(REG_FAIL_MSG);
				}
			});
		}
	}

	/**
	 * 图片识别
	 */
	private void orcRecognitionAction(final String type, final String carNo) {
		carAuthCallback.showDefaultLoadingDialog();
		OrcRecognitionRequest request = new OrcRecognitionRequest();
		request.setOssId(ossImgData.getObjectKey());
		request.setType(type);
		request.setUserId(UserConfig.getUserId(context));
		request.setVehicleNo(carNo);
		HttpProtocol.postConnection(context, request, new HttpCallBack() {

			@Override
			public void SuccessAction(JSONObject json) {
				final OrcRecognitionResponse response = praseJson(
													json.toString(), OrcRecognitionResponse.class);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The specific codes are tested before isSuccess, so a response carrying
						// one of them takes its own branch whatever its success flag. For example,
						// 3091 resets the view and shows the server's message rather than the
						// generic text.
						if(				response.getResultCode().equalsIgnoreCase(recognition_3087)
								|| 	   response.getResultCode().equalsIgnoreCase(recognition_3088)
								|| 	   response.getResultCode().equalsIgnoreCase(recognition_3089)
								|| 	   response.getResultCode().equalsIgnoreCase(recognition_3090)
								||     response.getResultCode().equalsIgnoreCase(recognition_3095)){
							//重新上传
							carAuthCallback.changeResetView();
							// The recognition data is given this request's vehicle number before
							// the page receives it.
							response.getObj().setVehicleNo(carNo);
							carAuthCallback.authFailAction(response.getObj());
						}
						else if(response.getResultCode().equalsIgnoreCase(recognition_3093)){
							//日超
							carAuthCallback.showMaxCountDialog();
						}
						else if(response.getResultCode().equalsIgnoreCase(recognition_3086)){
							//显示无人核身确认框
							carAuthCallback.showHuManVerifyDialog();
						}
						else if(response.getResultCode().equalsIgnoreCase(recognition_3091)){
							//不在车辆所在城市网点范围
							carAuthCallback.changeResetView();
							carAuthCallback.showToast(response.getMessage());
						}
						else if(response.isSuccess()){
							//识别成功
							carAuthCallback.authSucAction();
						} else {
							//重新上传
							carAuthCallback.changeResetView();
							// Any other non-success code falls back to the generic message.
							carAuthCallback.showToast(REG_FAIL_MSG);
						}
					}
				});
				carAuthCallback.dismissLoadingDialog();
			}

			@Override
			public void failAction(final JsHttpException exception) {
				// Transport failures reset the view and show the exception's own message.
				carAuthCallback.dismissLoadingDialog();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						carAuthCallback.changeResetView();
						carAuthCallback.showToast(exception.getMessage());
					}
				});
			}
		});
	}
}
