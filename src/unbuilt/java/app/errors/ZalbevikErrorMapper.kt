package app.errors

import timber.log.Timber

import de.db.dbs.zalbevik.error.AppErrorCodesException
import de.db.dbs.traviolib.api.v1.error.ErrorCodes
import de.db.dbs.traviolib.api.v1.error.ErrorCodesException
import de.db.dbs.traviolib.api.v1.error.ZalbevikError

class ZalbevikErrorMapper : ErrorMapper {
    /**
     * Resolved lazily; the lookup is first used in mapDefined.
     */
    private val errorLookup: Lazy<ResourceStringProvider> = jh.f0_2.J0(ResourceStringProvider::class.java)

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
        km.c_2.a.l("Error (%s): %s %s", callerName, throwable.javaClass.simpleName, throwable.message)
        val builder: ZalbevikError.Builder
        val errorCode: String
        // The throwable's own code wins over one on its cause, and only the direct cause is
        // examined.
        if (throwable is ErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, throwable.errorCodes.name)
            builder.setTitle("Local Error Code:")
            builder.setMessage("(" + throwable.errorCodes.name + ") " + throwable.errorCodes.message)
            errorCode = throwable.errorCodes.name
        } else if (throwable is AppErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, throwable.errorCodes.name)
            builder.setTitle("Local Error Code:")
            builder.setMessage("(" + throwable.errorCodes.name + ") " + throwable.errorCodes.message)
            errorCode = throwable.errorCodes.name
        } else if (throwable.cause != null && throwable.cause is ErrorCodesException) {
            val cause = throwable.cause as ErrorCodesException
            builder = ZalbevikError.Builder(throwable, callerName, cause.errorCodes.name)
            builder.setTitle("Local Error Code:")
            builder.setMessage("(" + cause.errorCodes.name + ") " + cause.errorCodes.message)
            errorCode = cause.errorCodes.name
        } else if (throwable.cause == null || throwable.cause !is AppErrorCodesException) {
            builder = ZalbevikError.Builder(throwable, callerName, ErrorCodes.NONE.name)
            builder.setTitle("Java Error:")
            builder.setMessage("(" + throwable.javaClass.simpleName + ") " + throwable.message)
            errorCode = throwable.javaClass.simpleName
        } else {
            val cause = throwable.cause as AppErrorCodesException
            builder = ZalbevikError.Builder(throwable, callerName, cause.errorCodes.name)
            builder.setTitle("Local Error Code:")
            builder.setMessage("(" + cause.errorCodes.name + ") " + cause.errorCodes.message)
            errorCode = cause.errorCodes.name
        }
        // Texts defined for this caller and code replace the title and message set above.
        mapDefined(this, builder, errorCode, callerName)
        return builder.build()
    }

    companion object {
        /** Replaces title and message with the texts defined for the caller and code, if any. */
        @JvmStatic
        fun mapDefined(mapper: ZalbevikErrorMapper, builder: ZalbevikError.Builder, errorCode: String, callerName: String) {
            val title = mapper.errorLookup.value.resolveTitledMessage(callerName, errorCode, null, true)
            val message = mapper.errorLookup.value.resolveTitledMessage(callerName, errorCode, null, false)
            // An empty message means nothing is defined for this pair, so the local title and
            // message are kept.
            if (message.length > 0) {
                builder.setTitle(title)
                builder.setMessage(message)
                builder.setDefined(true)
            } else {
                km.c_2.a.l("Undefined in ZalbevikErrorXml CallerName: %s, Code: %s", callerName, errorCode)
            }
        }
    }
}
