/*
 * OkHttp interceptor that resets the device configuration before every request and lets the
 * request proceed only after the reset completes. The reset is subscribed on the io scheduler
 * while the calling thread blocks until it finishes, with a 10-second timeout on the computation
 * scheduler. If the reset fails or times out, no network call is made and the caller receives a
 * synthetic 500 response instead.
 */
package com.cyletec.internal;

import java.io.IOException;
import java.net.HttpURLConnection;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DeviceConfigSyncInterceptor implements Interceptor {
    private final ConfigStore deviceConfigSource;

    public DeviceConfigSyncInterceptor(ConfigStore configStore) {
        this.deviceConfigSource = configStore;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            Completable resetConfigCompletable = this.deviceConfigSource.resetConfig();
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // Wait up to 10 seconds for the device config to sync before letting the request through
            resetConfigCompletable.timeout(10, unit, scheduler).subscribeOn(Schedulers.io()).blockingAwait();
        } catch (Exception e) {
            // Both a reset error and the timeout end up here; the synthetic response reuses the
            // original request so that it stays tied to the call that failed.
            Request request = chain.request();
            Response.Builder responseBuilder = new Response.Builder();
            responseBuilder.request(request);
            responseBuilder.protocol(Protocol.HTTP_1_1);
            responseBuilder.code(HttpURLConnection.HTTP_INTERNAL_ERROR);
            responseBuilder.message("Failure to sync device config");
            // The body is empty text/plain, so the failure reason appears only in the status
            // message.
            byte[] bytes = new byte[0];
            byte[] content = bytes;
            responseBuilder.body(ResponseBody.create(MediaType.get("text/plain"), content));
            return responseBuilder.build();
        }
        Interceptor.Chain realChain = chain;
        // Reached only after the reset completed within the timeout.
        return realChain.proceed(realChain.request());
    }
}
