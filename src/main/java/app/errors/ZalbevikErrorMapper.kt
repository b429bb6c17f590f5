/*
 * Turns any throwable into a ZalbevikError carrying a caller name, an error code, a title and a
 * message, and logs each one it builds. map(callerName, throwable) takes the code from the
 * throwable itself or else from its direct cause, then fills a builder with a default title and
 * message. mapDefined then asks the injected ResourceStringProvider for texts stored under that
 * caller and code, and swaps them in when a message exists. The one-argument map passes "NONE" as
 * the caller name.
 */
package app.errors

import timber.log.Timber

import de.db.dbs.zalbevik.error.AppErrorCodesException
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException
import de.db.dbs.traviolib.api.v1.error.ZalbevikError

class ZalbevikErrorMapper : ErrorMapper {
    /**
     * Resolved on the first access to value inside mapDefined, so building a mapper does not reach
     * the provider.
     */
    private val errorLookup: Lazy<ResourceStringProvider> = injection.inject(ResourceStringProvider::class.java)

    init {
        Timber.d("new()")
    }

    override fun map(e: Exception): ZalbevikError {
        return map("NONE", e)
    }

    override fun map(callerName: String, throwable: Throwable): ZalbevikError {
        // An error that is already a ZalbevikError is returned as is, without logging or a new
        // lookup.
        if (throwable is ZalbevikError) {
            return throwable
        }
        Timber.e("Error (%s): %s %s", callerName, throwable.javaClass.simpleName, throwable.message)
        val builder: ZalbevikError.Builder
        val errorCode: String
        // The throwable's own code wins over its cause's, and ErrorCodesException is tested before
        // AppErrorCodesException at each level; only the direct cause is inspected, never deeper
        // ones.
        if (throwable is ErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, throwable.errorCodes.name)
            builder.title = "Local Error Code:"
            builder.message = "(" + throwable.errorCodes.name + ") " + throwable.errorCodes.getMessage()
            errorCode = throwable.errorCodes.name
        } else if (throwable is AppErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, throwable.errorCodes.name)
            builder.title = "Local Error Code:"
            builder.message = "(" + throwable.errorCodes.name + ") " + throwable.errorCodes.message
            errorCode = throwable.errorCodes.name
        } else if (throwable.cause != null && throwable.cause is ErrorCodesException) {
            val cause = throwable.cause as ErrorCodesException
            builder = ZalbevikError.Builder(throwable, callerName, cause.errorCodes.name)
            builder.title = "Local Error Code:"
            builder.message = "(" + cause.errorCodes.name + ") " + cause.errorCodes.getMessage()
            errorCode = cause.errorCodes.name
        } else if (throwable.cause == null || throwable.cause !is AppErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, ErrorCodes.NONE.name)
            builder.title = "Java Error:"
            builder.message = "(" + throwable.javaClass.simpleName + ") " + throwable.message
            // The lookup key here is the class's simple name, while the builder keeps
            // ErrorCodes.NONE.name, so defined texts can be keyed by exception type.
            errorCode = throwable.javaClass.simpleName
        } else {
            val cause = throwable.cause as AppErrorCodesException
            builder = ZalbevikError.Builder(throwable, callerName, cause.errorCodes.name)
            builder.title = "Local Error Code:"
            builder.message = "(" + cause.errorCodes.name + ") " + cause.errorCodes.message
            errorCode = cause.errorCodes.name
        }
        // Runs before build so defined texts replace the defaults set above.
        mapDefined(this, builder, errorCode, callerName)
        return builder.build()
    }

    companion object {
        /** Replaces title and message with the texts defined for the caller and code, if any. */
        @JvmStatic
        fun mapDefined(mapper: ZalbevikErrorMapper, builder: ZalbevikError.Builder, errorCode: String, callerName: String) {
            val title = mapper.errorLookup.value.resolveTitledMessage(callerName, errorCode, null, true)
            val message = mapper.errorLookup.value.resolveTitledMessage(callerName, errorCode, null, false)
            // Only the message decides: a stored title without a message is ignored, and an empty
            // title with a non-empty message still replaces the default title.
            if (message.length > 0) {
                builder.title = title
                builder.message = message
                builder.isDefined = true
            } else {
                Timber.e("Undefined in ZalbevikErrorXml CallerName: %s, Code: %s", callerName, errorCode)
            }
        }
    }
}
