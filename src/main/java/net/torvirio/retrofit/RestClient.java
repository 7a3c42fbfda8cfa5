/*
 * Builds and sends one HTTP request through Retrofit and reports the result through callback
 * interfaces. The builder fills the header, query/form and path maps that RestCreator's getters
 * return, and stores the other settings. The constructor merges those maps and turns a "{key}" URL
 * template into a concrete path, so path values must be set before construction. A verb method
 * such as get() or post() picks an HttpMethod; request() then shows a loader, maps the method to a
 * RestService call and enqueues it with a RequestCallback built from the four callbacks.
 * download() bypasses request() and hands everything to DownloadHandler.
 */
package net.torvirio.retrofit;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Pattern;

import net.melsatia.IError;
import net.melsatia.IFailure;
import net.melsatia.IRequest;
import net.melsatia.ISuccess;
import net.melsatia.RequestCallback;
import net.download.DownloadHandler;
import net.pelrolix.avloading.AVLoader;
import net.pelrolix.avloading.AVLoaderStyle;
import net.torvirio.HttpMethod;
import net.torvirio.RestCreator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 网络客户端
 */

public class RestClient {
    /**
     * Static fields holding what RestCreator's getters return, so every RestClient instance reads
     * the same maps. RestClientBuilder's constructor clears what those same getters return, so
     * requests carry the values set on the latest builder.
     */
    private static final Map<String, Object> HEAD_PARAMS = RestCreator.getHeadParams();
    private static final Map<String, Object> PARAMS = RestCreator.getParams();
    private static final Map<String, Object> PATH_PARAMS = RestCreator.getPathParams();//传值方式为 host/test/{key1}/{key2}:后面的参数用斜杠拼接
    /**
     * When non-null it takes precedence over LOADER_STYLE in request().
     */
    private AppCompatDialog dialog = null;//添加dialog
    private final String BASE_URL;
    private final String URL;
    private final File FILE;
    private final RequestBody BODY;
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final String DOWNLOAD_DIR;
    private final String EXTENSION;
    private final String NAME;
    private final Context CONTEXT;
    private final AVLoaderStyle LOADER_STYLE;


