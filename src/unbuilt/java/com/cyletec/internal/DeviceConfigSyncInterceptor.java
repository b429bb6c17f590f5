package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Makes every outgoing request wait for the device config reset to finish first.
 */
public class DeviceConfigSyncInterceptor implements nk.z_2 {
    private final ConfigStore deviceConfigSource;

    public DeviceConfigSyncInterceptor(ConfigStore configStore) {
        this.deviceConfigSource = configStore;
    }

    @Override
    public final nk.p0_2 intercept(nk.y_2 chain) {
        try {
            Completable resetConfigCompletable = this.deviceConfigSource.resetConfig();
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // Wait up to 10 seconds for the device config to sync before letting the request through
            new yf.v_2(resetConfigCompletable, 10, unit, scheduler).x(Schedulers.io()).g();
        } catch (Exception e) {
            // If the sync step throws, the request is never sent. The caller gets a locally built
            // HTTP/1.1 500 response with an empty text/plain body.
            nk.j0_2 request = ((sk.f_2) chain).e;
            nk.o0_2 responseBuilder = new nk.o0_2();
            responseBuilder.a = request;
            responseBuilder.c(nk.h0_2.HTTP_1_1);
            responseBuilder.c = 500;
            responseBuilder.d = "Failure to sync device config";
            byte[] bytes = new byte[0];
            byte[] content = bytes;
            responseBuilder.g = li.w_2.g(li.w_2.r("text/plain"), content);
            return responseBuilder.a();
        }
        // The unchanged request goes on only after the sync step returned without throwing. The
        // chain must be an sk.f_2, or the cast throws.
        sk.f_2 realChain = (sk.f_2) chain;
        return realChain.b(realChain.e);
    }
}
