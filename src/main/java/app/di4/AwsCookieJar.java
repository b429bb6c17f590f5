package app.di4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps only the listed cookies that have not expired yet, for every URL. */
public final class AwsCookieJar implements CookieJar {
    /**
     * Keyed by cookie name, so a newer cookie replaces the older one of the same name. Entries are
     * removed once expired or when the server sends an expired cookie of the same name.
     */
    public final ConcurrentHashMap cookieCache = new ConcurrentHashMap();
    public final List cookieNames = CollectionsKt.listOf(new String[]{"AWSALB", "AWSALBCORS"});

    @Override
    public final List<Cookie> loadForRequest(HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        // Every URL gets the same cookie list, whatever its host or path.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList result = new ArrayList();
        for (Object value : this.cookieCache.values()) {
            Cookie cookie = (Cookie) value;
            if (cookie.expiresAt() > currentTimeMillis) {
                result.add(cookie);
            } else {
                this.cookieCache.remove(cookie.name(), cookie);
            }
        }
        return result;
    }

    @Override
    public final void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        long currentTimeMillis = System.currentTimeMillis();
        for (Cookie cookie : list) {
            String name = cookie.name();
            // Only the two listed names are stored, and only when cookie.expiresAt() is above the current
            // time in milliseconds.
            if (this.cookieNames.contains(name) && cookie.expiresAt() > currentTimeMillis) {
                this.cookieCache.put(cookie.name(), cookie);
            } else if (this.cookieNames.contains(name)) {
                this.cookieCache.remove(name);
            }
        }
    }
}
