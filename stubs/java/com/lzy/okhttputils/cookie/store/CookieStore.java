// Stand-in for lzy's OkHttpUtils cookie store interface (com.lzy.okhttputils.cookie.store, not
// served by the registry).
package com.lzy.okhttputils.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);
}
