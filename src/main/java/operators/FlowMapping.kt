package operators

import domain.ErrorHandler
import flow.ResultFlow
import kotlinx.coroutines.flow.Flow

/** Maps a data-layer flow into a flow of results, with errors mapped by the given handler. */
object FlowMapping {
    /** [mapper] is a suspend function of one value (the compiled mapping lambdas of app.data). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun mapWithErrors(upstream: Flow<*>, errorHandler: ErrorHandler, mapper: Function2<Any?, Any?, Any?>): ResultFlow =
        ResultFlow(upstream, errorHandler, mapper as suspend (Any?) -> Any?)

    /** The same for Kotlin callers, with the mapping as a suspend lambda. */
    @JvmStatic
    @JvmName("mapWithErrorsOf")
    fun mapWithErrors(upstream: Flow<*>, errorHandler: ErrorHandler, mapper: suspend (Any?) -> Any?): ResultFlow =
        ResultFlow(upstream, errorHandler, mapper)
}
