/*
 * OkHttp invokes these hooks in order as one call progresses. Each start hook stamps
 * System.nanoTime into a field, and the matching end hook turns the elapsed time into
 * milliseconds. The fields therefore hold state for a single call, which is why the factory
 * supplies a fresh listener for every call. callEnd combines the collected timings with the
 * response kept by responseHeadersEnd into one event and hands it to the reporter.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * Times one HTTP call (DNS lookup, connection, request to response headers, the whole call) and
 * reports it as a {@link NetworkLatencyEvent} once the call has ended with a response.
 */
public final class MetricsEventListener extends EventListener {
    private final ErrorReporter reporter;
    private long callStart;
    private long dnsStart;
    private long dnsTime;
    private long connectStart;
    private long connectTime;
    private long requestStart;
    private long requestTime;
    private Response response;

    MetricsEventListener(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void callStart(Call call) {
        callStart = System.nanoTime();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.nanoTime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // Added, not assigned, so every lookup that finishes during the call counts toward the
        // total: 12 ms and 8 ms give 20.
        dnsTime += millisSince(dnsStart);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStart = System.nanoTime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectTime += millisSince(connectStart);
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestStart = System.nanoTime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Assigned, not added, so only the last request's headers-to-response-headers time is
        // kept. The response stored here is what callEnd checks before reporting.
        requestTime = millisSince(requestStart);
        this.response = response;
    }

    @Override
    public void callEnd(Call call) {
        // A call that ends without response headers is not reported at all.
        if (response == null) {
            return;
        }
        NetworkLatencyEvent event = new NetworkLatencyEvent.Builder(call, response)
                .setDnsLookupTime(dnsTime)
                .setConnectionTime(connectTime)
                .setRequestTime(requestTime)
                .setTotalTime(millisSince(callStart))
                .build();
        // Reported in the background: the call's thread does not wait for the handler.
        reporter.track(() -> Single.just(event)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
    }

    private static long millisSince(long startNanos) {
        // Integer division truncates, so 1,999,999 ns counts as 1 ms and anything under 1 ms
        // counts as 0.
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }

    /** A new listener, so new timings, for each call. */
    public static final class MetricsEventListenerFactory implements EventListener.Factory {
        private final ErrorReporter reporter;

        public MetricsEventListenerFactory(ErrorReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public EventListener create(Call call) {
            return new MetricsEventListener(reporter);
        }
    }
}
