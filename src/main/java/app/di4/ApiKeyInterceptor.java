/*
 * Adds headers to outgoing requests or watches error responses, chosen per instance by an integer
 * kind. For kinds 0 to 9 the target is an ApiConfig, the request is copied with a keep-alive
 * header and one decoded key field, and the changed request goes down the chain. For other kinds
 * the target is a list of error codes, the request goes through unchanged, and a matching "code"
 * in an error body launches ResetAppCoroutine. Every throwable, checked or not, leaves intercept
 * unchanged through sneakyThrow.
 */
package app.di4;

import de.db.dbs.traviolib.ZalbevikLib;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retry.UserStateHolder;

/**
 * Interceptor whose behaviour depends on {@code kind}: kinds 0-9 add a keep-alive and an API key header,
 * any other kind resets the app when a failed response carries one of the given error codes.
 */
public final class ApiKeyInterceptor implements Interceptor {
    /**
     * Fixed at construction; it decides both which branch runs and how target is cast, so a kind
     * and a target of mismatched types fail with ClassCastException on the first request.
     */
    public final int kind;
    public final Object target;

    public ApiKeyInterceptor(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            Object target = this.target;
            switch (this.kind) {
                // Key per kind: 0 and 8 send appKey, 1 and 9 partnerKey, 3 clientKey, 4, 6 and 7
                // secretKey, 5 mobileKey, all under the header "key"; only kind 2 uses a different
                // header name, with apiKey.
                case 0: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    // A null target passes the cast and is caught by this check, which throws
                    // before any request is sent.
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    // newBuilder copies the original request, so its URL, body and existing
                    // headers are kept, and addHeader appends rather than replacing a header of
                    // the same name.
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.appKey);
                    // The response from the rest of the chain is returned unchanged; kinds 0 to 9
                    // never look at it.
                    return chain.proceed(requestBuilder.build());
                }
                case 1: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.partnerKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 2: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("DB-Api-Key", apiConfig.apiKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 3: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.clientKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 4: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.secretKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 5: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.mobileKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 6: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.secretKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 7: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.secretKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 8: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.appKey);
                    return chain.proceed(requestBuilder.build());
                }
                case 9: {
                    ApiConfig apiConfig = (ApiConfig) target;
                    Intrinsics.checkNotNullParameter(apiConfig, "this$0");
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    requestBuilder.addHeader("Connection", "keep-alive");
                    requestBuilder.addHeader("key", apiConfig.partnerKey);
                    return chain.proceed(requestBuilder.build());
                }
                // Reached by every kind other than 0 to 9, e.g. an interceptor built with kind 10
                // and a list of codes.
                default: {
                    List errorCodes = (List) target;
                    Intrinsics.checkNotNullParameter(errorCodes, "$errorCodes");
                    // The request is sent as is; this branch adds no headers.
                    Response response = chain.proceed(chain.request());
                    // The body is parsed only when the response is not successful and a body
                    // exists. In every other case the response passes through untouched.
                    if (!response.isSuccessful()) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            // Peek at most 2048 bytes so the body stays readable for the caller.
                            // A body longer than 2048 bytes is cut off, and its JSON may then
                            // fail to parse.
                            String bodyText = response.peekBody(2048L).string();
                            // A body that cannot be parsed leaves the response as is, and it is
                            // returned to the caller.
                            JsonElement jsonElement;
                            try {
                                jsonElement = Json.Default.parseToJsonElement(bodyText);
                            } catch (IllegalArgumentException e) {
                                return response;
                            }
                            // Only a JSON object can carry a "code" key; an array or primitive
                            // body goes to the else branch.
                            JsonObject jsonObject = jsonElement instanceof JsonObject ? (JsonObject) jsonElement : null;
                            if (jsonObject != null) {
                                // A missing "code" key gives a null code, which is still looked up
                                // in errorCodes. A "code" that is not a primitive fails with
                                // IllegalArgumentException.
                                JsonElement codeElement = jsonObject.get("code");
                                String code;
                                if (codeElement != null) {
                                    // getContent gives the text of a primitive without quotes,
                                    // e.g. {"code":"E42"} and {"code":42} give "E42" and "42", and
                                    // a JSON null gives the text null, so codes in the list must
                                    // be written in that form.
                                    code = JsonElementKt.getJsonPrimitive(codeElement).getContent();
                                } else {
                                    code = null;
                                }
                                // On a match, the reset is launched in the user state's scope and
                                // is not awaited. The same response is still
                                // returned to the caller.
                                if (CollectionsKt.contains((Iterable) errorCodes, code)) {
                                    // Worked case: with errorCodes ["E42"], a 401 response whose
                                    // body is {"code":"E42"} passes both checks and launches the
                                    // reset, while {"code":"E7"} launches nothing. The scope comes
                                    // from casting getCustomCoroutine() to UserStateHolder, and
                                    // the instance built with a null continuation serves launch
                                    // only as a template for create.
                                    BuildersKt.launch(((UserStateHolder) ZalbevikLib.Companion.getInstance().getCustomCoroutine()).getState(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetAppCoroutine(null));
                                }
                            } else {
                                // A top-level JSON value that is not an object leaves the response as is.
                                try {
                                    JsonElementKt.getJsonObject(jsonElement);
                                } catch (IllegalArgumentException e) {
                                    return response;
                                }
                            }
                        }
                    }
                    return response;
                }
            }
        } catch (Throwable throwable) {
            // Any failure, including an IOException from chain.proceed, is rethrown as the same
            // object without wrapping, so OkHttp callers see the original exception type.
            throw sneakyThrow(throwable);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...) so the compiler sees the
        // branch end.
        throw (T) thrown;
    }
}
