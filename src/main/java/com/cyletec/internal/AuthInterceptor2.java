/*
 * Puts an app ID and an API key on outgoing OkHttp requests, or answers with a locally built 401
 * without reaching the network. intercept checks the request's host with the session store, and an
 * empty result gives the "not configured" 401. Otherwise buildMissingKeyResponse fetches the API
 * key, giving a "no api key" 401 when there is none, and addHeadersAndProceed sends the request
 * on. The whole Rx chain is waited on with blockingGet, because an interceptor must return its
 * response synchronously.
 */
package com.cyletec.internal;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpURLConnection;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import com.cyletec.data.config.impl.SdkConfigStore;
import okhttp3.ResponseBody;

/**
 * Interceptor that will add an API key and an application ID
 * to the API requests.
 */
public class AuthInterceptor2 implements Interceptor {

    /**
     * Supplies the package name that is sent as the app ID header.
     */
    private final AppSettings appIdSource;

    private final SdkConfigStore apiKeySource;

    /**
     * Its per-host lookup decides whether a request is sent at all.
     */
    private final SessionStore authConfigSource;

    /**
     * Create a new interceptor that will use the given sources for the
     * app ID and the API key of new requests.
     *
     * @param appIdSource used to retrieve the application ID.
     * @param apiKeySource used to retrieve the API key.
     * @param authConfigSource tells whether authentication is configured for a host.
     */
    public AuthInterceptor2(
            @NonNull final AppSettings appIdSource,
            @NonNull final SdkConfigStore apiKeySource,
            @NonNull final SessionStore authConfigSource
    ) {
        this.appIdSource = appIdSource;
        this.apiKeySource = apiKeySource;
        this.authConfigSource = authConfigSource;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final Response intercept(@NonNull final Chain chain) {
        final Request request = chain.request();
        // Only the host counts here, so every path on a host shares one outcome. blockingGet holds
        // the OkHttp calling thread until the key lookup and the network call finish, and throws
        // any error they raise.
        return authConfigSource
                .vidFor(request.url().host())
                .flatMapSingle(value -> buildMissingKeyResponse(chain, request, value))
                .switchIfEmpty(Single.just(new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                        .message("appAuthenticationNotConfigured - accessing endpoint without authentication not supported by environment configuration: Please contact your account manager for assistance")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), new byte[0]))
                        .build()))
                .blockingGet();
    }

    @NonNull
    SingleSource<Response> buildMissingKeyResponse(@NonNull final Chain chain, @NonNull final Request request, @NonNull final String reason) {
        // An empty key lookup yields a 401 with an empty text/plain body, and chain.proceed is
        // never called.
        return apiKeySource.getApiKey()
                .flatMapSingle(apiKey -> addHeadersAndProceed(chain, request, apiKey))
                .switchIfEmpty(Single.just(new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(HttpURLConnection.HTTP_UNAUTHORIZED)
                        .message("no api key provided")
                        .body(ResponseBody.create(MediaType.parse("text/plain"), new byte[0]))
                        .build()));
    }

    @NonNull
    SingleSource<Response> addHeadersAndProceed(@NonNull final Chain chain, @NonNull final Request request, @NonNull final String apiKey) throws IOException {
        final var appId = appIdSource
                .getPackageName();

        // addHeader appends, so a header of the same name already on the request stays alongside
        // the new value.
        final var authorizedRequest = request
                .newBuilder()
                .addHeader("X-Vibe-App-Id", appId)
                .addHeader("X-Vibe-API-Key", apiKey)
                .build();

        // proceed runs right here, when the flatMapSingle mapper calls this method, not when the
        // returned Single is subscribed.
        return Single
                .just(chain.proceed(authorizedRequest));
    }

}
