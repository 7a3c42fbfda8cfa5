/*
 * Settings screen that sends row taps to sub-screens, to a web page for account cancellation, and
 * to an update check, and shows the app's version state in a prompt and dot beside the update row.
 * initData registers with EventBus and reads whether a newer version is known and the shared
 * download status to set the prompt. It then builds an UpdateApkLogic whose callback rewrites that
 * prompt as progress arrives. The register in initData and the unregister in onDestroy are a pair
 * and must stay together.
 */
package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.activity.common.BaseWebActivity;
import com.galsatix.cylario.activity.common.UpdateApkLogic;
import com.galsatix.cylario.event.UpdateDownLoadStatusEvent;
import com.galsatix.cylario.mvp.login.UserLoginPresenter;
import com.galsatix.cylario.utils.DownloadFileUtils;
import com.galsatix.jslifemodule.module.BusinessManage;

import common.InnerHandlerInterface;

import config.AppConfig;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.ResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;
import presenter.BaseView;

import util.FileUtils;
import util.GeneralUtil;
import util.L;
import util.NetUtil;
import util.T;

/**
 * 设置界面
 */
public class SettingActivity extends BaseCylaRioScrollViewActivity implements
        InnerHandlerInterface,BaseView {

	private static final int DELETE_VERSION_DOWLOAD_FLAG = 10;
	RelativeLayout rl_msg_setting, rl_account_and_safe,rl_check_new_version;
	Button btn_cancel_account;
    private ImageView iv_point_version;
	private TextView tv_version_prompt;
	int mLocalVersionNo;
	private BusinessManage mBusinessManage;
	private RelativeLayout mRlAboutUs;
	private UpdateApkLogic updateApkLogic;
	/**
	 * Set once in initData. updateProgress changes the prompt only while this is true, so progress
	 * reports that arrive when no newer version was found leave the prompt alone.
	 */
	private boolean isHaveNewVersion = false;
    private UserLoginPresenter mLoginPresenter;
	/**
	 * Receives the messages that onEventMainThread builds and sends for each download status
	 * event.
	 */
	GeneralUtil.InnerHandler innerHandler = new GeneralUtil.InnerHandler(this);

	@Override
	public String getTitleName() {
		return getString(R.string.title_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mLoginPresenter = new UserLoginPresenter(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setCustomView(R.layout.activity_setting);
		setCustomTitle(R.string.title_setting);

		rl_msg_setting = (RelativeLayout) findViewById(R.id.rl_msg_setting);
		rl_msg_setting.setOnClickListener(this);

		rl_account_and_safe = (RelativeLayout) findViewById(R.id.rl_account_and_safe);
		rl_account_and_safe.setOnClickListener(this);

		btn_cancel_account = (Button) findViewById(R.id.btn_cancel_account);
        btn_cancel_account.setOnClickListener(this);
		iv_point_version = (ImageView)findViewById(R.id.iv_point_version);
		tv_version_prompt = (TextView) findViewById(R.id.tv_version_prompt);
		rl_check_new_version= (RelativeLayout) findViewById(R.id.rl_check_new_version);
		rl_check_new_version.setOnClickListener(this);
		findViewById(R.id.rl_door_safe_setting).setOnClickListener(this);
		mRlAboutUs = (RelativeLayout) findContentViewById(R.id.rl_about_us);
		mRlAboutUs.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Paired with the unregister in onDestroy. Without it the bus would keep a reference to
		// the destroyed activity and keep delivering events to it.
		EventBus.getDefault().register(this);
		isHaveNewVersion = UpdateApkLogic.isHaveNewVersion(this);
		if(isHaveNewVersion){
            iv_point_version.setVisibility(View.VISIBLE);
            tv_version_prompt.setText("发现新版本");
			refreshDownLoadUi(true);

			// A network state of 0 replaces the new-version prompt with a network error and hides
			// the dot. The download-status checks below can still overwrite the text.
			if(NetUtil.getNetworkState(mContext) == 0){
				iv_point_version.setVisibility(View.INVISIBLE);
				tv_version_prompt.setText("网络异常");
			}

			// Download status wins over the plain network check. A finished download shows the
			// install prompt, a failed one with no connection shows a network error, and a started
			// or running one shows the current percentage.
			if(DownloadFileUtils.getInstance().getDownLoadStatus() == DownloadFileUtils.STATUS_FINISHED){
				tv_version_prompt.setText("下载完成,点击安装");
			}else if(DownloadFileUtils.getInstance().getDownLoadStatus() == DownloadFileUtils.STATUS_FAILED && !NetUtil.isNetWorkConnected(mContext)){
				tv_version_prompt.setText("网络异常");
			}else if(DownloadFileUtils.getInstance().getDownLoadStatus() == DownloadFileUtils.STATUS_STARTED || DownloadFileUtils.getInstance().getDownLoadStatus() == DownloadFileUtils.STATUS_DOWNLOADING){
				tv_version_prompt.setText(DownloadFileUtils.getInstance().getDownLoadPercent() + "%");
			}

		}else{
            iv_point_version.setVisibility(View.INVISIBLE);
            tv_version_prompt.setText(R.string.tv_is_newest_version);
		}

		mBusinessManage = new BusinessManage();

		mLocalVersionNo = config.AppConfig.getInstance().getVersionNo();
		updateApkLogic = new UpdateApkLogic(this, new UpdateApkLogic.UpdateApkLogicCallBack() {
			@Override
			public void showToast(String msg) {

			}

			@Override
			public void showDefaultLoadingDialog() {
                SettingActivity.this.showDefaultLoadingDialog();
			}

			@Override
			public void dismissLoadingDialog() {
				SettingActivity.this.dismissLoadingDialog();
			}

			@Override
			public void updateProgress(int progress, String text) {
				// For example, progress 42 with text "42" shows "42%". Progress 100 shows the
				// install prompt whatever the text is.
				if(isHaveNewVersion){
					if(progress == 100){
						tv_version_prompt.setText("下载完成,点击安装");
					}else{
						tv_version_prompt.setText(text + "%");
					}
					refreshDownLoadUi(false);
				}
			}

			// Runs when the check finds nothing newer. It resets the dot and prompt to the same
			// up-to-date state as the no-new-version branch of initData, then toasts.
			@Override
			public void noUpdateAction() {
                iv_point_version.setVisibility(View.INVISIBLE);
                tv_version_prompt.setText(R.string.tv_is_newest_version);
				T.showShort(mContext, "恭喜你，已经是最新版本！");
			}
		});
	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_account_and_safe:
			startActivity(new Intent(mContext, AccountAndSafeActivity.class));
			break;
		// Account cancellation runs in BaseWebActivity on the unregister URL. The three boolean
		// extras are passed as set here, and that activity decides what they mean.
		case R.id.btn_cancel_account:
			Intent intent = new Intent();
			intent.putExtra("showLoading", false);
			intent.putExtra("setUserInfo", true);
			intent.putExtra("setAreaInfo", false);
			intent.putExtra("url", HttpUrl.WEB_UNREGISTER_USER);
			intent.setClass(this, BaseWebActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_check_new_version://检查升级
			// Results come back through the callback built in initData. updateApkLogic must
			// therefore exist before the row can be tapped.
			updateApkLogic.queryVersion(true);
			break;
		case R.id.rl_door_safe_setting://免密设置
			startActivity(new Intent(mContext, EnterExitGateSettingActivity.class));
			break;
		case R.id.rl_about_us:
			startActivity(new Intent(this,AboutJSActivity.class));
			break;
		case R.id.rl_msg_setting:
			startActivity(new Intent(mContext, MessageSettingActivity.class));
			break;
		}
	}

	/**
	 * 删除头像文件
	 */
	protected void deleteAvatarFile() {

		// Builds the path as avatar directory plus user id plus ".jpg", so directory "/pics/" and
		// id "42" give "/pics/42.jpg". It deletes the file only if it exists, and any exception is
		// printed rather than thrown.
		try {
			StringBuffer sb = new StringBuffer();
			String userName = mUserId + ".jpg";
			sb.append(AppConfig.getInstance().getPicUserAvatarPath()).append(
					userName);

			String avatarFileName = sb.toString();
			if (FileUtils.isFileExist(avatarFileName)) {
				FileUtils.deleteFile(avatarFileName); // 删除文件
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is given to the base class. mLoginPresenter is held in its own field
        // instead.
        return null;
    }

    @Override
    public void handleMsg(ServiceResponseData serviceData) {
	}

    //监听下载事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateDownLoadStatusEvent event) {
        L.d(getClass(), "onEventMainThread收到了消息：" + event.getEvent());
        // ThreadMode.MAIN makes this run on the main thread. Each download status event is
        // forwarded to innerHandler as a message with what set to 3.
        Message message = innerHandler.obtainMessage();
        if(event !=  null){
            message.what = 3;
        }
        innerHandler.sendMessage(message);
    }

    @Override
    public void innerHandlerDo(Message msg) {
	}

	@Override
	public void finallyDo(ServiceResponseData response) {
		super.finallyDo(response);
	}

	@Override
	public void handleErrorMsg(ServiceResponseData response) {
		super.handleErrorMsg(response);
		// Every service error ends with the same retry toast, shown after the base class has
		// handled it.
		T.showShort(mContext, "连接失败,稍后重试");
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

    /**
     * Both values of the flag leave the update row clickable.
     */
    private void refreshDownLoadUi(boolean isNotDownloading){
        if(isNotDownloading){
			rl_check_new_version.setClickable(true);
        }else{
			rl_check_new_version.setClickable(true);
        }
    }

	@Override
	public void successAction(int type, ResponseBase data) {

	}

	@Override
	public void failAction(int flag, JsHttpException e) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
