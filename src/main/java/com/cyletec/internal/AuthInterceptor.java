/*
 * Attaches a bearer token from the credential store to each OkHttp request and tries one more time
 * after a 401. intercept gets a first response from awaitNewToken. handleUnauthorized then asks
 * the store whether credentials exist. If they do, it closes the 401, removes the credentials and
 * calls awaitNewToken again, and that second result goes back without another 401 check. When the
 * store cannot supply a token, a synthesized 401 replaces the network call. blockingGet resolves
 * the whole reactive chain on the interceptor's calling thread.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.functions.Function;
import java.io.IOException;
import java.net.HttpURLConnection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import java.util.Objects;
import java.util.regex.Pattern;

public class AuthInterceptor implements Interceptor {

    private final CredentialStore tokenStore;

    public AuthInterceptor(CredentialStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    /**
     * This and the other static entry points only forward to the private methods of the given
     * interceptor.
     */
    public static SingleSource retryWithNewTokenStatic(AuthInterceptor interceptor, Interceptor.Chain chain, Request request, Response response, Boolean hasToken) {
        return interceptor.retryWithNewToken(chain, request, response, hasToken);
    }

    private Response proceedWithToken(Interceptor.Chain chain, Request originalRequest, String token)
            throws IOException {
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // addHeader appends, so an Authorization header already on the request stays next to this
        // one.
        requestBuilder.addHeader("Authorization", "Bearer " + token);
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    private Single<Response> awaitNewToken(Interceptor.Chain chain, Request originalRequest) {
        Single<String> credentials = this.tokenStore.getCredentialsState();
        // An error from the store becomes an empty Maybe, which the switchIfEmpty below turns into
        // the synthesized 401. Errors thrown later by proceedWithToken are not swallowed here.
        var tokens = credentials.onErrorComplete();
        Function<Object, Response> proceed = token -> proceedWithToken(chain, originalRequest, (String) token);
        Maybe responses = tokens.map(proceed);
        Response.Builder responseBuilder = new Response.Builder();
        Objects.requireNonNull(originalRequest, "request");
        responseBuilder.request(originalRequest);
        responseBuilder.protocol(Protocol.HTTP_1_1);
        // Example: getCredentialsState fails, so no request reaches the network, and the caller
        // gets code 401 with message "not registered" and an empty text/plain body.
        responseBuilder.code(HttpURLConnection.HTTP_UNAUTHORIZED);
        responseBuilder.message("not registered");
        byte[] body = new byte[0];
        responseBuilder.body(ResponseBody.create(MediaType.get("text/plain"), body));
        return responses.switchIfEmpty(Single.just(responseBuilder.build()));
    }

    private SingleSource handleUnauthorized(Interceptor.Chain chain, Request request, Response response) {
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            return tokenStore.hasCredentials()
                .flatMap(hasToken -> retryWithNewToken(chain, request, response, hasToken));
        }
        return Single.just(response);
    }

    private SingleSource retryWithNewToken(Interceptor.Chain chain, Request request, Response response, Boolean hasToken) {
        if (hasToken) {
            // The 401 must be closed before proceed is called again on the same chain, because
            // OkHttp refuses a new call while the previous response is still open.
            response.close();
            return tokenStore.removeCredentials().andThen(awaitNewToken(chain, request));
        }
        return Single.just(response);
    }

    public static SingleSource handleUnauthorizedStatic(AuthInterceptor interceptor, Interceptor.Chain chain, Request request, Response response) {
        return interceptor.handleUnauthorized(chain, request, response);
    }

    public static Response proceedWithTokenStatic(AuthInterceptor interceptor, Interceptor.Chain chain, Request request, String token)
            throws IOException {
        return interceptor.proceedWithToken(chain, request, token);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        final Request request = chain.request();

        // blockingGet rethrows runtime errors unchanged and wraps checked ones, such as an
        // IOException from the network, in a RuntimeException.
        return (Response) awaitNewToken(chain, request)
            .flatMap(response -> handleUnauthorized(chain, request, response))
            .blockingGet();
    }
}
