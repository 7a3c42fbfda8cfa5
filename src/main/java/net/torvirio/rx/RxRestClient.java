/*
 * Builds one HTTP request like RestClient but returns an RxJava Observable instead of enqueuing
 * it, so the caller subscribes and handles the results. The builder fills the shared header,
 * params and path maps from RestCreator. The constructor merges them and resolves the "{key}" URL
 * template. get(), post() and the other verb methods then map an HttpMethod to an RxRestService
 * call. The loader is shown when a verb method is called, before any subscription, and only
 * download() sets schedulers.
 */
package net.torvirio.rx;

import android.app.Dialog;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

import net.pelrolix.avloading.AVLoader;
import net.pelrolix.avloading.AVLoaderStyle;
import net.torvirio.HttpMethod;
import net.torvirio.RestCreator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 网络客户端
 */

public class RxRestClient {
    /**
     * Static and shared by every RxRestClient. RxRestClientBuilder's constructor clears what the
     * same RestCreator getters return, so requests carry the latest builder's values.
     */
    private static final Map<String, Object> HEAD_PARAMS = RestCreator.getHeadParams();
    private static final Map<String, Object> PARAMS = RestCreator.getParams();
    private static final Map<String, Object> PATH_PARAMS = RestCreator.getPathParams();//传值方式为 host/test/{key1}/{key2}:后面的参数用斜杠拼接
    private Dialog dialog = null;//添加dialog
    private final String BASE_URL;
    private final String URL;
    private final File FILE;
    private final RequestBody BODY;
    private final String DOWNLOAD_DIR;
    private final String EXTENSION;
    private final String NAME;
    private final Context CONTEXT;
    private final AVLoaderStyle LOADER_STYLE;


    public RxRestClient(String base_url, String url, Map<String, Object> head_params, Map<String, Object> params,
                        Map<String, Object> pathParams, File file, RequestBody body,
                        String downloadDir, String extension, String name,
                        Context context, AVLoaderStyle loaderStyle, Dialog dialog) {


        // Merging must come before getSendUrl, which reads PATH_PARAMS to resolve the template.
        HEAD_PARAMS.putAll(head_params);
        PARAMS.putAll(params);
        PATH_PARAMS.putAll(pathParams);
        this.BASE_URL = base_url;
        this.URL = getSendUrl(url);
        this.FILE = file;
        this.BODY = body;
        this.DOWNLOAD_DIR = downloadDir;
        this.EXTENSION = extension;
        this.NAME = name;


        this.CONTEXT = context;
        this.LOADER_STYLE = loaderStyle;
        this.dialog = dialog;
    }

    /**
     * 得到builder
     *
     * @return
     */
    public static RxRestClientBuilder builder() {
        return new RxRestClientBuilder();
    }


    /**
     * 将原url转化为自己需要的:http://localhost/{key1}/{key2}这种样式转化为:http://localhost/参数1/参数2:参数用path传值
     *
     * @param url
     * @return
     */
    private static String getSendUrl(String url) {
        // Keeps the text before the first "{" and joins each later segment with "/". Example with
        // PATH_PARAMS {a=3}: "v1/{a}/x/{b}" gives the prefix "v1/", then "3" and "/x"; "{b}" has
        // no value and is skipped, so the result is "v1/3/x". A segment is looked up as a key only
        // if it both starts with "{" and ends with "}"; "{a" stays literal.
        StringBuffer sbUrl = new StringBuffer();
        LinkedList<String> listStr = new LinkedList<>();
        if (url.contains("{")) {
            String typeStr = url.substring(url.indexOf("{"), url.length());
            // Segments after the first "{" are kept; only those wrapped in braces are looked up as keys.
            String[] strArr = Pattern.compile("\\/").split(typeStr);
            if (strArr.length > 0) {
                for (String s : strArr) {
                    listStr.add(s);
                }
            }
        }
        if (listStr.size() > 0) {
            sbUrl.append(url.substring(0, url.indexOf("{")));
            String sep = "";
            for (String s : listStr) {
                Object value = s.startsWith("{") && s.endsWith("}")
                        ? PATH_PARAMS.get(s.substring(1, s.length() - 1)) : s;
                if (value != null) {
                    sbUrl.append(sep);
                    sbUrl.append(value);
                    sep = "/";
                }
            }
            return sbUrl.toString();
        } else {
            return url;
        }
    }

    /**
     * 网络请求工作
     */
    private Observable<String> request(HttpMethod method) {
        final RxRestService service = RestCreator.getRxRestService(BASE_URL);
        Observable<String> rxCall = null;
        // The loader appears now, even if the returned Observable is never subscribed.
        if (dialog != null) {
            AVLoader.showLoading(dialog);
        } else {
            if (LOADER_STYLE != null) {
                AVLoader.showLoading(CONTEXT, LOADER_STYLE);
            }
        }

        // The form variants send PARAMS and the raw variants send BODY. All of them use
        // HEAD_PARAMS.
        switch (method) {
            case GET:
                rxCall = service.get(URL, PARAMS, HEAD_PARAMS);
                break;
            case POST: //POST键值对方式传递参数
                rxCall = service.post(URL, PARAMS, HEAD_PARAMS);
                break;
            case POST_RAW://POST JSON方式传递参数
                rxCall = service.postRaw(URL, BODY, HEAD_PARAMS);
                break;
            case PUT:
                rxCall = service.put(URL, PARAMS, HEAD_PARAMS);
                break;
            case PUT_RAW://PUT JSON方式传递参数
                rxCall = service.putRaw(URL, BODY, HEAD_PARAMS);
                break;
            case DELETE:
                rxCall = service.delete(URL, PARAMS, HEAD_PARAMS);
                break;
            case UPLOAD:
                // UPLOAD needs FILE to be set. Its name is the filename of the multipart part
                // "file".
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), FILE);
                final MultipartBody.Part body = MultipartBody.Part.createFormData("file", FILE.getName(), requestBody);
                rxCall = service.upload(URL, body, HEAD_PARAMS);
                break;
            default:
                break;
        }
        // Returns null for an HttpMethod that has no case above.
        return rxCall;
    }


    public final Observable<String> get() {
        return request(HttpMethod.GET);
    }

    /**
     * A raw body selects POST_RAW and forbids non-empty params; the same rule applies in put().
     */
    public final Observable<String> post() {
        if (BODY == null) {
            return request(HttpMethod.POST);
        } else {
            if (!PARAMS.isEmpty()) {
                //键值对和raw不可共存
                throw new RuntimeException("params must be null");
            }
            return request(HttpMethod.POST_RAW);
        }
    }

    public final Observable<String> put() {
        if (BODY == null) {
            return request(HttpMethod.PUT);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null");
            }
            return request(HttpMethod.PUT_RAW);
        }
    }

    public final Observable<String> delete() {
        return request(HttpMethod.DELETE);
    }

    public final Observable<String> upload() {
        return request(HttpMethod.UPLOAD);
    }

    /**
     * Bypasses request(), so no loader is shown. Subscription and delivery both happen on the io
     * scheduler, so observers must switch threads before touching views.
     */
    public final Observable<ResponseBody> download() {
        return RestCreator.getRxRestService(BASE_URL).download(URL, PARAMS, HEAD_PARAMS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
