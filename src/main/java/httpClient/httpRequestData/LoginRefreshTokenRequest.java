/*
 * Has no fields of its own: refreshToken fills the inherited user id, device id and token, then
 * serializes it with Gson.
 */
package httpClient.httpRequestData;

import httpClient.HttpUrl;
import httpClient.RequestBase;

/**
 * 刷新用户token
 */

public class LoginRefreshTokenRequest extends RequestBase{
    @Override
    public String getUrl() {
        return HttpUrl.LOGIN_REFRASH_TOKEN_URL;
    }

    @Override
    public String getLogTag() {
        return "刷新token";
    }
}