    public RestClient(String base_url, String url, Map<String, Object> head_params, Map<String, Object> params,
                      Map<String, Object> pathParams, File file, RequestBody body,
                      IRequest request, ISuccess success, IFailure failure, IError error,
                      String download_dir, String extension, String name,
                      Context context, AVLoaderStyle loaderStyle, AppCompatDialog dialog) {


        // The merges must come before getSendUrl on the URL line below, because getSendUrl reads
        // PATH_PARAMS. If they came later, every template key would be missing and its segment
        // dropped. A null url fails on url.contains inside getSendUrl.
        HEAD_PARAMS.putAll(head_params);
        PARAMS.putAll(params);
        PATH_PARAMS.putAll(pathParams);
        this.BASE_URL = base_url;
        this.URL = getSendUrl(url);
        this.FILE = file;
        this.BODY = body;
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.DOWNLOAD_DIR = download_dir;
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
    public static RestClientBuilder builder() {
        // Each call returns a new builder, and its constructor empties the shared maps.
        return new RestClientBuilder();
    }


    /**
     * 将原url转化为自己需要的:http://localhost/{key1}/{key2}这种样式转化为:http://localhost/参数1/参数2:参数用path传值
     *
     * @param url
     * @return
     */
    private static String getSendUrl(String url) {
        // Keeps the text before the first "{" and rebuilds the rest segment by segment, joined by
        // "/". Example with PATH_PARAMS {id=5}: "api/user/{id}/detail" gives the prefix
        // "api/user/" and the segments "{id}" and "detail", so the result is "api/user/5/detail".
        // A key with no value is skipped, so without id the result is "api/user/detail". A URL
        // without "{" is returned unchanged.
        StringBuffer sbUrl = new StringBuffer();
        LinkedList<String> listStr = new LinkedList<>();
        if (url.contains("{")) {
            String typeStr = url.substring(url.indexOf("{"), url.length());
            // Everything after the first "{" is split on "/". A literal segment there, such as
            // "detail" in "/{id}/detail", is kept as it is.
            String[] strArr = Pattern.compile("\\/").split(typeStr);
            // Pattern.split drops trailing empty strings, so a trailing "/" after the template is
            // lost.
            if (strArr.length > 0) {
                for (String s : strArr) {
                    listStr.add(s);
                }
            }
        }
        if (listStr.size() > 0) {
            sbUrl.append(url.substring(0, url.indexOf("{")));
            // sep stays empty until the first segment is written, so the prefix's own trailing
            // slash is not doubled.
            String sep = "";
            for (String s : listStr) {
                if (!s.startsWith("{")) {
                    sbUrl.append(sep);
                    sbUrl.append(s);
                    sep = "/";
                    continue;
                }
                // Every brace in the segment is removed, so "{id}" becomes the key "id".
                String key = s.replace("{", "").replace("}", "");
                if (PATH_PARAMS.get(key) != null) {
                    sbUrl.append(sep);
                    sbUrl.append(PATH_PARAMS.get(key));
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
    private void request(HttpMethod method) {
        final RestService service = RestCreator.getRestService(BASE_URL);
        Call<String> call = null;
        // onRequestStart runs before the loader appears and before the call is created, so it
        // fires even when no call ends up enqueued.
        if (REQUEST != null) {
            REQUEST.onRequestStart();
        }
        // A dialog from the builder wins. Otherwise a loader is shown with CONTEXT only when a
        // style was set.
        if (dialog != null) {
            AVLoader.showLoading(dialog);
        } else {
            if (LOADER_STYLE != null) {
                AVLoader.showLoading(CONTEXT, LOADER_STYLE);
            }
        }

        // The form variants send PARAMS, and the RAW variants send BODY instead. Headers always
        // come from HEAD_PARAMS.
        switch (method) {
            case GET:
                call = service.get(URL, PARAMS, HEAD_PARAMS);
                break;
            case POST: //POST键值对方式传递参数
                call = service.post(URL, PARAMS, HEAD_PARAMS);
                break;
            case POST_RAW://POST JSON方式传递参数
                call = service.postRaw(URL, BODY, HEAD_PARAMS);
                break;
            case PUT:
                call = service.put(URL, PARAMS, HEAD_PARAMS);
                break;
            case PUT_RAW://PUT JSON方式传递参数
                call = service.putRaw(URL, BODY, HEAD_PARAMS);
                break;
            case DELETE:
                call = service.delete(URL, PARAMS, HEAD_PARAMS);
                break;
            case UPLOAD:
                // UPLOAD needs FILE to be set. Its name becomes the filename of a multipart form
                // part called "file".
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), FILE);
                final MultipartBody.Part body = MultipartBody.Part.createFormData("file", FILE.getName(), requestBody);
                call = service.upload(URL, body, HEAD_PARAMS);
                break;
            default:
                break;
        }
        // call stays null only for an HttpMethod with no case above. In that case nothing is sent
        // and no callback fires.
        if (call != null) {
            call.enqueue(getRequestCallback());
        }
    }

    /**
     * A new RequestCallback is made for each request, holding the four callbacks as they were set
     * on the builder.
     */
    private Callback<String> getRequestCallback() {
        return new RequestCallback(REQUEST, SUCCESS, FAILURE, ERROR);
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    public final void post() {
        // A raw body selects POST_RAW. A body and non-empty PARAMS together throw before any
        // loader is shown or request sent.
        if (BODY == null) {
            request(HttpMethod.POST);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    public final void put() {
        // The same rule as post(), applied to PUT and PUT_RAW.
        if (BODY == null) {
            request(HttpMethod.PUT);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null");
            }
            request(HttpMethod.PUT_RAW);
        }
    }

    public final void delete() {
        request(HttpMethod.DELETE);
    }

    public final void upload() {
        request(HttpMethod.UPLOAD);
    }

    /**
     * Runs outside request(), so the loader and onRequestStart steps there are not applied from
     * here. DownloadHandler receives the shared maps and the directory, extension and name fields.
     */
    public final void download() {
        new DownloadHandler(CONTEXT, BASE_URL, URL, HEAD_PARAMS, PARAMS, PATH_PARAMS, REQUEST, DOWNLOAD_DIR, EXTENSION, NAME,
                SUCCESS, FAILURE, ERROR).handleDownload();
    }
}
