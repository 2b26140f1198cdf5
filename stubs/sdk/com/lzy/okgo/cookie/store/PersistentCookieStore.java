// Stand-in for OkGo's PersistentCookieStore for runs on this machine (not served on the registries here):
// cookies kept per host, replaced by name, domain and path, dropped when expired. The no-argument
// constructor is given no Context, so they are kept in memory only and last as long as the process.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    private final Map<String, Map<String, Cookie>> mCookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> host = mCookies.get(url.host());
        if (host == null) {
            host = new HashMap<>();
            mCookies.put(url.host(), host);
        }
        for (Cookie cookie : cookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                host.remove(key);
            } else {
                host.put(key, cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> host = mCookies.get(url.host());
        if (host != null) {
            for (Iterator<Cookie> it = host.values().iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
