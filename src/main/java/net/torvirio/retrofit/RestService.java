/*
 * Declares the Retrofit endpoints that RestClient calls. Each takes its full or relative URL per
 * call through @Url, since the method annotations are empty, plus a header map. GET and DELETE put
 * params in the query string, form methods url-encode them into the body, raw methods send a
 * prepared RequestBody, upload sends one multipart part and download streams the response body.
 */
package net.torvirio.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 接口定义类
 */

public interface RestService {
    /**
     * 常用方法定义
     */
    @GET()
    Call<String> get(@Url String url,
                     @QueryMap Map<String, Object> params,
                     @HeaderMap Map<String, Object> heads);


    @FormUrlEncoded
    @POST()
    Call<String> post(@Url String url,
                      @FieldMap Map<String, Object> params,
                      @HeaderMap Map<String, Object> heads);

    /**
     * The body is sent as given; RestClientBuilder.raw makes it JSON.
     */
    @POST()
    Call<String> postRaw(@Url String url,
                         @Body RequestBody requestBody,
                         @HeaderMap Map<String, Object> heads);


    /**
     * PUT counterpart of post, with the same form encoding.
     */
    @FormUrlEncoded
    @PUT()
    Call<String> put(@Url String url,
                     @FieldMap Map<String, Object> params,
                     @HeaderMap Map<String, Object> heads);

    /**
     * PUT counterpart of postRaw.
     */
    @PUT()
    Call<String> putRaw(@Url String url,
                        @Body RequestBody requestBody,
                        @HeaderMap Map<String, Object> heads);


    /**
     * DELETE carries its params as query parameters, like GET.
     */
    @DELETE()
    Call<String> delete(@Url String url,
                        @QueryMap Map<String, Object> params,
                        @HeaderMap Map<String, Object> heads);

    /**
     * 文件上传
     */

    @Multipart
    @POST()
    Call<String> upload(@Url String url,
                        @Part MultipartBody.Part file,
                        @HeaderMap Map<String, Object> heads);

    /**
     * 文件下载
     */
    @Streaming
    @GET()
    Call<ResponseBody> download(@Url String url,
                                @QueryMap Map<String, Object> params,
                                @HeaderMap Map<String, Object> heads);
}
