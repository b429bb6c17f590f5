package de.db.dbs.traviolib.api.v1.error

import androidx.annotation.Keep

/**
 * Default ErrorCodes Exception
 *
 */
@Keep
class ErrorCodesException(
    val errorCodes: ErrorCodes,
    val callerName: String?,
    cause: Throwable?
) : Exception(
    "(${errorCodes.name}) ${errorCodes.getMessage()}",
    cause
)
