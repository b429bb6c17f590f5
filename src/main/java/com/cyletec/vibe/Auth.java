package com.cyletec.vibe;

import com.cyletec.model.api.VibeApiCallback;
import com.cyletec.model.api.VibeApiCompletableCallback;
import com.cyletec.model.api.VibeApiErrorCallback;
import com.cyletec.model.api.VibeApiSingleCallback;
import com.cyletec.model.api.data.UserCheckResult;

/**
 * Various auth methods
 */
public interface Auth {
    /**
     * Log in with an anonymous user
     *
     * @param onResponse callback invoked with the anonymous VID or an error
     */
    default void anonymousLogin(VibeApiCallback<String> onResponse) {
        // A null onResponse is replaced by a no-op success callback, so the two-callback overload
        // always gets a non-null success handler, but the error argument stays null in that case.
        // A non-null callback handles both outcomes, because the same VibeApiCallback object is
        // accepted as both callback types.
        anonymousLogin(onResponse == null ?
                               callback -> {
                               } :
                               onResponse, onResponse);
    }

    /**
     * Log in with an anonymous user
     *
     * @param onSuccess callback invoked with the anonymous VID
     * @param onError   callback invoked when the anonymous login failed
     */
    void anonymousLogin(VibeApiSingleCallback<String> onSuccess, VibeApiErrorCallback onError);

    /**
     * Checks if the user with the provided VID has been redeemed to an actual user account
     *
     * @param onResponse callback invoked when a response has been received from the backend
     */
    void checkIsRegistered(VibeApiSingleCallback<Boolean> onResponse);

    /**
     * Checks whether a VID is a valid user and whether or not it has an account
     *
     * @param vid        user VID
     * @param onResponse callback invoked when a response has been received from the backend
     */
    default void checkUser(final String vid, VibeApiCallback<UserCheckResult> onResponse) {
        // The same object is passed as success and failure handler. Unlike anonymousLogin, a null
        // onResponse is not replaced, so both handlers arrive as null.
        checkUser(vid, onResponse, onResponse);
    }

    /**
     * Checks whether a VID is a valid user and whether or not it has an account
     *
     * @param vid            user VID
     * @param onSuccess      callback invoked when a response has been received from the backend
     * @param onFailure      callback invoked when a response has not been received from the backend
     */
    void checkUser(final String vid, VibeApiSingleCallback<UserCheckResult> onSuccess, VibeApiErrorCallback onFailure);

    /**
     * Completely delete the users account
     *
     * @param onResponse callback invoked when the account has been deleted
     * @param onError    callback invoked when the deletion failed
     */
    void deleteAccount(VibeApiCompletableCallback onResponse, VibeApiErrorCallback onError);

    /**
     * Fetch the VID for this device
     *
     * @param onSuccess callback invoked with a successful response containing the valid VID
     * @param onError   callback invoked with an error
     */
    void fetchVid(VibeApiSingleCallback<String> onSuccess, VibeApiErrorCallback onError);

    /**
     * Used to request login with an existing user for an existing VID
     *
     * @param vid        vibe ID (VID)
     * @param onResponse callback invoked with auth token
     */
    @Deprecated(forRemoval = true)
    void login(String vid, long timeoutMillis, VibeApiCallback<String> onResponse);

    /**
     * Used to request login with an existing user for an existing VID
     *
     * @param vid        vibe ID (VID)
     * @param onResponse callback invoked with auth token or an error
     */
    default void login(String vid, VibeApiCallback<String> onResponse) {
        // Same pattern as checkUser: one object handles both outcomes, and null is not
        // substituted.
        login(vid, onResponse, onResponse);
    }

    /**
     * Used to request login with an existing user for an existing VID
     *
     * @param vid       vibe ID (VID)
     * @param onSuccess callback invoked with auth token
     * @param onError   callback invoked on error
     */
    void login(String vid, VibeApiSingleCallback<String> onSuccess, VibeApiErrorCallback onError);

    /**
     * Request the logout of the user
     *
     * @param onSuccess callback is called when the server confirms that the user has been logged out
     * @param onError   called when the logout could not be performed since an error occurred
     */
    void logout(VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);

    /**
     * Request to send a confirmation code to the user's phone number
     *
     * @param phoneNumber phone number with prefix of the user
     * @param onSuccess   callback invoked when the request has been processed successfully
     * @param onError     callback invoked when the request has failed
     */
    void requestSmsVerificationCode(String phoneNumber, VibeApiCompletableCallback onSuccess, VibeApiErrorCallback onError);

    /**
     * Verify the confirmation code sent by the server to the phone number originally provided in requestSmsVerificationCode.
     *
     * @param phoneNumber          phone number with prefix of the user
     * @param confirmationCode     confirmation code received from {@link #requestSmsVerificationCode(String, VibeApiCompletableCallback, VibeApiErrorCallback) requestSmsVerificationCode}
     * @param onSuccess            callback invoked when the confirmation has been processed successfully and returns the new vid
     * @param onError              callback invoked when the confirmation has failed
     */
    void verifySmsVerificationCode(String phoneNumber, String confirmationCode, VibeApiSingleCallback<String> onSuccess, VibeApiErrorCallback onError);

    /**
     * Verify the confirmation code sent by the server to the phone number originally provided in requestSmsVerificationCode.
     *
     * @param phoneNumber          phone number with prefix of the user
     * @param confirmationCode     confirmation code received from {@link #requestSmsVerificationCode(String, VibeApiCompletableCallback, VibeApiErrorCallback) requestSmsVerificationCode}
     * @param onVerificationResult callback invoked when the confirmation has been processed successfully and returns the new vid or an error
     */
    @Deprecated(forRemoval = true)
    default void verifySmsVerificationCode(final String phoneNumber, final int confirmationCode, final VibeApiCallback<String> onVerificationResult) {
        // Integer.toString produces the plain decimal form, so leading zeros cannot survive. A
        // six-digit code 001234 can only be held as the int 1234 and is sent as "1234". A negative
        // value keeps its minus sign.
        verifySmsVerificationCode(phoneNumber, Integer.toString(confirmationCode), onVerificationResult);
    }

    /**
     * Verify the confirmation code sent by the server to the phone number originally provided in requestSmsVerificationCode.
     *
     * @param phoneNumber          phone number with prefix of the user
     * @param confirmationCode     confirmation code received from {@link #requestSmsVerificationCode(String, VibeApiCompletableCallback, VibeApiErrorCallback) requestSmsVerificationCode}
     * @param onVerificationResult callback invoked when the confirmation has been processed successfully and returns the new vid or an error
     */
    default void verifySmsVerificationCode(final String phoneNumber, final String confirmationCode, final VibeApiCallback<String> onVerificationResult) {
        // Only the success handler gets a no-op substitute when onVerificationResult is null. The
        // error handler is then passed as null, as in anonymousLogin.
        verifySmsVerificationCode(phoneNumber, confirmationCode, onVerificationResult == null ?
                callback -> {
                } :
                onVerificationResult,
                onVerificationResult);
    }

    /**
     * Request the logout of the user
     *
     * @param onLogoutResponse callback is called when the server confirms that the user has been logged out
     */
    default void logout(VibeApiCompletableCallback onLogoutResponse) {
        // No error callback is supplied, so this overload never reports a failed logout to the
        // caller.
        logout(onLogoutResponse, null);
    }

    /**
     * Request the logout of the user
     */
    @Deprecated
    default void logout() {
        // The completion callback does nothing, so this overload gives the caller no feedback on
        // success or failure.
        logout(() -> {
        });
    }
}
