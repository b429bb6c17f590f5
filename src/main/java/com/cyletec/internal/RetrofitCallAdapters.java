package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import retrofit2.Response;

import java.net.HttpURLConnection;

import retrofit2.HttpException;

public class RetrofitCallAdapters {

    @FunctionalInterface
    public interface ResponseFunction<T> {
        Completable apply2(T value, String etag);
    }

    /**
     * Success passes the body and eTag header to callback. A 304 returns Completable.complete() without calling
     * callback. Any other status fails with HttpException.
     */
    public static <T> Completable handleResponse(Response<T> response, ResponseFunction<T> callback) {
        final boolean successful = response.isSuccessful();
        final okhttp3.Response rawResponse = response.raw();
        if (successful) {
            final String etag = rawResponse.header("eTag");
            // emits the response body and hands it with the eTag to the callback
            return Maybe.fromCallable(response::body).flatMapCompletable(value -> invokeCall(callback, etag, value));
        } else if (HttpURLConnection.HTTP_NOT_MODIFIED == rawResponse.code()) {
            return Completable.complete();
        } else {
            return Completable.error(new HttpException(response));
        }
    }

    private static <T> CompletableSource invokeCall(final ResponseFunction<T> callback, final String eTag, final T value) {
        return callback.apply2(value, eTag);
    }

    /**
     * Public entry to invokeCall. Note the argument order: eTag comes before value here, but
     * apply2 receives value first.
     */
    public static <T> CompletableSource invokeCallPublic(final ResponseFunction<T> callback, final String eTag, final T value) {
        return invokeCall(callback, eTag, value);
    }

    private RetrofitCallAdapters() {
    }
}
