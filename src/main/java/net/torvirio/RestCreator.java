/*
 * Builds and caches Retrofit service proxies. getRestService and getRxRestService first require
 * RestNetWorkManager to be initialised and fill the global base URL from it when empty. They then
 * ask getRetrofit for a Retrofit keyed by base URL. On a miss, getRetrofit builds one around a
 * fresh OkHttpClient whose interceptors and cache come from RestNetWorkManager's required info.
 * Three static maps for query, path and header parameters are exposed to callers, and a lazily
 * built Gson carries default adapters for numbers and strings.
 */
package net.torvirio;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import net.RestNetWorkManager;
import net.converadapter.DoubleDefaultAdapter;
import net.converadapter.IntegerDefaultAdapter;
import net.converadapter.LongDefaultAdapter;
import net.converadapter.StringNullAdapter;
import net.synovel.MyScalarsConverterFactory;
import net.interceptor.CachInterceptor;
import net.interceptor.CommonRequestInterceptor;
import net.interceptor.HttpLogger;
import net.torvirio.retrofit.RestService;
import net.torvirio.rx.RxRestService;
import net.torvirio.rx.calladapter.MyRxJava2CallAdapterFactory;
import net.util.ApiDns;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RestCreator {

    /**
     * 参数
     */
    private static final class ParamsHolder {
        /**
         * Created when getParams first touches this holder class. As a WeakHashMap, it can drop an
         * entry once its key is no longer strongly referenced elsewhere.
         */
        public static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
    }

    /**
     * 参数
     */
    private static final class PathParamsHolder {
        public static final WeakHashMap<String, Object> PATH_PARAMS = new WeakHashMap<>();
    }

    /**
     * Head
     */
    private static final class HeadParamsHolder {
        public static final WeakHashMap<String, Object> HEAD_PARAMS = new WeakHashMap<>();
    }


    /**
     * Returns the shared map itself, so all callers read and write the same entries.
     */
    public static WeakHashMap<String, Object> getParams() {
        return ParamsHolder.PARAMS;
    }

    public static WeakHashMap<String, Object> getPathParams() {
        return PathParamsHolder.PATH_PARAMS;
    }

    public static WeakHashMap<String, Object> getHeadParams() {
        return HeadParamsHolder.HEAD_PARAMS;
    }

    /**
     * Gson配置三方适配器
     */
    private static Gson buildGson() {
        // Built on the first call and reused afterwards. The adapters replace Gson's defaults for
        // boxed and primitive int, double and long, and for String.
        if (gson == null) {
            gson = new GsonBuilder()
                    /*
                    基本数据类型解析的时候
                    int a;
                    a = null
                    崩溃问题修复
                    */
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
        }
        return gson;
    }

    private static Gson gson = null;

    public static void setBaseUrl(String baseUrl) {
        // Affects only later getRetrofit calls that pass no URL. Retrofit instances already cached
        // under the old URL stay in retrofitHashMap.
        BASE_URL = baseUrl;
    }

    /**
     * Holds one Retrofit, and with it one OkHttpClient, per resolved base URL.
     */
    private static final HashMap<String, Retrofit> retrofitHashMap = new HashMap<>();

    //全局变量
    private static String BASE_URL = "";


    /**
     * 创建网络请求的Client
     */
    private static OkHttpClient getOkHttpClient() {
        // Interceptors run in the order they are added: the common request interceptor, then the
        // custom list, then body logging in debug mode, then the cache interceptor. The logger
        // therefore sees the request as changed by the earlier ones.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置统一配置
        builder.addInterceptor(new CommonRequestInterceptor(RestNetWorkManager.getNetworkRequiredInfo()));
        //设置自定义拦截器
        List<Interceptor> interceptorList = RestNetWorkManager.getInterceptorList();
        if (interceptorList != null && interceptorList.size() > 0) {
            for (Interceptor interceptor : interceptorList) {
                builder.addInterceptor(interceptor);
            }
        }

        if (RestNetWorkManager.getNetworkRequiredInfo() != null) {
            if (RestNetWorkManager.getNetworkRequiredInfo().isDebug()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }

            // Caching is set up only when required info asks for it and supplies a context. An
            // explicit Cache from required info takes precedence over the default directory.
            if (RestNetWorkManager.getNetworkRequiredInfo().isSetCache() && RestNetWorkManager.getNetworkRequiredInfo()
                    .getApplicationContext() != null) {
                builder.addInterceptor(new CachInterceptor(RestNetWorkManager.getNetworkRequiredInfo()
                        .getApplicationContext()));
                //缓存地址
                if (RestNetWorkManager.getNetworkRequiredInfo().getCache() != null) {
                    builder.cache(RestNetWorkManager.getNetworkRequiredInfo().getCache());
                } else {
                    File cacheFile = new File(RestNetWorkManager.getNetworkRequiredInfo()
                            .getApplicationContext().getApplicationContext().getExternalCacheDir(),
                            "retrofitcache");
                    // 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), stored in "retrofitcache"
                    // under the external cache directory.
                    builder.cache(new Cache(cacheFile, 50 * 1024 * 1024));
                }
            }
        }

        //时间可以自己配置
        builder.connectTimeout(60, TimeUnit.SECONDS);
        // http 过滤 DNS
        builder.dns(new ApiDns());

        return builder.build();
    }

    /**
     * 获取Retrofit
     *
     * @param baseUrl
     * @return
     */
    private static Retrofit getRetrofit(String baseUrl) {
        //未传入地址时使用全局地址
        String base = BASE_URL;
        // A null or empty argument falls back to BASE_URL. For example, when BASE_URL is X,
        // passing "" reuses the Retrofit stored under X, while a non-empty Y builds or reuses one
        // under Y.
        if (baseUrl != null && !TextUtils.isEmpty(baseUrl)) {
            base = baseUrl;
        }
        if (retrofitHashMap.get(base) != null) {
            return retrofitHashMap.get(base);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit rejects an unparseable URL here with IllegalArgumentException, including an
        // empty BASE_URL when no argument was given.
        builder.baseUrl(base);
        builder.addConverterFactory(MyScalarsConverterFactory.create());
        builder.addCallAdapterFactory(MyRxJava2CallAdapterFactory.create());
        builder.client(getOkHttpClient());
        Retrofit retrofit = builder.build();
        retrofitHashMap.put(base, retrofit);
        return retrofit;
    }

    /**
     * 获取RestService
     *
     * @return
     */
    public static RestService getRestService(String baseUrl) {
        // Throws unless RestNetWorkManager.init has run, because the client is built from its
        // required info.
        if (!RestNetWorkManager.isIsInit()) {
            throw new NullPointerException("net is not init,please invoh method RestNetWorkManager.init(s,s,s) to " +
                    "init.");
        }
        // BASE_URL is taken from the manager only while it is empty. That URL is then saved as the
        // environment when none is stored or the stored one differs.
        if (BASE_URL == null || TextUtils.isEmpty(BASE_URL)) {
            BASE_URL = RestNetWorkManager.getBaseUrl();
            String baseUrlSP = RestNetWorkManager.getEnvironment();
            if (TextUtils.isEmpty(baseUrlSP) || !BASE_URL.equals(baseUrlSP)) {
                RestNetWorkManager.saveEnvironment(BASE_URL);
            }
        }

        return getRetrofit(baseUrl).create(RestService.class);
    }


    /**
     * 获取RxRestService
     *
     * @return
     */
    public static RxRestService getRxRestService(String baseUrl) {
        if (!RestNetWorkManager.isIsInit()) {
            throw new NullPointerException("net is not init,please invoh method RestNetWorkManager.init(s,s,s) to " +
                    "init.");
        }

        if (BASE_URL == null || TextUtils.isEmpty(BASE_URL)) {
            BASE_URL = RestNetWorkManager.getBaseUrl();
            String baseUrlSP = RestNetWorkManager.getEnvironment();
            // Unlike getRestService, this path saves the environment only when none is stored, and
            // leaves a different stored value unchanged.
            if (TextUtils.isEmpty(baseUrlSP)) {
                RestNetWorkManager.saveEnvironment(BASE_URL);
            }
        }

        return getRetrofit(baseUrl).create(RxRestService.class);
    }
}
