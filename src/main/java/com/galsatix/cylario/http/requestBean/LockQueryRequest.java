/*
 * Carries no parameters and names the lock_query endpoint with a fixed label for the car lock
 * record query.
 */
package com.galsatix.cylario.http.requestBean;

import httpClient.HttpUrl;
import httpClient.RequestBase;

public class LockQueryRequest extends RequestBase {

    @Override
    public String getUrl() {
        return HttpUrl.lock_query;
    }

    @Override
    public String getLogTag() {
        return "锁车记录";
    }
}
