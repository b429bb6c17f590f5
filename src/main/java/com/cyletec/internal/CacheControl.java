/*
 * Parses an HTTP Cache-Control header value and exposes its max-age in milliseconds. The header is
 * split on commas, and each directive is trimmed, lower-cased and then applied to shared mutable
 * holders that the parser reads once every directive has been seen.
 */
package com.cyletec.internal;


import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class CacheControl {
    private final long maxAge;

    private static void applyDirective(AtomicLong maxAge, AtomicBoolean noCache, AtomicBoolean noStore, AtomicBoolean mustRevalidate, String str) {
        if (str.startsWith("max-age")) {
            // substring(8) skips the "max-age=" prefix: "max-age=60" gives 60 seconds, stored as
            // 60000 ms; a non-numeric value throws NumberFormatException.
            maxAge.set(TimeUnit.MILLISECONDS.convert((long) Integer.parseInt(str.substring(8)), TimeUnit.SECONDS));
        } else if ("no-cache".equals(str)) {
            noCache.set(true);
        } else if ("no-store".equals(str)) {
            noStore.set(true);
        } else if ("must-revalidate".equals(str)) {
            mustRevalidate.set(true);
        }
    }

    public final long getMaxAge() {
        return this.maxAge;
    }

    static String normalizeDirective(String str) {
        return str.trim().toLowerCase(Locale.ROOT);
    }

    private CacheControl(long j, boolean z, boolean z2, boolean z3) {
        this.maxAge = j;
    }

    public static CacheControl parseCacheControl(String cacheControlValue) {
        // Starts at 0, so a header with no max-age directive yields getMaxAge() of 0.
        AtomicLong maxAge = new AtomicLong();
        AtomicBoolean noCache = new AtomicBoolean(false);
        AtomicBoolean noStore = new AtomicBoolean(false);
        AtomicBoolean mustRevalidate = new AtomicBoolean(false);
        // Atomic holders serve as mutable cells because the lambda may only capture effectively
        // final locals; for example " Max-Age=60" is normalized to "max-age=60" before matching.
        Arrays.stream(cacheControlValue.split(",")).map(CacheControl::normalizeDirective)
                .forEach(directive -> applyDirective(maxAge, noStore, mustRevalidate, noCache, directive));
        return new CacheControl(maxAge.longValue(), noCache.get(), noStore.get(), mustRevalidate.get());
    }

    public static String normalize(String str) {
        return normalizeDirective(str);
    }
}
