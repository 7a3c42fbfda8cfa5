package httpClient;

import com.lzy.okhttputils.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OkHttpUtils callback that reads the reply body as a JSON object. A body that is not a JSON
 * object, a transport error or a failure while handling the object all end in onJsonError.
 */
public abstract class OkHttpJsonCallback extends AbsCallback<JSONObject> {

    @Override
    public JSONObject parseNetworkResponse(Response response) throws Exception {
        if (response.body() == null) {
            throw new JSONException("empty body");
        }
        return new JSONObject(response.body().string());
    }

    @Override
    public void onResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
        try {
            onJsonResponse(isFromCache, jsonObject, request, response);
        } catch (JSONException e) {
            onJsonError(isFromCache, null, response, e);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        onJsonError(isFromCache, call, response, e);
    }

    public abstract void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) throws JSONException;

    public abstract void onJsonError(boolean isFromCache, Call call, Response response, Exception e);
}
