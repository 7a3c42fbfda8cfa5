package com.galsatix.cylario.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;

import com.galsatix.cylario.R;
import com.galsatix.cylario.entity.AppInfo;
import com.galsatix.cylario.listener.OnShareListener;
import com.galsatix.jslifemodule.entity.ShareInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import util.L;
import util.StringUtils;
import util.T;

public class ShareBizc implements OnShareListener {
    private String APP_ID;
    /**
     * -1 means no scene is chosen, and shareCoupon returns without sending while it holds that
     * value. onShare sets it only on the WeChat path.
     */
    private int shareScene = -1;



    /**
     * Package names kept when getShareAppList is called with type 1; filter2 is the list for type
     * 2.
     */
    private String[] filter1 = new String[]{"com.android.mms","com.android.contacts","com.tencent.mm", "com.tencent.mobileqq"};
    private String[] filter2 = new String[]{"com.tencent.mm", "com.tencent.mobileqq"};

    private List<ResolveInfo> getShareApps(Activity ctx) {
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        // Matches activities that declare ACTION_SEND with the default category for any text MIME
        // type, which is how Android offers share targets.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/*");
        PackageManager pManager = ctx.getPackageManager();
        mApps = pManager.queryIntentActivities(intent,0);
        return mApps;
    }
    /**
     * Unfiltered variant: it builds one AppInfo per resolved activity, in PackageManager's order.
     * An app with several share activities therefore appears several times.
     */
    public List<AppInfo> getShareAppList(Activity ctx) {
        List<AppInfo> mAppInfoList = new ArrayList<>();
        PackageManager pManager = ctx.getPackageManager();

        List<ResolveInfo> mApps = getShareApps(ctx);
        if (mApps == null) {
            return null;
        }

        AppInfo _appInfo = null;
        for (ResolveInfo ri : mApps) {
            _appInfo = new AppInfo();
            _appInfo.setAppPkgName(ri.activityInfo.packageName);
            L.d("XMPP",ri.activityInfo.packageName);
            _appInfo.setAppLauncherClassName(ri.activityInfo.name);
            L.d("XMPP",ri.activityInfo.name);
            _appInfo.setAppName(ri.loadLabel(pManager).toString());
            L.d("XMPP",ri.loadLabel(pManager).toString());
            _appInfo.setAppIcon(ri.loadIcon(pManager));
            mAppInfoList.add(_appInfo);
        }
        return mAppInfoList;
    }


    /**
     * Any type other than 1 or 2 leaves filter null, so every resolved activity is listed, subject
     * only to the rule for labels containing "信息".
     */
    public List<AppInfo> getShareAppList(Activity ctx, int type) {
        String[] filter = null;
        switch (type) {
            case 1:
                filter = filter1;
                break;
            case 2:
                filter = filter2;
                break;
            default:
                break;
        }

        List<AppInfo> mAppInfoList = new ArrayList<>();
        PackageManager pManager = ctx.getPackageManager();

        List<ResolveInfo> mApps = getShareApps(ctx);
        if (mApps == null) {
            return null;
        }
        AppInfo _appInfo = null;

        // _count is local to this call and counts activities whose label contains "信息". Only the
        // first such activity is added; later ones are counted but dropped.
        int _count = 0;
        for (ResolveInfo ri : mApps) {
            //过滤已有列表
            if (filter!=null) {
                for (int i = 0;i<filter.length;i++) {
                    if (StringUtils.isEquals(ri.activityInfo.packageName, filter[i])) {
                         _appInfo = new AppInfo();
                         _appInfo.setAppPkgName(ri.activityInfo.packageName);
                         L.d("XMPP",ri.activityInfo.packageName);
                         _appInfo.setAppLauncherClassName(ri.activityInfo.name);
                         L.d("XMPP",ri.activityInfo.name);
                         _appInfo.setAppName(ri.loadLabel(pManager).toString());
                         L.d("XMPP",ri.loadLabel(pManager).toString());
                         _appInfo.setAppIcon(ri.loadIcon(pManager));
                         if (!_appInfo.getAppName().contains("电脑") && !_appInfo.getAppName().contains("朋友圈") &&
                             !_appInfo.getAppName().contains("收藏")) {
                             if (_appInfo.getAppName().contains("信息")) {
                                 if (_count < 1) {
                                     mAppInfoList.add(_appInfo);
                                 }
                                 _count ++;
                             } else {
                                 mAppInfoList.add(_appInfo);
                             }
                         }
                         break;
                    }
                }
                continue;
            }

            _appInfo = new AppInfo();
            _appInfo.setAppPkgName(ri.activityInfo.packageName);
            L.d("XMPP",ri.activityInfo.packageName);
            _appInfo.setAppLauncherClassName(ri.activityInfo.name);
            L.d("XMPP",ri.activityInfo.name);
            _appInfo.setAppName(ri.loadLabel(pManager).toString());
            L.d("XMPP",ri.loadLabel(pManager).toString());
            _appInfo.setAppIcon(ri.loadIcon(pManager));
            if (_appInfo.getAppName().contains("信息")) {
                if (_count < 1) {
                    mAppInfoList.add(_appInfo);
                }
                _count ++;
            } else {
                mAppInfoList.add(_appInfo);
            }
        }
        return mAppInfoList;
    }

