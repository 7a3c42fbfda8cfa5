// Stand-in for lzy's OkHttpUtils persistent cookie store (com.lzy.okhttputils.cookie.store, not
// served by the registry): cookies per host, kept in SharedPreferences across restarts.
package com.lzy.okhttputils.cookie.store;

import android.content.SharedPreferences;

import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "okhttputils_cookie";

    /**
     * host -> (cookie name@domain@path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new ConcurrentHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkHttpUtils.getContext().getSharedPreferences(COOKIE_PREFS, 0);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // key: host, value: the host's url then one Set-Cookie line per cookie
            String[] lines = String.valueOf(entry.getValue()).split("\n");
            HttpUrl url = lines.length > 0 ? HttpUrl.parse(lines[0]) : null;
            if (url == null) {
                continue;
            }
            Map<String, Cookie> hostCookies = new ConcurrentHashMap<>();
            for (int i = 1; i < lines.length; i++) {
                Cookie cookie = Cookie.parse(url, lines[i]);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> urlCookies) {
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies == null) {
            hostCookies = new ConcurrentHashMap<>();
            cookies.put(url.host(), hostCookies);
        }
        for (Cookie cookie : urlCookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(cookieKey(cookie));
            } else {
                hostCookies.put(cookieKey(cookie), cookie);
            }
        }
        StringBuilder value = new StringBuilder(url.scheme() + "://" + url.host() + "/");
        for (Cookie cookie : hostCookies.values()) {
            if (cookie.persistent()) {
                value.append('\n').append(cookie.toString());
            }
        }
        prefs.edit().putString(url.host(), value.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + "@" + cookie.path();
    }
}
