/*
 * Shows the about screen: the app version, a QR code for the download link that is also saved to
 * the picture directory, a share action, and a hidden server switch. Tapping the QR code quickly
 * several times opens a dialog whose buttons overwrite the static endpoint fields in Constants and
 * remember the chosen label in mEnvironment. That label is written to AppConfig and shown only
 * once handleMsg receives a CUSTOM_XMPP_LOGIN message, after which the screen closes.
 */
package com.galsatix.cylario.activity.userinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.activity.opendoor.BletoothLogActivity;
import com.galsatix.cylario.widgets.SharePopupWindow;
import com.galsatix.jslifemodule.entity.ShareInfo;

import config.AppConfig;

import httpClient.Constants;

import presenter.BasePresenter;

import util.BitmapUtil;
import util.GeneralUtil;
import util.ScreenUtils;
import util.T;

/**
 * Description:关于捷生活界面
 */
public class AboutJSActivity extends BaseCylaRioScrollViewActivity {
    private SharePopupWindow sharePopupWindow;
    private ImageView imgViewQRCode;
    private TextView tvEnvironment, tvVersionNo;
    /**
     * Time of the previous QR tap in milliseconds; it starts at 0, so the first tap always counts
     * as the start of a new run.
     */
    private long mClickTime = 0;
    /**
     * Count of quick taps after the first one in the current run; it resets to 0 whenever the gap
     * between taps exceeds one second.
     */
    private int mClickNum = 0;

    /**
     * Label of the last server chosen in the dialog; handleMsg reads it to persist and display the
     * switch.
     */
    private String mEnvironment;

    @Override
    public String getTitleName() {
        return getString(R.string.title_about_cylario);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.title_about_cylario);
        setCustomView(R.layout.activity_about_js);
        setCustomTxtDoMore(R.string.string_share);
        imgViewQRCode = (ImageView) findContentViewById(R.id.imgview_qr_code);

