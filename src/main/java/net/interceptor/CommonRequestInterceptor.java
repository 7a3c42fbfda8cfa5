package net.interceptor;

import java.io.IOException;

import net.melsatia.INetworkRequiredInfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's common information (version name and code, phone IP, application id) to every
 * request as headers.
 */
public class CommonRequestInterceptor implements Interceptor {

    private final INetworkRequiredInfo requiredInfo;

    public CommonRequestInterceptor(INetworkRequiredInfo requiredInfo) {
        this.requiredInfo = requiredInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (requiredInfo != null) {
            addHeader(builder, "os", "android");
            addHeader(builder, "appVersionName", requiredInfo.getAppVersionName());
            addHeader(builder, "appVersionCode", requiredInfo.getAppVersionCode());
            addHeader(builder, "phoneIpAddress", requiredInfo.getPhoneIpAddress());
            addHeader(builder, "applicationId", requiredInfo.getApplicationId());
        }
        return chain.proceed(builder.build());
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        if (value != null) {
            builder.addHeader(name, value);
        }
    }
}
