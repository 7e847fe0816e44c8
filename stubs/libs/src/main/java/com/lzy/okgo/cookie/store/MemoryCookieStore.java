// Stand-in for OkGo 3 (com.lzy.okgo.cookie.store.MemoryCookieStore): cookies per host, in memory.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> add) {
        List<Cookie> list = cookies.computeIfAbsent(url.host(), k -> new ArrayList<>());
        for (Cookie c : add) {
            list.removeIf(o -> o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path()));
            if (c.expiresAt() > System.currentTimeMillis()) list.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        List<Cookie> list = cookies.get(url.host());
        if (list == null) return out;
        list.removeIf(c -> c.expiresAt() <= System.currentTimeMillis());
        for (Cookie c : list) if (c.matches(url)) out.add(c);
        return out;
    }
}
