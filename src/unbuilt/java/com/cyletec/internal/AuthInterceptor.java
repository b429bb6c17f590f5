package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.context.monitoring.intent.journey.IndexedFunction;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Adds a bearer token to each request. On a 401 with stored credentials, they are removed and the
 * request waits for a new token.
 */
public class AuthInterceptor implements nk.z_2 {

    private final CredentialStore tokenStore;

    public AuthInterceptor(CredentialStore tokenStore) {
        this.tokenStore = tokenStore;
    }

    public static SingleSource retryWithNewTokenStatic(AuthInterceptor interceptor, nk.y_2 chain, nk.j0_2 request, nk.p0_2 response, Boolean hasToken) {
        return interceptor.retryWithNewToken(chain, request, response, hasToken);
    }

    private nk.p0_2 proceedWithToken(nk.y_2 chain, nk.j0_2 originalRequest, String token) {
        nk.i0_2 requestBuilder = new nk.i0_2(originalRequest);
        // For a token "abc", the header value is "Bearer abc".
        requestBuilder.a("Authorization", "Bearer " + token);
        nk.j0_2 request = requestBuilder.b();
        return ((sk.f_2) chain).b(request);
    }

    /**
     * When no token comes through the filter, a made-up 401 "not registered" response with an
     * empty text/plain body is returned instead of calling the network.
     */
    private Single<nk.p0_2> awaitNewToken(nk.y_2 chain, nk.j0_2 originalRequest) {
        Single<String> credentials = this.tokenStore.getCredentialsState();
        m6.b_2 notEmpty = db.p_2.o;
        Objects.requireNonNull(notEmpty, "predicate is null");
        ag.h_2 tokens = credentials.onErrorComplete(notEmpty);
        AuthInterceptorFunction proceed = new AuthInterceptorFunction(this, chain, originalRequest, 1);
        Maybe responses = tokens.map(proceed);
        nk.o0_2 responseBuilder = new nk.o0_2();
        db.k0_2.V0(originalRequest, "request");
        responseBuilder.a = originalRequest;
        responseBuilder.c(nk.h0_2.HTTP_1_1);
        responseBuilder.c = 401;
        responseBuilder.d = "not registered";
        byte[] body = new byte[0];
        // Read only; the value is not used
        Pattern mediaTypePattern = nk.a0_2.d;
        responseBuilder.g = li.w_2.g(li.w_2.r("text/plain"), body);
        return responses.p(Single.l(responseBuilder.a()));
    }

    private SingleSource handleUnauthorized(nk.y_2 chain, nk.j0_2 request, nk.p0_2 response) {
        // Only a 401 triggers the credential check. Every other response passes through unchanged.
        if (response.d == 401) {
            return tokenStore.hasCredentials()
                .h(new IndexedFunction(this, chain, request, response, 3));
        }
        return Single.l(response);
    }

    private SingleSource retryWithNewToken(nk.y_2 chain, nk.j0_2 request, nk.p0_2 response, Boolean hasToken) {
        // Credentials are removed before waiting, so the rejected token is not reused. Without
        // stored credentials, the original 401 is returned.
        if (hasToken) {
            return tokenStore.removeCredentials().e(awaitNewToken(chain, request));
        }
        return Single.l(response);
    }

    public static SingleSource handleUnauthorizedStatic(AuthInterceptor interceptor, nk.y_2 chain, nk.j0_2 request, nk.p0_2 response) {
        return interceptor.handleUnauthorized(chain, request, response);
    }

    public static nk.p0_2 proceedWithTokenStatic(AuthInterceptor interceptor, nk.y_2 chain, nk.j0_2 request, String token) {
        return interceptor.proceedWithToken(chain, request, token);
    }

    @Override
    public final nk.p0_2 intercept(nk.y_2 chain) {
        final nk.j0_2 request = ((sk.f_2) chain).e;

        // The reactive chain is resolved to a response here because intercept must return one
        // directly.
        return (nk.p0_2) awaitNewToken(chain, request)
            .h(new AuthInterceptorFunction(this, chain, request, 0))
            .d();
    }
}
