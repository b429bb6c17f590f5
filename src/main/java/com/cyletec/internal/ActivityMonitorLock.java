package com.cyletec.internal;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the label of the feature settings (the region/language the routing requests also carry)
 * as the Accept-Language of each request of the authenticated client. Without a label, requests
 * go out unchanged.
 */
public final class ActivityMonitorLock implements Interceptor {
    private final FeatureSettings settings;

    public ActivityMonitorLock(FeatureSettings settings) {
        this.settings = settings;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String label = settings.getLabel();
        if (label == null || request.header("Accept-Language") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Accept-Language", label).build());
    }
}
