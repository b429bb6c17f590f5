/*
 * Turns Retrofit HTTP failures into typed results. toResult checks for an HttpException and reads
 * its error body into an ErrorResponse through the shared ObjectMapper. It then hands the status
 * code and that response to createResult, which each ErrorHandler supplies, while other errors
 * pass through as Single.error.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.CompletableEmitter;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleSource;
import retrofit2.Response;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public final class ApiErrors {

    public static final int defaultValue = 0;
    /**
     * One mapper shared by the class and exposed through getMapper, so every error body is parsed
     * the same way.
     */
    private static final ObjectMapper mapper = new ObjectMapper();

    private ApiErrors() {
    }

    public static ObjectMapper getMapper() {
        return mapper;
    }

    @FunctionalInterface
    public interface ErrorHandler<T extends SuccessResponse> {
        Single<T> createResult(int errorCode, ErrorResponse errorResponse);

        /**
         * Converts Retrofit HTTP errors (see {@link HttpException}) into results built by
         * {@link #createResult(int, ErrorResponse)}; any other error is passed on as it is.
         *
         * @param throwable the error to convert
         * @return a result single
         */
        default Single<T> toResult(Throwable throwable) {
            int errorCodeInt = defaultValue;
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                // For a 404 reply, for example, createResult receives 404 together with the parsed
                // body.
                errorCodeInt = httpException.code();
                return errorResult(httpException, errorCodeInt);
            }
            if (throwable instanceof SocketTimeoutException || throwable instanceof IOException) {
                // Failed Retrofit call.
            }
            return Single.error(throwable);
        }

        private Single<T> errorResult(HttpException httpException, int errorCodeInt) {
            // Single.create runs deliverError only when the result is subscribed, not when
            // toResult is called, and flatMap then feeds the parsed ErrorResponse into
            // createResult.
            return Single.<ErrorResponse>create(emitter -> deliverError(httpException, emitter))
                    .flatMap(errorResponse -> createResult(errorCodeInt, errorResponse));
        }

        static void deliverError(HttpException error, SingleEmitter visitor) {
            readErrorBody(error, visitor);
        }

        private static void readErrorBody(HttpException error, SingleEmitter sink) {
            ErrorResponse errorResponse = null;
            Response response = error.response();
            if (response != null) {
                // try-with-resources closes the error body whether or not parsing succeeds.
                try (ResponseBody body = response.errorBody()) {
                    if (body != null) {
                        // Reads the body as characters, using the declared charset or UTF-8.
                        errorResponse = ApiErrors.getMapper().readValue(body.charStream(), ErrorResponse.class);
                    }
                } catch (IOException ignored) {
                }
            }
            // With no response, no body, or a body that fails to parse with an IOException, the
            // fallback carries the exception's message and a null second field, so those cases
            // still emit a success.
            if (errorResponse == null) {
                errorResponse = new ErrorResponse(error.message(), null);
            }
            sink.onSuccess(errorResponse);
        }

        private SingleSource buildResult(int errorCodeInt, ErrorResponse errorResponse) {
            return this.createResult(errorCodeInt, errorResponse);
        }

        /**
         * Static bridge that lets code outside the interface reach the private buildResult, which
         * only calls createResult.
         */
        static SingleSource resultOf(ApiErrors.ErrorHandler errorHandler, int errorCodeInt, ErrorResponse errorResult) {
            return errorHandler.buildResult(errorCodeInt, errorResult);
        }
    }
}
