package app.di4;

import app.ticket.k0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nk.l_2;
import nk.m_2;
import nk.x_2;

import tj.z_2;

/** Keeps only the listed cookies that have not expired yet, for every URL. */
public final class AwsCookieJar implements m_2 {
    /**
     * Keyed by cookie name, so a newer cookie replaces the older one of the same name. Entries are
     * only added or replaced here, never removed.
     */
    public final ConcurrentHashMap cookieCache = new ConcurrentHashMap();
    public final List cookieNames = z_2.A1(new String[]{"AWSALB", "AWSALBCORS"});

    @Override
    public final List b(x_2 httpUrl) {
        k0_2.V0(httpUrl, "url");
        // Every URL gets the same cookie list, whatever its host or path.
        return new ArrayList(this.cookieCache.values());
    }

    @Override
    public final void f(x_2 httpUrl, List list) {
        k0_2.V0(httpUrl, "url");
        long currentTimeMillis = System.currentTimeMillis();
        for (l_2 cookie : (List<l_2>) list) {
            String name = cookie.a;
            // Only the two listed names are stored, and only when cookie.c is above the current
            // time in milliseconds.
            if (this.cookieNames.contains(name) && cookie.c > currentTimeMillis) {
                this.cookieCache.put(cookie.a, cookie);
            }
        }
    }
}
