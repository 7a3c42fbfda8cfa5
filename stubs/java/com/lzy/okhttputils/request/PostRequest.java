// Stand-in for lzy's OkHttpUtils POST request (com.lzy.okhttputils.request.PostRequest, not served
// by the registry), run on the served OkHttp 3.12.
package com.lzy.okhttputils.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostRequest {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private MediaType mediaType;
    private Object tag;
    private String json;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The JSON text sent as the request body.
     */
    public PostRequest postJson(String json) {
        this.json = json;
        return this;
    }

    /**
     * Sends the request asynchronously; the callback is told the outcome on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        MediaType type = mediaType != null ? mediaType : MEDIA_TYPE_JSON;
        final Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(RequestBody.create(type, json == null ? "" : json))
                .build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    sendError(callback, call, response, new IllegalStateException("HTTP status " + response.code()));
                    return;
                }
                final T result;
                try {
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    sendError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, result, request, response);
                    }
                });
            }
        });
    }

    private static <T> void sendError(final AbsCallback<T> callback, final Call call, final Response response,
                                      final Exception e) {
        if (response != null) {
            response.close();
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
            }
        });
    }
}
