package com.cyletec.internal;

import java.util.concurrent.TimeUnit;
import okhttp3.CacheControl;
import okhttp3.Headers;

/**
 * The directives of a cache-control header value, read with OkHttp's parser.
 */
public final class CacheControlDirectives {
    private final CacheControl cacheControl;

    private CacheControlDirectives(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    public static CacheControlDirectives parse(String headerValue) {
        return new CacheControlDirectives(CacheControl.parse(Headers.of("Cache-Control", headerValue)));
    }

    /** The max-age in milliseconds; 0 when the header has none. */
    public long getMaxAgeMillis() {
        return TimeUnit.SECONDS.toMillis(Math.max(cacheControl.maxAgeSeconds(), 0));
    }
}
