/*
 * Shows a launch screen for a short delay, then opens the home screen when a stored user id and
 * token are both present, or the login screen otherwise. When no main screen instance is alive, it
 * shows a cached start-page ad from the local store if one exists, which stretches the delay from
 * 200 to 2000 milliseconds, and asks the presenter to fetch a fresh one. The fetched result
 * replaces the cached record, and its image is downloaded on a pool thread, so it shows on a later
 * launch. Tapping the ad opens a web page and cancels the timed jump; coming back from that page
 * does the jump instead. A push payload from the start intent or a later onNewIntent is passed on
 * to the home screen.
 */
package com.galsatix.cylario.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.WebViewBaseActivity;
import com.galsatix.cylario.activity.userinfo.LoginMainActivity;
import com.galsatix.cylario.application.GlobalApplication;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.mvp.advertising.AdvertisingPresenter;
import com.galsatix.cylario.mvp.advertising.AdvertisingResponse;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;

import config.UserConfig;

import httpClient.JsHttpException;
import httpClient.ResponseBase;

import presenter.BaseView;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.L;
import util.ScreenUtils;
import util.ShowTipUtil;
import util.StringUtils;
import util.SystemUtils;

/**
 * 功能：加载过度页通知页
 */
public class LoadingActivity extends Activity implements BaseView {

    /**
     * Static and rewritten by initAdvertisingData, so it must be set before the postDelayed in
     * onCreate; on the no-image path it keeps whatever value the class last held, 200 at class
     * load.
     */
    private static int LOADING_TIME = 200;
    public static final int STEP_INTO_WEB_RESULT = 200;
    public static final String PUSH_MSG = "PUSH_MSG";
    public static final String mainActivityName = "com.galsatix.cylario.activity.common.MainFragmentActivity";

    private Handler mHandler;         //Mian线程，用于发送消息
    protected GlobalApplication mContext;
    private ImageView loadingImg, loading_img_default;
    /**
     * Cleared once the ad is opened, so the pending timer then does nothing and only
     * onActivityResult or the skip button navigates.
     */
    private boolean isCanSkip = true;
    private ImageView advertise_past;
    private FrameLayout loading_img_bottom;
    private AdvertisingResponse.AdvertisingBean advertisingBean;
    private AdvertisingImgDao mImgDao;
    private String mPushMsg;
    private AdvertisingPresenter presenter;


    /**
     * Value of the "from" extra, handed unchanged to the home screen.
     */
    String param = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserConfig.saveIsTalking(this, false);

        mImgDao = new AdvertisingImgDao();
        presenter = new AdvertisingPresenter(this);

        SystemUtils.fullScreen(this);
        mHandler = new Handler();
        mContext = (GlobalApplication) getApplicationContext();

        boolean isMainActivityAlive = SystemUtils.isActivityAlive(LoadingActivity.this, mainActivityName);
        ShowTipUtil.sendLog(LoadingActivity.this, "isMainActivityAlive = " + isMainActivityAlive);

