/*
 * An OkHttp interceptor that adds an "x-debug: true" header to each outgoing request while the
 * feature setting is enabled, and otherwise passes the request on unchanged.
 */
package com.cyletec.internal;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DebugHeaderInterceptor implements Interceptor {
    private final FeatureSettings debugSettings;

    public DebugHeaderInterceptor(FeatureSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain interceptorChain = chain;
        Request request = interceptorChain.request();
        // The setting is read on every request, so a change applies to the next call without
        // rebuilding the client.
        if (debugSettings.isEnabled()) {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("x-debug", "true");
            request = builder.build();
        }

        return interceptorChain.proceed(request);
    }
}
