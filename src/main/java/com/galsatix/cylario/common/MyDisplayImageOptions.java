/*
 * Holds one shared set of Universal Image Loader display options, built on the first getInstance
 * call and reused by later calls, so image loads using it share the same placeholders, caching and
 * decoding settings.
 */
package com.galsatix.cylario.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsatix.cylario.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片信息设置
 */
public class MyDisplayImageOptions {

    private static DisplayImageOptions instance;

    public static DisplayImageOptions getInstance() {
        // setOption can also be called directly; it builds a fresh options object and replaces the
        // shared one for later callers.
        if (instance == null) {
            setOption();
        }
        return instance;
    }

    /**
     * 参数设置
     */
    public static void setOption() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, so a 1000x1000 image decodes
        // to about 2 MB rather than 4 MB, with no alpha channel.
        instance = new DisplayImageOptions.Builder()
                // 设置图片正在下载或者等待下载时显示的图片
                .showImageOnLoading(R.color.bg_photo_white_light)
                // 设置 URI 为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.mipmap.ic_photo_loading_default_new)
                // 设置图片解码失败时显示的图片
                .showImageOnFail(R.mipmap.ic_photo_loading_default_new)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .considerExifParams(true)
                // 设置图片以怎样的形式展示出来
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                // 图片解码配置
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片的解码配置
                .decodingOptions(new BitmapFactory.Options())
                // 开始下载延迟。单位毫秒
                .delayBeforeLoading(0)
                // 重置视图
                .resetViewBeforeLoading(true)
                .build();
    }
}
