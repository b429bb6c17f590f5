package de.db.dbs.traviolib.api.v1.error

import androidx.annotation.Keep
import api.errors.CallerName

/**
 * Default ErrorCodes
 *
 * This contain some default [getMessage]
 *
 * @param getMessage Error Message [String]
 */
@Keep
enum class ErrorCodes(private val getMessage: String) {

    /**
     * Unused entries still format like any other, e.g. "(NONE) Empty Value" in an exception
     * message.
     */
    NONE("Empty Value"),

    /**
     * Renaming a constant changes every exception message, which is formatted as "(NAME) text".
     */
    LIB_API_KEY_INCORRECT("Incorrect Zalbevik Lib Api Key."),
    LIB_NOT_INITIALIZED("Zalbevik Lib not initialized."),
    LIB_ALREADY_INITIALIZED("Zalbevik Lib is already initialized."),
    LIB_USER_ON_JOURNEY("Function not available while state is ON_JOURNEY."),

    PAYMENT_URL_EMPTY("Empty Payment Url"),
    PAYMENT_TYPE_INVALID("Payment Type invalid"),

    LCL_BLK_TRV("User is blocked"),
    LCL_CHK_IN_TIME_BLK("Check in Guard block"),
    /**
     * The HTTP status exists only in this text; no getException overload sets any status field.
     */
    LCL_AXON_ACCESS_DENIED("Axon Access denied (HTTP 401)"),
    LCL_AXON_FAILED_TO_SYNC_CONFIG("Axon failed to sync config (HTTP 500)"),
    LCL_AXON_BASE_URL_NOT_FOUND("Axon base URL not found (HTTP 503)"),
    LCL_CHK_IN_TIMEOUT("Check In did not succeed in timeout"),

    LCL_CHK_OUT_TIME_BLK("Check Out Guard block"),
    LCL_CHK_OUT_TIMEOUT("Check Out did not succeed in timeout"),

    LCL_TRACKING_NOT_INITIALIZED("Tracking not initialized"),
    LCL_TRACKING_ALREADY_CHECK_IN("Tracking already Checked in"),

    LCL_SYNC_USER("Sync User failed"),

    STATION_API_ERROR("Station Api response with error"),

    LCL_CHECK_IN_NO_PAY_METHOD("No Payment method selected"),
    LCL_CHECK_IN_OUT_WRONG_STATE("Check in on wrong state"),

    LCL_CONTINUE_JOURNEY_WRONG_STATE("Continue Journey was called in wrong state"),
    LCL_NO_PENDING_JOURNEY("No pending Journey was found. Called in wrong state"),
    LCL_NO_BILLING_CODE_SET("No billing code set"),
    LCL_NO_DEVICE_TOKEN("Not device token found"),
    LCL_DEVICE_TOKEN_ALREADY_SET("Device Token already set"),

    LCL_NO_PERMISSION_LOCATION("No Permission to access Location"),
    LCL_NO_PERMISSION_ACTIVITY("No Permission to access Activity"),

    ROUTE_SEARCH_NO_SCHEDULE_FOR_DEFINED_PERIOD("No data available for the chosen time period"),
    ;

    /**
     * Generate [ErrorCodesException] with default ERROR CODE
     */
    val exception get() = ErrorCodesException(this, null, null)

    /**
     * Generate [ErrorCodesException] with default ERROR CODE
     * @param callerName [String] where exception is thrown
     */
    fun getException(callerName: String) = ErrorCodesException(this, callerName, null)

    /**
     * Generate [ErrorCodesException]
     * @param cause [Throwable] to add as cause
     */
    fun getException(cause: Throwable) = ErrorCodesException(this, null, cause)

    /**
     * Generate [ErrorCodesException]
     * @param callerName [String] where exception is thrown
     * @param cause [Throwable] to add as cause
     */
    internal fun getException(callerName: String, cause: Throwable) =
        ErrorCodesException(this, callerName, cause)

    /**
     * Only the CallerName's name is kept, so the exception holds a plain String like the public
     * overloads.
     */
    internal fun getException(callerName: CallerName) =
        ErrorCodesException(this, callerName.name, null)

    internal fun getException(callerName: CallerName, cause: Throwable) =
        ErrorCodesException(this, callerName.name, cause)

    /**
     * Return predefined error message
     * @return [String] with error message
     */
    fun getMessage(): String {
        // The private property shares this name without clashing; this function is the only way to
        // read the text outside the enum, and the enum name is prefixed only by
        // ErrorCodesException.
        return getMessage
    }
}
