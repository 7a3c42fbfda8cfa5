// Stand-in for lzy's OkHttpUtils callback base (com.lzy.okhttputils.callback.AbsCallback, not
// served by the registry). Results arrive on the main thread.
package com.lzy.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Turns a successful response into the result; runs on the network thread. An exception makes
     * the request fail with onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * The parsed result of a successful request.
     */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /**
     * The request failed: response is null when nothing came back (e.g. no connection), otherwise
     * it is the unsuccessful or unparsable response.
     */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
    }
}