        try {
            //接收参数
            param = getIntent().getStringExtra("from");
            Log.d("httpx 11", "唤醒接收参数 param = $param" + param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the main screen already alive, the plain layout is used and no views are looked up,
        // so loadingImg, advertise_past and the others stay null and no listeners or ad loading
        // happen on this path.
        if (isMainActivityAlive) {
            setContentView(R.layout.activity_loading_no_image);
        } else {
            setContentView(R.layout.activity_loading);
            loadingImg = (ImageView) findViewById(R.id.loading_img);
            loading_img_default = (ImageView) findViewById(R.id.loading_img_default);
            loading_img_bottom = (FrameLayout) findViewById(R.id.loading_img_bottom);
            advertise_past = (ImageView) findViewById(R.id.advertise_past);

            initListener();

            initAdvertisingData();
        }

        // Runs after setContentView because it looks up a view in whichever layout was chosen; the
        // null check covers a layout without that view.
        setStatusBarHeight();
        Intent intent = getIntent();
        ShowTipUtil.sendLog(this, "加载页 LoadingActivity 初始化 intent != null? --> " + (intent != null));
        if (intent != null && StringUtils.isNotEmpty(intent.getStringExtra("payload"))) {
            mPushMsg = intent.getStringExtra("payload");
            ShowTipUtil.sendLog(this, "loading页 收到离线的个推消息为： " + mPushMsg);
        }
        ShowTipUtil.sendLog(this, "loading页 收到离线的个推消息为： " + mPushMsg);

        // Removing any queued loadingRunnable first keeps at most one pending jump.
        clearLoading();
        mHandler.postDelayed(loadingRunnable, LOADING_TIME);
    }


    private void initListener() {

        advertise_past.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timer before navigating stops it from calling skipActivity a
                // second time.
                clearLoading();
                skipActivity();
            }
        });

        loadingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoAdvertisePage(advertisingBean);

            }
        });
    }

    /**
     * 设置跳过是否展示
     * @param isOpen
     */
    private void setSkigVisiable(boolean isOpen) {
        if (isOpen) {
            advertise_past.setVisibility(View.VISIBLE);
        } else {
            advertise_past.setVisibility(View.GONE);
        }
    }

    private void intoAdvertisePage(AdvertisingResponse.AdvertisingBean advertisingBean) {
        if (advertisingBean == null){
            return;
        }
        // Blocks the timed jump so the user can stay on the ad page; the jump happens on return
        // through onActivityResult.
        isCanSkip = false;
        Intent intent = new Intent(LoadingActivity.this, WebViewBaseActivity.class);
        intent.putExtra("WEB_TITLE", advertisingBean.getAdvertisementName());
        intent.putExtra("WEB_URL", advertisingBean.getAdvertisementUrl());
        intent.putExtra("isAdd", true);
        startActivityForResult(intent,STEP_INTO_WEB_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the ad page, whatever its result code, moves on to home or login.
        if (requestCode == STEP_INTO_WEB_RESULT){
            skipActivity();
        }
    }

    public void setStatusBarHeight() {
        View view = (View) findViewById(R.id.titlebar_loading_top_view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // Sizes the spacer to the status bar height; the light-status-bar flag asks for dark
            // status icons on a light background.
            view.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
            /** android6.0以上设置状态栏字体颜色 */
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initAdvertisingData(){
        try {
            // Reads the record of type 1, the same type getAdvertiseResponse deletes and saves
            // when a fetch succeeds on an earlier launch.
            AdvertisingEvent advertisingEvent = mImgDao.getAdvertisingByType(1);
            if (advertisingEvent != null){
                setSkigVisiable(true);
                // Example: with a cached ad the jump waits 2000 ms and the skip button shows;
                // without one it waits 200 ms and the default image shows.
                LOADING_TIME = 2000;
                loading_img_default.setVisibility(View.GONE);
                loading_img_bottom.setVisibility(View.VISIBLE);
                loadingImg.setVisibility(View.VISIBLE);
                GlideTools.setImgByGlideScreen(LoadingActivity.this, advertisingEvent.getLocalPath(),R.mipmap.ic_loading_bg, loadingImg);
            }else {
                setSkigVisiable(false);
                LOADING_TIME = 200;
                loadingImg.setVisibility(View.GONE);
                loading_img_default.setVisibility(View.VISIBLE);
                loading_img_bottom.setVisibility(View.GONE);
            }

            L.d("cxd","getData = "+ JSON.toJSONString(advertisingEvent));
            //联网请求，更新广告图片
            presenter.queryAdvertisingData(mContext, this,"CYLARIO-START-PAGE");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 当 app 在手机进程中存在，点击推送消息时，进入loading 页
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShowTipUtil.sendLog(this, "加载页 LoadingActivity onNewIntent 中 intent == null? --> " + (intent != null));
        if (intent != null) {
            // Overwrites any earlier payload, even with null when the new intent lacks one; the
            // value only matters if skipActivity still runs afterwards.
            mPushMsg = intent.getStringExtra("payload");
            ShowTipUtil.sendLog(this, "loading页 onNewIntent 收到离线的个推消息为： " + mPushMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the ad has been opened; the ad page's return drives navigation
            // instead.
            if (isCanSkip) {
                skipActivity();
            }
        }
    };

    /**
     * 页面跳转
     */
    private void skipActivity() {
        L.d("http", "进入app userId: " + UserConfig.getUserId(LoadingActivity.this) + " ; userToken present: " + StringUtils.isNotEmpty(UserConfig.getUserToken(LoadingActivity.this)));
        // The user id and token must both be non-empty to go home; if either is missing, login
        // opens. Both paths call finish, so this screen leaves the back stack.
        if (StringUtils.isNotEmpty(UserConfig.getUserId(LoadingActivity.this))
                && StringUtils.isNotEmpty(UserConfig.getUserToken(LoadingActivity.this))) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra(PUSH_MSG, mPushMsg);
            intent.putExtra("from", param);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(this, LoginMainActivity.class));
            finish();
        }
    }

    private void clearLoading() {
        mHandler.removeCallbacks(loadingRunnable);
    }

    @Override
    protected void onDestroy() {
        clearLoading();
        super.onDestroy();
        ShowTipUtil.sendLog(this, ".activity.common.LoadingActivity ----------------  onDestroy ");
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void successAction(int serviceAction, ResponseBase base) {
        // Only action code 40 is handled and cast to AdvertisingResponse; other codes and any
        // failure leave the cached ad unchanged.
        if (serviceAction == 40) {
            getAdvertiseResponse((AdvertisingResponse) base);
        }
    }

    @Override
    public void failAction(int serviceAction, JsHttpException e) {
    }

    public String getTitleName() {
        return "欢迎页";
    }

    private void getAdvertiseResponse(final AdvertisingResponse response){
        // Needs a non-empty list with a non-null first entry; otherwise the cached record is
        // removed, so the next launch shows the default image.
        if (response != null && response.getObj() != null && !response.getObj().isEmpty() && response.getObj().get(0) != null ){
            // The old record is deleted here before the new one is saved on the pool thread, so
            // for a short time no ad is stored.
            mImgDao.deleteAll(1);
            // Keeping the first bean lets a tap on the image open the fetched ad's link, even
            // though the image shown came from the cache.
            advertisingBean = response.getObj().get(0);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread because the image download in saveImageByTargetSize
                    // and the save can take time.
                    AdvertisingEvent event = AdvertisingPresenter.TransTo(response, 1);
                    String picPath = event.getPicPath();
                    // With no picture path nothing is downloaded and the event is saved without a
                    // local path.
                    if (StringUtils.isNotEmpty(picPath)){
                        L.d("cxd","picPath = "+event.getPicPath());
                        String localSrl = GlideTools.saveImageByTargetSize(LoadingActivity.this, event.getPicPath());
                        L.d("cxd","localSrl = "+localSrl);
                        event.setLocalPath(localSrl);
                    }
                    mImgDao.save(event);
                }
            });
        }else {
            mImgDao.deleteAll(1);
        }
    }
}