    @Override
    public void onShare(Activity ctx, AppInfo appInfo, ShareInfo shareInfo) {
        // Routing uses the package name. The scene choice inside the WeChat branch uses the label,
        // since WeChat exposes several share activities under one package.
        if ("com.tencent.mm".equals(appInfo.getAppPkgName())) {
            APP_ID = "YOUR_WECHAT_APP_ID";
            IWXAPI api;
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(ctx, APP_ID, true);
            // 将应用的appId注册到微信
            api.registerApp(APP_ID);
            shareScene = SendMessageToWX.Req.WXSceneSession;

            // A label containing "朋友圈" switches to WXSceneTimeline. A label containing "微信收藏" also
            // starts the explicit text intent, and the call still reaches shareCoupon afterwards
            // with the session scene.
            if (appInfo.getAppName() != null && appInfo.getAppName().contains("朋友圈")) {
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (appInfo.getAppName() != null && appInfo.getAppName().contains("微信收藏")) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setComponent(new ComponentName(appInfo.getAppPkgName(),appInfo.getAppLauncherClassName()));
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,shareInfo.getShareText());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            shareCoupon(ctx,shareInfo,api);
        } else if ("com.tencent.mobileqq".equals(appInfo.getAppPkgName())) {
            APP_ID = "YOUR_QQ_APP_ID";
            Tencent mTencent = Tencent.createInstance(APP_ID, ctx);
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareInfo.getShareTitle());

            //除去购买链接
            StringBuffer strBuf = new StringBuffer(shareInfo.getShareText());
            try {
                if (shareInfo.getShareText().contains("http") ||
                        shareInfo.getShareText().contains("https")) {
                    strBuf.delete(strBuf.indexOf("【"), strBuf.indexOf("】")+1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            params.putString("summary", strBuf.toString());
            params.putString("targetUrl", shareInfo.getShareUrl());
            params.putString("imageUrl", "http://img.example/share_icon.png");
            params.putString("appName", "示例应用");

            BaseUiListener baseUiListener = new BaseUiListener();

            // The outcome of the QQ share is delivered to the BaseUiListener passed here.
            mTencent.shareToQQ(ctx, params, baseUiListener);
        } else {
            // Other apps get an explicit intent aimed at the chosen activity, carrying only the
            // share text and started in a new task.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setComponent(new ComponentName(appInfo.getAppPkgName(),appInfo.getAppLauncherClassName()));
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,shareInfo.getShareText());

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }


    ////////////////////////微信分享开始///////////////////////////////////////////////////////////
    private Bitmap bitMap;
    private Bitmap thumbBmp;

    protected void shareCoupon(Activity ctx, ShareInfo _info, final IWXAPI api) {

        // Before anything is built, the share stops with a toast if WeChat is missing or its
        // version does not support the API.
        if (!api.isWXAppInstalled() || !api.isWXAppSupportAPI()) {
            T.show(ctx,"无法分享，请检查是否安装微信或者微信版本是否支持",2000);
            return;
        }

        if (shareScene == -1) return;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = _info.getShareUrl();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;

        //除去购买链接
        StringBuffer strBuf = new StringBuffer(_info.getShareText());
        try {
            if (_info.getShareText().contains("http") ||
                    _info.getShareText().contains("https")) {
                strBuf.delete(strBuf.indexOf("【"), strBuf.indexOf("】")+1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        msg.title = _info.getShareTitle();
        msg.description = strBuf.toString();
        Bitmap _bmp = getShareConponImg(ctx);
        if (_bmp != null) {
            // thumbBmp is scaled to 80x80 from the first bitmap returned and is reused by this
            // instance on later shares.
            if (thumbBmp == null)
                thumbBmp = Bitmap.createScaledBitmap(_bmp, 80, 80, true);
            _bmp.recycle();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect; the encoded bytes become
            // the message thumbnail.
            thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction string.
        req.transaction = "wxpyq"+System.currentTimeMillis();
        req.message = msg;
        L.d("JTC","=====scene====="+shareScene);
        req.scene = shareScene;

        api.sendReq(req);
    }
    /**
     * Decodes the launcher icon once into bitMap and scales it to 99x99 pixels with a matrix. For
     * example, a 198x198 icon gets a scale of 0.5 on both axes. The scaled copy is cached in
     * newBitMap, so later calls return that same object without rescaling.
     */
    public Bitmap getShareConponImg(Activity ctx) {
        if(bitMap==null){
            bitMap = BitmapFactory.decodeResource(ctx.getApplication().getResources(),R.mipmap.ic_launcher);
        }
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();

        float scaleWidth = 99;
        float scaleHeight = 99;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        if (newBitMap == null) {
            newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width,
                    height, matrix, true);
        }
        return newBitMap;
    }
    /**
     * Scaled icon cached by getShareConponImg; nothing in this class resets it.
     */
    private Bitmap newBitMap;
    ////////////////////////微信分享结束////////////////////////////////////////////////////

    ///////////////////////QQ分享开始////////////////////////////////////////////////////////////
    private class BaseUiListener implements IUiListener {
        /**
         * onComplete passes the shareToQQ response to doComplete, which does nothing here. Errors
         * and cancellation likewise produce no action.
         */
        @Override
        public void onComplete(Object response) {
            doComplete(response);
        }
        protected void doComplete(Object values) {

        }
        @Override
        public void onError(UiError e) {

        }
        @Override
        public void onCancel() {

        }
    }
    ///////////////////////QQ分享结束////////////////////////////////////////////////////////////
}
