/*
 * Declares the Retrofit endpoints that RxRestClient uses, matching RestService but returning
 * Observable, which Retrofit produces only with an RxJava call adapter registered. Each takes its
 * URL per call through @Url plus a header map. GET and DELETE put params in the query string, form
 * methods url-encode them into the body, raw methods send a prepared RequestBody, upload sends one
 * multipart part and download streams the body without buffering it whole.
 */
package net.torvirio.rx;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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
 * 接口定义类Rx
 */
public interface RxRestService {
    /**
     * 常用方法定义
     */
    @GET()
    Observable<String> get(@Url String url,
                           @QueryMap Map<String, Object> params,
                           @HeaderMap Map<String, Object> heads);


    @FormUrlEncoded
    @POST()
    Observable<String> post(@Url String url,
                            @FieldMap Map<String, Object> params,
                            @HeaderMap Map<String, Object> heads);

    /**
     * The RequestBody is sent as given; RxRestClientBuilder.raw builds it as JSON.
     */
    @POST()
    Observable<String> postRaw(@Url String url,
                               @Body RequestBody requestBody,
                               @HeaderMap Map<String, Object> heads);


    /**
     * PUT counterpart of post, with the same form encoding.
     */
    @FormUrlEncoded
    @PUT()
    Observable<String> put(@Url String url,
                           @FieldMap Map<String, Object> params,
                           @HeaderMap Map<String, Object> heads);

    /**
     * PUT counterpart of postRaw.
     */
    @PUT()
    Observable<String> putRaw(@Url String url,
                              @Body RequestBody requestBody,
                              @HeaderMap Map<String, Object> heads);


    /**
     * Params go in the query string, like GET.
     */
    @DELETE()
    Observable<String> delete(@Url String url,
                              @QueryMap Map<String, Object> params,
                              @HeaderMap Map<String, Object> heads);

    /**
     * 文件上传
     */

    @Multipart
    @POST()
    Observable<String> upload(@Url String url,
                              @Part MultipartBody.Part file,
                              @HeaderMap Map<String, Object> heads);

    /**
     * 文件下载
     */
    @Streaming
    @GET()
    Observable<ResponseBody> download(@Url String url,
                                      @QueryMap Map<String, Object> params,
                                      @HeaderMap Map<String, Object> heads);
}
