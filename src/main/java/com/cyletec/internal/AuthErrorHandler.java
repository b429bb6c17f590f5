package com.cyletec.internal;

import io.reactivex.rxjava3.core.Single;

/**
 * Hands an HTTP error of a token request to AuthManager, which resets the session for the errors
 * that cannot be retried (kind 4).
 */
public final class AuthErrorHandler implements ApiErrors.ErrorHandler {
    public final int kind;
    public final AuthManager owner;
    public final Throwable error;

    public AuthErrorHandler(int kind, AuthManager owner, Throwable error) {
        this.kind = kind;
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final Single createResult(int errorCode, ErrorResponse errorResponse) {
        return owner.shouldRetryOnKnownError(error, errorCode, errorResponse);
    }
}