        tvVersionNo = (TextView) findContentViewById(R.id.tv_version_no);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvVersionNo.setText(AppConfig.getInstance().getVersionName());
        String picDirectory = AppConfig.getInstance().getPicQRcodePath();
        String filePath = picDirectory + "download_url.png";
        // Sends the community-update broadcast every time this screen loads its data; receivers
        // match it only by the action string.
        Intent intent = new Intent("com.cylario.action.updateMyCommunity");
        intent.putExtra("updateFlag", "updateMyCommunityDetail");
        this.sendBroadcast(intent);
        //生成二维码
        Bitmap qrImage = GeneralUtil.createImage(Constants.APP_DOWNLOAD_URL,
                ScreenUtils.dip2px(mContext, 87 * 4),
                ScreenUtils.dip2px(mContext, 87 * 4));
        // The QR bitmap is 87 * 4 = 348 dp square, converted to pixels by ScreenUtils.dip2px; it
        // is shown on screen first, then written to picDirectory + "download_url.png".
        imgViewQRCode.setImageBitmap(qrImage);
        BitmapUtil.saveBitmap(picDirectory, filePath, qrImage);
        // 环境切换
        tvEnvironment = (TextView) findViewById(R.id.tv_environment);
        // Found with findViewById on the whole window, this label shows the stored environment
        // until a new switch succeeds.
        tvEnvironment.setText(AppConfig.getInstance().getAppEnvironment());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void titleBarDoMore(View v) {
        // Builds the share text from the introduction string plus the download URL, then opens
        // SharePopupWindow anchored on mContentView.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareText(getString(R.string.state_introduce_js) + "下载地址：" + Constants.APP_DOWNLOAD_URL);
        shareInfo.setShareTitle("分享捷生活APP");
        shareInfo.setShareUrl(Constants.APP_DOWNLOAD_URL);
        sharePopupWindow = new SharePopupWindow(AboutJSActivity.this, shareInfo, 1);
        sharePopupWindow.show(mContentView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_launcher:

                Intent intent = new Intent(this, BletoothLogActivity.class);
                startActivity(intent);

                break;
            case R.id.imgview_qr_code:
                // 连续快速点击二维码时弹出服务器切换对话框
                if (System.currentTimeMillis() - mClickTime > 1000) {
                    // Worked run: with taps 300 ms apart, mClickNum is 0, 1, 2, 3 and 4 on taps
                    // one to five, so the fifth tap is the first to open the dialog, and every
                    // later quick tap opens another one; a pause of more than 1000 ms restarts the
                    // count at 0. The gap is measured from the previous tap because mClickTime is
                    // updated after every tap.
                    mClickNum = 0;
                } else if (++mClickNum > 3) {
                    tvEnvironment.setVisibility(View.VISIBLE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("选择服务器：");
                    builder.setTitle("更改服务器地址");
                    // Each of the three buttons assigns the same set of static endpoint fields, so
                    // a new field must be set in all three handlers, or it keeps the previous
                    // environment's value.
                    builder.setNeutralButton("局域网测试环境", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.setSelectService("http://192.168.1.128");
                            Constants.OPENFIRE = "192.168.1.128";
                            Constants.SERVICE_NAME = "xmpp-test";//发送身份标识
                            Constants.PORT = "5222";
                            common.Constants.CLOUD_JID = "user1@xmpp-test/master";
                            Constants.VOIP_SERVER_ADDRESS = "203.0.113.12:7781";
                            Constants.BASE_HTTP_URL = "https://cms-test.example/app-service";
                            Constants.WEB_BASE_URL = "https://cms-test.example/testapp";
                            mEnvironment = "test";

                            // Only the static fields and mEnvironment change here; nothing is
                            // saved to AppConfig until handleMsg sees the login message.
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("展厅环境", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.setSelectService("https://203.0.113.10:18080");
                            Constants.OPENFIRE = "203.0.113.11";
                            Constants.SERVICE_NAME = "nissp-openfire";//发送身份标识
                            // 端口
                            Constants.PORT = "5222";
                            // 语音通话服务器地址
                            Constants.VOIP_SERVER_ADDRESS = "203.0.113.12:7781";
                            Constants.BASE_HTTP_URL = "https://showroom.example/app-service";
                            Constants.WEB_BASE_URL = "https://showroom.example/webapp";
                            common.Constants.CLOUD_JID = "jscsp_wy@nissp-openfire/master";
                            mEnvironment = "exhibition-room";

                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("生产环境", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Constants.setSelectService("https://www.prod.example");
                            Constants.OPENFIRE = "im.prod.example";
                            Constants.SERVICE_NAME = "openfire-cloud";//发送身份标识
                            Constants.PORT = "7608";
                            Constants.VOIP_SERVER_ADDRESS = "203.0.113.12:7781";
                            Constants.BASE_HTTP_URL = "https://app.prod.example/app-service";
                            Constants.WEB_BASE_URL = "https://app.prod.example/webapp";
                            common.Constants.CLOUD_JID = "formal_cloud_jcxt@openfire-cloud/jscsp_master";
                            mEnvironment = "public";
                            dialog.dismiss();
                        }
                    });

                    builder.create().show();
                }

                mClickTime = System.currentTimeMillis();
                break;
        }
    }

    @Override
    public void handleMsg(ServiceResponseData msgData) {
        switch (msgData.getServiceId()) {
            case "CUSTOM_XMPP_LOGIN":
                T.showShort(mContext, "切换成功 : " + mEnvironment);

                // The label is saved only at this point, so a dialog choice that is not followed
                // by this message is never stored in AppConfig.
                AppConfig.getInstance().setAppEnvironment(mEnvironment);
                tvEnvironment.setText(mEnvironment);
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Reads a string from the application's manifest meta-data by key and falls back to "" when
     * the package lookup throws NameNotFoundException.
     */
    private String getApplicationMetaValue(String name) {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
