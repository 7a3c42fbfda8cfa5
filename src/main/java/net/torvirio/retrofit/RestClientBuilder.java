/*
 * Collects the settings for one RestClient through chained calls. Headers, params and path values
 * go straight into the maps RestCreator's getters return, which the constructor clears first.
 * Everything else is held in fields until build() passes it all to RestClient's constructor, where
 * the URL template is resolved. Path values must therefore be given before build().
 */
package net.torvirio.retrofit;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import java.io.File;
import java.util.Map;

import net.melsatia.IError;
import net.melsatia.IFailure;
import net.melsatia.IRequest;
import net.melsatia.ISuccess;
import net.pelrolix.avloading.AVLoader;
import net.pelrolix.avloading.AVLoaderStyle;
import net.torvirio.RestCreator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RestClientBuilder {
    private String mBaseUrl;
    private String mUrl;
    /**
     * Static, and taken from the same getters the constructor clears, so the values put here are
     * the ones RestClient reads.
     */
    private static final Map<String, Object> mParams = RestCreator.getParams();
    private static final Map<String, Object> mPathParams = RestCreator.getPathParams();
    private static final Map<String, Object> mHeadParams = RestCreator.getHeadParams();
    private File mFile = null;
    private RequestBody mBody;
    private IRequest mRequest;
    private ISuccess mSuccess;
    private IFailure mFailure;
    private IError mError;
    private String mDownloadDir = null;
    private String mExtension = null;
    private String mName = null;
    private Context mContext = null;
    private AVLoaderStyle mLoaderStyle = null;

    /**
     * 忽略对话框，直接加载布局
     */
    private AppCompatDialog dialog=null;



    /**
     * Clearing here makes each builder start from empty maps, so values left by an earlier builder
     * or client are dropped.
     */
    public RestClientBuilder() {
        RestCreator.getParams().clear();
        RestCreator.getHeadParams().clear();
        RestCreator.getPathParams().clear();
    }

    public final RestClientBuilder loader(Context context, AVLoaderStyle loaderStyle) {
        this.mContext = context;
        this.mLoaderStyle = loaderStyle;
        return this;
    }

    /**
     * Leaves mLoaderStyle as it was. If both are set, the dialog still wins in RestClient.
     */
    public final RestClientBuilder loader(Context context, AppCompatDialog dialog) {
        this.mContext = context;
        this.dialog = dialog;
        return this;
    }

    /**
     * Uses AVLoader's default style.
     */
    public final RestClientBuilder loader(Context context) {
        this.mContext = context;
        this.mLoaderStyle = AVLoader.DEFAULT_LOADER;
        return this;
    }

    public final RestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public final RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public final RestClientBuilder heads(String k, Object value) {
        mHeadParams.put(k, value);
        return this;
    }

    public final RestClientBuilder heads(Map<String, Object> map) {
        mHeadParams.putAll(map);
        return this;
    }

    public final RestClientBuilder params(String k, Object value) {
        mParams.put(k, value);
        return this;
    }

    public final RestClientBuilder params(Map<String, Object> map) {
        mParams.putAll(map);
        return this;
    }
    public final RestClientBuilder path(String k, Object value) {
        mPathParams.put(k, value);
        return this;
    }

    public final RestClientBuilder path(Map<String, Object> map) {
        mPathParams.putAll(map);
        return this;
    }

    public final RestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    /**
     * Only wraps the path; nothing here checks that the file exists.
     */
    public final RestClientBuilder file(String file) {
        this.mFile = new File(file);
        return this;
    }

    /**
     * Sets a JSON body. post() and put() then switch to their raw variants and refuse non-empty
     * params.
     */
    public final RestClientBuilder raw(String row) {
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), row);
        return this;
    }

    /**
     * Its onRequestStart runs at the start of RestClient.request().
     */
    public final RestClientBuilder onRequest(IRequest IRequest) {
        this.mRequest = IRequest;
        return this;
    }

    public final RestClientBuilder success(ISuccess success) {
        this.mSuccess = success;
        return this;
    }

    public final RestClientBuilder failure(IFailure failure) {
        this.mFailure = failure;
        return this;
    }

    public final RestClientBuilder error(IError error) {
        this.mError = error;
        return this;
    }

    public final RestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public final RestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    public final RestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    public final RestClientBuilder context(Context context) {
        this.mContext = context;
        return this;
    }

    /**
     * Passes the static maps themselves. RestClient merges them into its own fields and resolves
     * the URL from mPathParams at that moment.
     */
    public final RestClient build() {

        return new RestClient(mBaseUrl, mUrl, mHeadParams, mParams,mPathParams,
                mFile, mBody,
                mRequest, mSuccess, mFailure, mError,
                mDownloadDir,mExtension,mName,
                mContext, mLoaderStyle, dialog);
    }
}
