/*
 * Gzip-compresses outgoing request bodies. A request with a body and no Content-Encoding header
 * gets a gzip header, and its body is wrapped so the original bytes stream through a gzip sink as
 * they are written. Requests without a body, or that already declare an encoding, pass on
 * unchanged.
 */
package com.cyletec.data.api.okhttp.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {
    @Override
    public final Response intercept(final Chain chain) throws IOException {
        final RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request original = realChain.request();
        final RequestBody body = original.body();
        // Skipping requests that already name an encoding keeps a body from being compressed twice
        // or labelled wrongly.
        if (body != null && original.headers().get("Content-Encoding") == null) {
            final Request.Builder builder = original.newBuilder();
            builder
                    .header("Content-Encoding", "gzip")
                    .method(original.method(), new GzipRequestBody(body));
            original = builder.build();
        }
        return realChain.proceed(original);
    }

    public static class GzipRequestBody extends RequestBody {
        private final RequestBody delegate;

        private GzipRequestBody(final RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public final MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public final void writeTo(final BufferedSink sink) throws IOException {
            final BufferedSink gzippedSink = Okio.buffer(new GzipSink(sink));
            delegate.writeTo(gzippedSink);
            // Closing the gzip sink flushes the remaining compressed data and writes the gzip
            // trailer. Without it the body would be cut short.
            gzippedSink.close();
        }

        @Override
        public final long contentLength() {
            // The compressed size is only known after writing, so -1 reports an unknown length.
            return -1;
        }
    }
}
