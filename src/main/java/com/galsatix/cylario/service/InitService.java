/*
 * Runs on the IntentService worker thread for each start request. It sets up the shared Universal
 * Image Loader singleton and then logs whether a dynamic key is stored and whether BLE is
 * supported.
 */
package com.galsatix.cylario.service;

import android.app.IntentService;
import android.content.Intent;

import com.galsatix.cylario.utils.JSUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import util.L;
import util.PreferencesUtils;

public class InitService extends IntentService {

    public InitService() {
        super("InitService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        L.d(getClass(), "InitService onHandleIntent" + ", 开始初始化....");

        // 初始化Universal加载配置
        initImageLoader();
        L.d("TAG", " InitService 蓝牙动态秘钥 key set = " + (PreferencesUtils.getUserString(this, "DYNAMIC_KEY", null) != null) + " JSUtils.isSupportBle(this) = " + JSUtils.isSupportBle(this));
        JSUtils.isSupportBle(this);
    }

    /**
     * Memory cache is 2 * 1024 * 1024 = 2,097,152 bytes and the disc cache is 50 MiB, capped at
     * 100 files named by MD5. Three threads run at NORM_PRIORITY - 2 = 3. LIFO serves the newest
     * request first, and downloads time out after 5 s connecting and 30 s reading.
     */
    private void initImageLoader() {
        // 本地的图片缓存
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();

        // Later ImageLoader.getInstance() calls use the singleton configured here.
        ImageLoader.getInstance().init(config);
    }
}
