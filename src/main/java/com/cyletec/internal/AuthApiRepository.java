/*
 * Adapts an authentication API to the ConfigApi contract: each public method calls one AuthApi
 * endpoint and reshapes its reply into the type the interface declares. Replies wrapped in
 * VisitorTokenResponse are unwrapped through getData, and a reply with no data becomes an
 * IllegalArgumentException. Failed calls pass through error handlers that map HTTP status codes
 * onto SdkErrors types, with one mapping for code verification and another for SMS code requests.
 * The public static methods at the end forward to the private helpers.
 */
package com.cyletec.internal;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import com.cyletec.model.api.data.UserCheckResult;

public class AuthApiRepository implements ConfigApi {
    private final AuthApi api;

    /**
     * Recovery step for createUser; because toVerificationError is assigned as a method reference,
     * it becomes the handler's mapping from status code and error body to an SdkErrors failure.
     */
    private static SingleSource handleMonitoredError(Throwable e) {
        ApiErrors.ErrorHandler handler = AuthApiRepository::toVerificationError;
        return handler.toResult(e);
    }

    /**
     * Recovery step for updateUser; it uses a RecoveryFactory built with the original throwable
     * instead of a status-code mapping.
     */
    private static SingleSource handleLoggedError(Throwable e) {
        ApiErrors.ErrorHandler handler = new RecoveryFactory(1, e);
        return handler.toResult(e);
    }

    public AuthApiRepository(AuthApi api) {
        this.api = api;
    }

    @Override
    public final Single<VisitorToken> fetchConfig() {
        return this.api.registerOAuth();
    }

    @Override
    public final Single<UserCheckResult> checkUser(String str, String conditionGroup) {
        Single<UserCheckResponse> response = this.api.checkOAuth(str, conditionGroup);
        // Only unwraps the result; with no recovery step, any API error reaches the subscriber
        // unchanged.
        return response.map(UserCheckResponse::getResult);
    }

    @Override
    public final Single<VisitorToken> createUser(String str, String str2) {
        Single<VisitorTokenResponse> response = this.api.verifyCode(new PhoneVerificationRequest(str, str2));
        Single<VisitorTokenResponse> mapped = response.onErrorResumeNext(AuthApiRepository::handleMonitoredError);
        // Maybe.fromCallable completes empty when getData returns null, so a reply without data
        // ends as an IllegalArgumentException rather than a null VisitorToken.
        return mapped.flatMapMaybe(AuthApiRepository::toUserResult).switchIfEmpty(Single.error(new IllegalArgumentException("Missing credentials")));
    }

    @Override
    public final Single<VisitorToken> updateUser(String str, String str2) {
        Single<VisitorTokenResponse> response = this.api.listAccounts(str, str2);
        Single<VisitorTokenResponse> mapped = response.onErrorResumeNext(AuthApiRepository::handleLoggedError);
        // Same unwrapping as createUser, but with the logged-error recovery in front of it.
        return mapped.flatMapMaybe(AuthApiRepository::toSessionResult).switchIfEmpty(Single.error(new IllegalArgumentException("Missing credentials")));
    }

    @Override
    public final Completable deleteUser(String str, String str2) {
        Single<SuccessResponse> response = this.api.requestCode(new MobileNumberRequest(str), str2);
        // The SuccessResponse is discarded; the Completable only signals whether the code request
        // succeeded or which SMS error it failed with.
        return response.onErrorResumeNext(AuthApiRepository::handleError).ignoreElement();
    }

    private static SingleSource handleError(Throwable th) {
        ApiErrors.ErrorHandler handler = AuthApiRepository::toSmsRequestError;
        return handler.toResult(th);
    }

    private static MaybeSource toSessionResult(VisitorTokenResponse response) {
        return Maybe.fromCallable(response::getData);
    }

    private static MaybeSource toUserResult(VisitorTokenResponse response) {
        return Maybe.fromCallable(response::getData);
    }

    // Any client error (4xx) is reported as a failed login
    static Single toLoginError(Throwable throwable, int i, ErrorResponse errorResponse) {
        // Statuses outside 400..499, for example 500 or a 302, keep the original throwable.
        if (i < 400 || i >= 500) {
            return Single.error(throwable);
        }
        return Single.error(SdkErrors.ErrorFactory.create(SdkErrors.ErrorType.LOGIN_FAILED, null, null));
    }

    private static Single toSmsRequestError(int i, ErrorResponse errorResponse) {
        SdkErrors.ErrorType errorType;
        String error = errorResponse.getError();
        // Only 429 (Too Many Requests) maps to SMS_CODE_VERIFICATION_ERROR; every other status,
        // e.g. 400 or 500, becomes SMS_CODE_REQUEST_ERROR, and both keep the server's error text.
        if (i != 429) {
            errorType = SdkErrors.ErrorType.SMS_CODE_REQUEST_ERROR;
        } else {
            errorType = SdkErrors.ErrorType.SMS_CODE_VERIFICATION_ERROR;
        }
        return Single.error(SdkErrors.ErrorFactory.create(errorType, error, null));
    }

    private static Single toVerificationError(int i, ErrorResponse errorResponse) {
        SdkErrors.ErrorType errorType;
        String error = errorResponse.getError();
        // 429 maps to DEVICE_UNABLE_TO_BE_VERIFIED, 400 to INCORRECT_VERIFICATION_CODE and 403 to
        // MAXIMUM_FAILED_VERIFICATION_ATTEMPTS_REACHED, each carrying the server's error text.
        if (i == 429) {
            errorType = SdkErrors.ErrorType.DEVICE_UNABLE_TO_BE_VERIFIED;
        } else if (i != 400) {
            if (i != 403) {
                // Any other status, e.g. 500, falls back to SMS_CODE_VERIFICATION_ERROR and drops
                // the server's error text.
                return Single.error(SdkErrors.ErrorFactory.create(SdkErrors.ErrorType.SMS_CODE_VERIFICATION_ERROR, null, null));
            }
            errorType = SdkErrors.ErrorType.MAXIMUM_FAILED_VERIFICATION_ATTEMPTS_REACHED;
        } else {
            errorType = SdkErrors.ErrorType.INCORRECT_VERIFICATION_CODE;
        }
        return Single.error(SdkErrors.ErrorFactory.create(errorType, error, null));
    }

    /**
     * These public static methods forward their arguments unchanged to the private helpers above.
     */
    public static MaybeSource sessionResultOf(VisitorTokenResponse response) {
        return toSessionResult(response);
    }

    public static MaybeSource userResultOf(VisitorTokenResponse response) {
        return toUserResult(response);
    }

    public static SingleSource recoverError(Throwable e) {
        return handleError(e);
    }

    public static Single loginErrorOf(Throwable e, int i, ErrorResponse errorResponse) {
        return toLoginError(e, i, errorResponse);
    }

    public static SingleSource recoverMonitoredError(Throwable e) {
        return handleMonitoredError(e);
    }

    public static Single verificationErrorOf(int i, ErrorResponse errorResponse) {
        return toVerificationError(i, errorResponse);
    }

    public static Single smsRequestErrorOf(int i, ErrorResponse errorResponse) {
        return toSmsRequestError(i, errorResponse);
    }

    public static SingleSource recoverLoggedError(Throwable e) {
        return handleLoggedError(e);
    }
}
