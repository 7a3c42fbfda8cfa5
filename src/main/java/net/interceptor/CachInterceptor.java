package net.interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.NetUtil;

/**
 * Without a network, requests are answered from the cache; with one, replies are stored with a
 * max-age of 0, so they are only used once the network is gone.
 */
public class CachInterceptor implements Interceptor {

    /**
     * 无网络时缓存的有效期：4周
     */
    private static final int MAX_STALE = 60 * 60 * 24 * 28;

    private final Context context;

    public CachInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean connected = NetUtil.isNetWorkConnected(context);
        if (!connected) {
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }
        Response response = chain.proceed(request);
        if (connected) {
            return response.newBuilder()
                    .header("Cache-Control", "public, max-age=0")
                    .removeHeader("Pragma")
                    .build();
        }
        return response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + MAX_STALE)
                .removeHeader("Pragma")
                .build();
    }
}
