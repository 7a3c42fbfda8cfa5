/*
 * Shares a web page to WeChat through its SDK. wxWebPageShare builds a webpage message with an
 * optional title, description and thumbnail and sends it from a pool thread. buildTransaction
 * supplies a time-based request tag, and getShareScene maps a "0", "1" or "2" code to a share
 * target.
 */
package com.galsatix.cylario.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import threadPool.ThreadPoolManager;

import util.GlideTools;
import util.StringUtils;

/**
 * @describe 微信通用工具类
 **/
public class WxUtils {

    /**
     * 链接分享到微信（网页分享）（路径）
     * @param context 上下文
     * @param h5url H5路径
     * @param title 分享标题
     * @param description 描述
     * @param thumbnail 封面
     * @param scene 微信分享场景
     */
    public static void wxWebPageShare(Context context, String h5url, String title, String description, String thumbnail, String scene) {
        // Everything, including the thumbnail fetch, runs on the ThreadPoolManager pool, so this
        // method returns before the request is sent.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // 初始化微信api
                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

                // 初始化网页对象
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = h5url;

                // 用 WXWebpageObject 初始化media对象
                WXMediaMessage msg = new WXMediaMessage(webpage);

                // 非空判断 以防出现异常
                if (StringUtils.isNotEmpty(title)) {
                    msg.title = title;
                }

                if (StringUtils.isNotEmpty(description)) {
                    msg.description = description;
                }

                // thumbnail is handed to GlideTools to load; when it is empty the message carries
                // no thumbData.
                if (StringUtils.isNotEmpty(thumbnail)) {
                    Bitmap bmp = GlideTools.getBitmapImage(context, thumbnail);
                    msg.thumbData = GlideTools.Bitmap2Bytes(bmp);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The tag is "webpage" followed by the current time in milliseconds, so two shares
                // in different milliseconds get different tags.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = getShareScene(scene);

                api.sendReq(req);
            }
        });
    }


    public static String buildTransaction(final String type) {
        // With an empty type the tag is just the time in milliseconds.
        return (StringUtils.isEmpty(type)) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static int getShareScene(String scene) {
        int shareScene = 0;
        // A switch on a String throws NullPointerException when scene is null, and any code other
        // than "0", "1" or "2" returns 0.
        switch (scene) {
            case "0":
                // 分享到聊天界面
                shareScene = SendMessageToWX.Req.WXSceneSession;
                break;
            case "1":
                // 分享到朋友圈
                shareScene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "2":
                // 分享到收藏
                shareScene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }
        return shareScene;
    }
}
