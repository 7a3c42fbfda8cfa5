/*
 * Abstract base activity that scans QR codes from the camera or from a picked album image and
 * passes the decoded text to manageCode, which subclasses override. The camera opens through
 * CameraManager once the preview surface exists; initCamera maps the on-screen crop box into
 * camera coordinates and creates the CaptureActivityHandler that drives decoding. Album images are
 * decoded by ScanPayBizc on a worker thread, and the result is posted back through innerHandler,
 * which reaches handleDecode via innerHandlerDo. hasSurface links onResume, surfaceCreated and
 * surfaceDestroyed so the camera is opened from exactly one of the first two, and it is closed in
 * onPause and surfaceDestroyed. Beep and vibration feedback are prepared on resume and released on
 * destroy.
 */
package com.galsatix.cylario.activity.homepage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.Result;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.ScanResultActivity;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.activity.minicommunity.OpenCommunityErrorActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.module.ScanPayBizc;
import com.galsatix.cylario.widgets.BarcodeFormat;
import com.galsatix.cylario.zxing.camera.CameraManager;
import com.galsatix.cylario.zxing.decoding.CaptureActivityHandler;
import com.galsatix.cylario.zxing.decoding.InactivityTimer;

import common.InnerHandlerInterface;

import java.io.IOException;
import java.util.Vector;

import util.GeneralUtil;
import util.L;
import util.PermissionUtil;
import util.T;

public abstract class ScanActivity extends BaseCylaRioActivity implements SurfaceHolder.Callback, InnerHandlerInterface {
	private static String TAG = "ScanActivity";
	/**
	 * True from surfaceCreated until surfaceDestroyed; onResume reads it to choose between opening
	 * the camera at once and waiting for the surface callback.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on every resume: it is false unless the ringer is in normal mode.
	 */
	private boolean playBeep;
	private static final float BEEP_VOLUME = 0.2f;
	private boolean vibrate;
	private static final long VIBRATE_DURATION = 200L;

	private GeneralUtil.InnerHandler innerHandler = new GeneralUtil.InnerHandler(this);

	// 声明参数
	private int x = 0; // 取最左侧点所在的x轴坐标
	private int y = 0; // 取最靠上点所在的y轴坐标
	private int cropWidth = 0; // 截取的矩形的宽
	private int cropHeight = 0; // 截取的矩形的高

	protected CaptureActivityHandler mCapturehandler;
	protected RelativeLayout mContainer = null;
	private RelativeLayout mCropLayout = null;
	/**
	 * True means the torch is off; light() toggles it, and photo() sets it back to off.
	 */
	boolean mFlag = true;
	/**
	 * Request code whose OK result is passed to handleSelectPark.
	 */
	final int mSelectParkMsg = 100;
	private ImageView mQrLineView;

	/**
	 * Request code for the gallery pick started in photo(); its OK result is decoded in
	 * onActivityResult.
	 */
	private final int REQUEST_CODE_SCAN_ALBUM = 999;
	protected TextView mScanNtro;
	protected Button btnInput;
	protected Button btnTorch;
	protected Button btnAlbum;
	private ImageView imgviewQRCode;
	private String mPhotoPath;
	protected Button mSkipToNextPage;
	protected boolean isOpenCommunityFlag = false;//从开通停车服务返回结果界面的扫码标记
	protected boolean isRegisterFlag = false;//从物业管理扫码标记
	protected View viewBlank;

