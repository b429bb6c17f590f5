package com.cyletec.internal;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import retrofit2.Response;
import com.cyletec.data.repo.campaign.impl.IndexedCallable;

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
        final nk.p0_2 rawResponse = response.a;
        if (successful) {
            final String etag = rawResponse.f.f("eTag");
            // emits the response body and hands it with the eTag to the callback
            return (Maybe.fromCallable(new IndexedCallable(response, 3))).flatMapCompletable(new IndexedFunction(21, callback, etag));
        } else if (HttpURLConnection.HTTP_NOT_MODIFIED == rawResponse.d) {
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
