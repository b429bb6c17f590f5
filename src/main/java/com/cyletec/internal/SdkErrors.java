/*
 * Defines SDK error kinds with fixed user-facing messages, and a factory that turns a kind, an
 * optional message and an optional cause into an IllegalStateException.
 */
package com.cyletec.internal;

/**
 * Collection of errors within SDK
 */
public class SdkErrors {

    public enum ErrorType {
        ACCOUNT_DELETION_FAILURE("Failure to delete account on backend, see cause, SDK will remain paused until resumed"),
        DEVICE_UNABLE_TO_BE_VERIFIED("The mobile number for this device is unable to be verified, please try again later."),
        INCORRECT_VERIFICATION_CODE("The SMS code is incorrect, please try again."),
        LOGIN_FAILED("Login failed, please check the user and key"),
        MAXIMUM_FAILED_VERIFICATION_ATTEMPTS_REACHED("The SMS code has been incorrectly entered multiple times. The device is unable to be verified, please try again later."),
        SMS_CODE_REQUEST_ERROR("An error occurred whilst requesting an SMS code"),
        SMS_CODE_VERIFICATION_ERROR("An error occurred whilst trying to verify the SMS code");

        private final String message;

        ErrorType(String message) {
            this.message = message;
        }

        /**
         * Static accessor that takes the kind as a parameter; a null errorType throws
         * NullPointerException.
         */
        public static String getMessage(ErrorType errorType) {
            return errorType.message;
        }
    }

    public static final class ErrorFactory {

        private ErrorFactory() {}

        /**
         * Builds a two-level exception. The outer IllegalStateException carries the caller's
         * message, or the kind's own message when that is null. Its cause is a plain Exception
         * that always carries the kind's message and wraps cause when one is given. For example,
         * LOGIN_FAILED with a null message and a null cause gives both levels the text about
         * checking the user and key.
         */
        public static IllegalStateException create(SdkErrors.ErrorType errorType, String message, Throwable cause) {
            if (message == null) {
                message = SdkErrors.ErrorType.getMessage(errorType);
            }

            Exception exception;
            if (cause == null) {
                exception = new Exception(SdkErrors.ErrorType.getMessage(errorType));
            } else {
                exception = new Exception(SdkErrors.ErrorType.getMessage(errorType), cause);
            }
            return new IllegalStateException(message, exception);
        }
    }
}