	protected ScanPayBizc scanPayBizc;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	@Override
	public String getTitleName() {
		return getString(R.string.title_scan);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * 处理过程中涉及的UI控件的声明及初始化场所
	 */
	@Override
	protected void initView(Bundle savedInstanceState) {
		mContext = (GlobalApplication) getApplicationContext();
		// initScanView runs after the layout is set because it looks up views inside that layout.
		setCustomView(R.layout.activity_scan);
		setCustomTitle(R.string.title_scan);
		mScanNtro = (TextView) findViewById(R.id.scan_intro);
		initScanView();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		initScanData();
	}


	protected void initScanView() {
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		L.i(TAG, "CameraManager is start");

		// Starting with no surface makes onResume install the surface callback and wait for
		// surfaceCreated before it opens the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		mContainer = (RelativeLayout) findContentViewById(R.id.capture_containter);
		mCropLayout = (RelativeLayout) findContentViewById(R.id.capture_crop_layout);
		mSkipToNextPage = (Button) findViewById(R.id.skip_to_next_page);
		mQrLineView = (ImageView) findContentViewById(R.id.capture_scan_line);
		//手电筒
		btnTorch = (Button) findContentViewById(R.id.btn_torch);
		//相册
		btnAlbum = (Button) findContentViewById(R.id.btn_album);
		imgviewQRCode = (ImageView) findContentViewById(R.id.imgview_qr_code);

		// Both buttons report to this activity's onClick, which dispatches on the view id.
		btnTorch.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
		//开启扫描动效
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 2.0f);
		// A repeat count of -1 is Animation.INFINITE: the line grows vertically from 0 to 2 times
		// its height every 1200 ms and restarts without end, while the X scale stays 1.
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.RESTART);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(1200);
		mQrLineView.startAnimation(animation);
	}

	protected void initScanData() {
		// 初始化 zxing相关类
		scanPayBizc = new ScanPayBizc();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_torch:
			//开启闪光灯
			light();
			break;
		case R.id.btn_album:
			//开启相册
			photo();
			break;
		default:
			break;
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick returns here, so handleSelectPark and the album decode only
		// ever see successful results.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case mSelectParkMsg:
			handleSelectPark(data);
			break;

		case REQUEST_CODE_SCAN_ALBUM:
			// Queries the DATA column to turn the picked content URI into a file path for the
			// decoder.
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor;
			try {
				cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			} catch (Exception e) {
				// 无法读取相册时提示权限
				showMissingPermissionDialog();
				e.printStackTrace();
				return;
			}
			if (cursor != null) {
				int column_index = cursor.getColumnIndex(proj[0]);
				// The path is null when the cursor has no row or lacks the DATA column.
				mPhotoPath = cursor.moveToFirst() && column_index >= 0 ? cursor.getString(column_index) : null;
				cursor.close();
			} else {
				// With no cursor, the raw path of the URI is used instead.
				mPhotoPath = data.getData().getPath();
			}
			showDefaultLoadingDialog();
			if (cursor != null) {
				cursor.close();
			}
			// Decoding runs off the UI thread; any exception leaves the result null, which is then
			// handled as an unreadable image.
			new Thread(new Runnable() {

				@Override
				public void run() {
					Result decoded = null;
					try {
						decoded = scanPayBizc.scanningImage(mPhotoPath);
					} catch (Exception e) {
						e.printStackTrace();
					}
					final Result result = decoded;
					// Posts back through innerHandler so the dialog and the navigation run on the
					// handler's thread instead of the worker.
					innerHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							if (result == null) {
								// 图片格式异常
								L.i(this.getClass(), "图片格式异常" + "==============");
								Intent intent = new Intent();
								intent.setClass(ScanActivity.this, OpenCommunityErrorActivity.class);
								// isOpenCommunityFlag is checked before isRegisterFlag, so it
								// decides the extra key when both are set; the error screen gets
								// exactly one of the three keys.
								if (isOpenCommunityFlag) {
									intent.putExtra("SCAN_OPEN_COMMUNITY_ERROR_PROMPT", "未能识别二维码图片");
								} else if (isRegisterFlag) {
									intent.putExtra("SCAN_REGISTER_OPEN_COMMUNITY_ERROR_PROMPT", "未能识别二维码图片");
								} else {
									intent.putExtra("SCAN_ERROR_RESULT_PHOTO", "未能识别二维码图片");
								}

								startActivity(intent);
							} else {
								L.i(this.getClass(), "二维码返回内容" + "==============" + result.toString());
								// Success is not handled here; it is sent as a
								// decode_img_succeeded message, and innerHandlerDo passes it to
								// handleDecode, which reads msg.obj as a Result.
								Message m = innerHandler.obtainMessage();
								m.what = R.id.decode_img_succeeded;
								m.obj = result;
								innerHandler.sendMessage(m);
							}
						}
					});
				}
			}).start();
			break;
		default:
			break;
		}
	}

	/**
	 * 处理选择的停车场
	 * 
	 * @param intent 需要使用的场所信息
	 */
	protected void handleSelectPark(Intent intent) {

	}

	/**
	 * 显示没有相机权限时的提示对话框
	 */
	private void showMissingPermissionDialog() {
		// Reused for album read failures as well as camera failures, so both show the camera
		// permission dialog.
		PermissionUtil.showCameraPermissionDialog(this);
	}

	/**
	 * 开启相册
	 */
	void photo() {
		// Turns the torch off and resets the flag and the icon before leaving, so they agree when
		// the user comes back.
		mFlag = true;
		btnTorch.setBackgroundResource(R.mipmap.ic_lamp_close);
		CameraManager.get().offLight();

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_SCAN_ALBUM);
	}

	/**
	 * 管理扫描返回的数据
	 *
	 * @param resultString 二维码返回的数据
	 */
	protected void manageCode(String resultString) {
		// Default handling opens the generic result page with the raw text; subclasses override
		// this to route by content.
		Intent intent = new Intent(mContext, ScanResultActivity.class);
		intent.putExtra("SCAN_RESULT", resultString);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		L.i("cxd", "onResume()============ hasSurface = " + hasSurface);
		// 内容布局
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// Exactly one path opens the camera: here when the surface survived the pause, or in
		// surfaceCreated after the callback is installed.
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// 声音设置
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer mode turns off the beep; initBeepSound then creates no player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

		btnTorch.setBackgroundResource(R.mipmap.ic_lamp_close);

		//扫描类型等信息
		decodeFormats = null;
		characterSet = null;

	}

	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	@Override
	protected void onPause() {
		super.onPause();
		// Decoding is stopped before closeDriver releases the camera; nulling the handler lets
		// initCamera build a new one on the next resume.
		if (mCapturehandler != null) {
			mCapturehandler.quitSynchronously();
			mCapturehandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		// Drops any album-decode posts or messages still queued, so they don't run against a
		// destroyed activity.
		innerHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果。
	 * 
	 * @param message
	 */
	public void handleDecode(Message message) {
		// Feedback happens before the text is checked, so a failed decode still beeps and
		// vibrates.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = "";
		// Any other message id leaves resultString empty and is treated as a failed scan.
		switch (message.what) {
		case R.id.decode_img_succeeded:
			Result result = (Result) message.obj;
			resultString = result.getText();
			break;

		case R.id.decode_succeeded:
			resultString = (String) message.obj;
			break;
		}
		if (TextUtils.isEmpty(resultString)) {
			// 扫描失败
			T.showShort(mContext, "扫描失败！");
			// Asks the capture handler to restart the preview so the user can scan again.
			mCapturehandler.sendEmptyMessage(R.id.restart_preview);
			L.e("tag", "扫描失败---发送消息---ScanActivity");
		} else {
			L.e("tag", "扫描处理---ScanActivity---manageCode");
			manageCode(resultString);
		}
	}

	/**
	 * Takes the text straight from the Result; unlike the Message variant it doesn't touch the
	 * inactivity timer, the beep or the vibration.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		String resultString = rawResult.getText();
		if (TextUtils.isEmpty(resultString)) {
			// 扫描失败
			T.showShort(mContext, "扫描失败！");
			mCapturehandler.sendEmptyMessage(R.id.restart_preview);
			return;
		}
		manageCode(resultString);
	}

	/**
	 * 初始化相机，获取相机宽高。
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// 初始化获取相机
		try {
			// Camera failures are split below: an IOException returns silently, while any
			// RuntimeException is taken as a missing camera permission.
			CameraManager.get().openDriver(surfaceHolder);
			Point point = CameraManager.get().getCameraResolution();
			int width = point.x;
			int height = point.y;

			// 对截取参数进行计算
			int x = mCropLayout.getLeft() * height / mContainer.getWidth();
			int y = mCropLayout.getTop() * width / mContainer.getHeight();

			int cropWidth = mCropLayout.getWidth() * height / mContainer.getWidth();
			int cropHeight = mCropLayout.getHeight() * width / mContainer.getHeight();
			// 设置区域范围
			setX(x);
			setY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);

		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			L.d("cxd", "相机没有权限---");
			showMissingPermissionDialog();
			return;
		}
		// The handler is created once and reused until onPause or surfaceDestroyed sets it back to
		// null.
		if (mCapturehandler == null) {
			mCapturehandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Same teardown as onPause; any exception is only printed, so destroying the surface
			// never fails.
			hasSurface = false;

			if (mCapturehandler != null) {
				mCapturehandler.quitSynchronously();
				mCapturehandler = null;
			}
			CameraManager.get().closeDriver();
			L.i(TAG, "CameraManager is destroy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null while the camera is not open.
	 */
	public Handler getHandler() {
		return mCapturehandler;
	}

	/**
	 * 声音播放管理
	 */
	private void initBeepSound() {
		// The player is created and prepared once, then reused; if loading the beep fails with
		// IOException, mediaPlayer is reset to null and scans stay silent.
		if (playBeep && mediaPlayer == null) {
			// The volume on STREAM_SYSTEM is not adjustable, and users found it
			// too loud,
			// so we now play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 防连续播放太密集
	 */
	private static boolean playingNew;

	/**
	 * playingNew is static, so it is shared by every instance of the class: a beep requested while
	 * one is still playing is skipped until beepListener clears the flag. Vibration is not
	 * throttled.
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null && !playingNew) {
			mediaPlayer.start();
			playingNew = true;
			L.e("tag", "mediaPlayer.start();" + playingNew);
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private int playCount = 0;
	private int count = 0;
	/**
	 * 提示音播放完毕后允许再次播放
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			playingNew = false;
			L.e("tag", "mediaPlayer.seekTo(0);//播放监听完;" + playingNew);
		}
	};

	/**
	 * 开关闪光灯
	 */
	protected void light() {
		// Turns the torch on when it is off and off when it is on, keeping the icon in step with
		// the flag.
		if (mFlag) {
			mFlag = false;
			btnTorch.setBackgroundResource(R.mipmap.ic_lamp_open);
			CameraManager.get().openLight();
		} else {
			mFlag = true;
			btnTorch.setBackgroundResource(R.mipmap.ic_lamp_close);
			CameraManager.get().offLight();
		}
	}

	@Override
	public void innerHandlerDo(Message msg) {
		L.e("tag", "扫描处理------ScanActivity---innerHandlerDo");
		handleDecode(msg);
	}

	public ImageView getViewfinderView() {
		return mQrLineView;
	}

	private static final int CODE_FOR_WRITE_PERMISSION = 1;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.d("cxd", "onRequestPermissionsResult requestCode = " + requestCode);
		// 申请相机权限返回后图片识别码为3
		if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA) {
			// An empty result array, as from a cancelled request, counts as a denial and closes
			// the scanner. Other request codes do nothing here.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.d("cxd", "已经申请相机权限");
			} else {
				Log.d("cxd", "未申请相机权限");
				finish();
			}
			return;
		}
	}

}
