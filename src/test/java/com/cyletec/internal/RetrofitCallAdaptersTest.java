/*
 * Checks RetrofitCallAdapters.handleResponse. A successful response passes its body and its "eTag"
 * header to the callback, whose Completable becomes the result. A 304 completes without calling
 * back. Any other error status fails with an HttpException carrying that code.
 */
package com.cyletec.internal;

import static org.junit.Assert.assertEquals;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

/** The config sync hands a fresh body and its eTag on, keeps the cache on 304 and fails on errors. */
public class RetrofitCallAdaptersTest {

    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message to build, hence the
     * fixed URL and the message "m". The header is set only when an etag is given.
     */
    private static okhttp3.Response raw(int code, String etag) {
        okhttp3.Response.Builder builder = new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://config_url_base/config/key").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m");
        if (etag != null) {
            builder.header("eTag", etag);
        }
        return builder.build();
    }

    @Test
    public void successPassesBodyAndETag() {
        List<String> seen = new ArrayList<>();
        // seen fills only when the returned Completable is subscribed, which shows the callback's
        // Completable is the one handed back.
        Completable result = RetrofitCallAdapters.handleResponse(Response.success("body", raw(200, "v7")),
                (value, etag) -> Completable.fromAction(() -> seen.add(value + "@" + etag)));
        result.blockingAwait();
        assertEquals(List.of("body@v7"), seen);
    }

    @Test
    public void notModifiedCompletesWithoutCallback() {
        List<String> seen = new ArrayList<>();
        // Retrofit's Response.error accepts any raw response outside 2xx, so a 304 can be built
        // this way.
        RetrofitCallAdapters.<String>handleResponse(
                Response.error(ResponseBody.create(MediaType.get("text/plain"), ""), raw(304, null)),
                (value, etag) -> Completable.fromAction(() -> seen.add(value))).blockingAwait();
        assertEquals(0, seen.size());
    }

    @Test
    public void serverErrorFailsWithHttpException() {
        // test() subscribes, and the predicate checks both the exception type and the 500 code.
        RetrofitCallAdapters.<String>handleResponse(
                Response.error(ResponseBody.create(MediaType.get("text/plain"), ""), raw(500, null)),
                (value, etag) -> Completable.complete()).test()
                .assertError(error -> error instanceof HttpException && ((HttpException) error).code() == 500);
    }
}
