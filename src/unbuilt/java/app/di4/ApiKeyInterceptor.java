package app.di4;

import al.s_2;

import app.ui.compose.g1_2;

import app.ticket.k0_2;

import de.db.dbs.traviolib.ZalbevikLib;

import gk.a_2;
import gk.j_2;
import gk.k_2;
import gk.l_2;
import gk.u_2;

import java.io.EOFException;
import java.util.List;

import nk.a0_2;
import nk.i0_2;
import nk.j0_2;
import nk.p0_2;
import nk.r0_2;
import nk.s0_2;
import nk.y_2;
import nk.z_2;

import retry.UserStateHolder;

import rg.v_2;

/**
 * Interceptor whose behaviour depends on {@code kind}: kinds 0-9 add a keep-alive and an API key header,
 * any other kind resets the app when a failed response carries one of the given error codes.
 */
public final class ApiKeyInterceptor implements z_2 {
    /**
     * kind picks the branch, and target must match it. Kinds 0-9 need an ApiConfig and any other
     * kind needs a List of error codes. A mismatched pair fails with ClassCastException only when
     * intercept runs.
     */
    public final int kind;
    public final Object target;

    public ApiKeyInterceptor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final p0_2 intercept(y_2 chain) {
        try {
            Object target = this.target;
            // Kinds 0-9 differ only in the key they send. 0 and 8 send appKey, 1 and 9 partnerKey,
            // 4, 6 and 7 secretKey. Kind 2 also uses its own header name instead of "key". The
            // incoming request is not modified; a rebuilt copy carrying both headers is passed on.
            switch (this.kind) {
                case 0: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.appKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 1: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.partnerKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 2: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("DB-Api-Key", apiConfig.apiKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 3: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.clientKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 4: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.secretKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 5: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.mobileKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 6: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.secretKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 7: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.secretKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 8: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.appKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                case 9: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    k0_2.V0(apiConfig, "this$0");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    j0_2 request = realInterceptorChain.e;
                    request.getClass();
                    i0_2 requestBuilder = new i0_2(request);
                    requestBuilder.a("Connection", "keep-alive");
                    requestBuilder.a("key", apiConfig.partnerKey);
                    return realInterceptorChain.b(requestBuilder.b());
                }
                // Every kind outside 0-9 lands here, including negative values.
                default: {
                    List errorCodes = (List) target;
                    k0_2.V0(errorCodes, "$errorCodes");
                    sk.f_2 realInterceptorChain = (sk.f_2) chain;
                    // The request goes out unchanged; only the response is examined afterwards.
                    p0_2 response = realInterceptorChain.b(realInterceptorChain.e);
                    // The body is parsed only when response.f() is false and a body exists. In
                    // every other case the response passes through untouched.
                    if (!response.f()) {
                        s0_2 responseBody = response.g;
                        if (responseBody != null) {
                            a_2 json = a_2.d;
                            // Peek at most 2048 bytes so the body stays readable for the caller
                            s_2 source = responseBody.r().peek();
                            al.f_2 buffer = new al.f_2();
                            // The read is capped at 2048 bytes. min is the smaller of 2048 and
                            // source.b.b, so a source.b.b of 300 gives min 300 and one read of up
                            // to 300.
                            source.request(2048);
                            long min = Math.min(2048L, source.b.b);
                            while (min > 0) {
                                long bytesRead = source.u(buffer, min);
                                // A read returning -1 before min reaches zero ends in
                                // EOFException, which propagates to the caller of intercept.
                                if (bytesRead == -1) {
                                    throw new EOFException();
                                }
                                min -= bytesRead;
                            }
                            a0_2 contentType = responseBody.l();
                            long size = buffer.b;
                            // Only the copied bytes become text. A body longer than 2048 bytes is
                            // cut off, and its JSON may then fail to parse.
                            String bodyText = new r0_2(contentType, size, buffer).w();
                            // Parse errors are not caught here. They leave intercept through the
                            // outer catch, so no response is returned.
                            j_2 jsonElement = (j_2) json.a(l_2.a, bodyText);
                            u_2 jsonObject = jsonElement instanceof u_2 ? (u_2) jsonElement : null;
                            if (jsonObject != null) {
                                // A missing "code" key gives a null code, which is still looked up
                                // in errorCodes. A "code" that is not a primitive ends in k_2.a
                                // and throw null.
                                j_2 codeElement = (j_2) jsonObject.get("code");
                                String code;
                                if (codeElement != null) {
                                    gk.y_2 jsonPrimitive = codeElement instanceof gk.y_2 ? (gk.y_2) codeElement : null;
                                    if (jsonPrimitive != null) {
                                        code = jsonPrimitive.f();
                                    } else {
                                        k_2.a(codeElement, "JsonPrimitive");
                                        throw null;
                                    }
                                } else {
                                    code = null;
                                }
                                // On a match, the reset is handed off through g1_2.N1 with the
                                // user state and is not awaited. The same response is still
                                // returned to the caller.
                                if (v_2.A2((Iterable) errorCodes, code)) {
                                    g1_2.N1(((UserStateHolder) ZalbevikLib.Companion.getInstance().getCustomCoroutine$traviolib_release()).getState(), null, null, new ResetAppCoroutine(null), 3);
                                }
                            } else {
                                // The top-level JSON must be an object. Should k_2.a return, throw
                                // null raises a NullPointerException.
                                k_2.a(jsonElement, "JsonObject");
                                throw null;
                            }
                        }
                    }
                    return response;
                }
            }
        } catch (Throwable throwable) {
            // Every throwable, checked ones included, leaves unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
