/*
 * Collects the settings for one RxRestClient through chained calls, with no callbacks because
 * results arrive through the returned Observable. Headers, params and path values go into the maps
 * from RestCreator's getters, which the constructor clears first. Everything else is held in
 * fields until build() hands it all to RxRestClient, whose constructor resolves the URL template.
 * Path values must therefore be set before build().
 */
package net.torvirio.rx;

import android.app.Dialog;
import android.content.Context;

import java.io.File;
import java.util.Map;

import net.pelrolix.avloading.AVLoader;
import net.pelrolix.avloading.AVLoaderStyle;
import net.torvirio.RestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxRestClientBuilder {
    private String mBaseUrl;
    private String mUrl;
    /**
     * Static, and taken from the same getters the constructor clears, so the values put here are
     * the ones RxRestClient reads.
     */
    private static final Map<String, Object> mParams = RestCreator.getParams();
    private static final Map<String, Object> mPathParams = RestCreator.getPathParams();
    private static final Map<String, Object> mHeadParams = RestCreator.getHeadParams();
    private File mFile = null;
    private RequestBody mBody;
    private String mDownloadDir = null;
    private String mExtension = null;
    private String mName = null;
    private Context mContext = null;
    private AVLoaderStyle mLoaderStyle = null;

    /**
     * 忽略对话框，直接加载布局
     */
    private Dialog dialog = null;


    /**
     * Each builder starts from empty maps, so values left by an earlier builder are dropped.
     */
    public RxRestClientBuilder() {
        RestCreator.getParams().clear();
        RestCreator.getHeadParams().clear();
        RestCreator.getPathParams().clear();
    }

    public final RxRestClientBuilder loader(Context context, AVLoaderStyle loaderStyle) {
        this.mContext = context;
        this.mLoaderStyle = loaderStyle;
        return this;
    }

    public final RxRestClientBuilder loader(Context context, Dialog dialog) {
        this.mContext = context;
        this.dialog = dialog;
        return this;
    }

    /**
     * @param context
     * @param dialog
     * @param condition condition赋值
     * @return
     */
    public final RxRestClientBuilder loader(Context context, Dialog dialog, boolean condition) {
        // When condition is false, any earlier context and dialog are left unchanged.
        if (condition) {
            // When condition is true this behaves exactly like loader(context, dialog).
            this.mContext = context;
            this.dialog = dialog;
        }
        return this;
    }

    /**
     * Uses AVLoader's default style. A dialog set earlier still wins in RxRestClient.
     */
    public final RxRestClientBuilder loader(Context context) {
        this.mContext = context;
        this.mLoaderStyle = AVLoader.DEFAULT_LOADER;
        return this;
    }

    public final RxRestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public final RxRestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RxRestClientBuilder heads(String k, Object value) {
        mHeadParams.put(k, value);
        return this;
    }

    public final RxRestClientBuilder heads(Map<String, Object> map) {
        mHeadParams.putAll(map);
        return this;
    }

    public final RxRestClientBuilder params(String k, Object value) {
        mParams.put(k, value);
        return this;
    }

    public final RxRestClientBuilder params(Map<String, Object> map) {
        mParams.putAll(map);
        return this;
    }

    public final RxRestClientBuilder path(String k, Object value) {
        mPathParams.put(k, value);
        return this;
    }

    public final RxRestClientBuilder path(Map<String, Object> map) {
        mPathParams.putAll(map);
        return this;
    }

    public final RxRestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    /**
     * Only wraps the path; nothing here checks that the file exists.
     */
    public final RxRestClientBuilder file(String file) {
        this.mFile = new File(file);
        return this;
    }

    /**
     * Sets a JSON body. post() and put() then use their raw variants and reject non-empty params.
     */
    public final RxRestClientBuilder raw(String row) {
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), row);
        return this;
    }


    public final RxRestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public final RxRestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    public final RxRestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    public final RxRestClientBuilder context(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Passes the static maps themselves. The URL is resolved from mPathParams when RxRestClient is
     * constructed.
     */
    public final RxRestClient build() {

        return new RxRestClient(mBaseUrl, mUrl, mHeadParams, mParams, mPathParams,
                mFile, mBody,
                mDownloadDir, mExtension, mName,
                mContext, mLoaderStyle, dialog);
    }
}
