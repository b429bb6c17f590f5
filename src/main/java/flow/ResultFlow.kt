package flow

import domain.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import result.Failure
import result.Result
import result.Success

/**
 * The flow that operators.FlowMapping.mapWithErrors returns: each upstream value, passed through
 * [mapper], arrives as a Success; a failure of the upstream or the mapper arrives once as a
 * Failure with the error [errorHandler] maps it to, and ends the flow.
 */
class ResultFlow(
    private val upstream: Flow<Any?>,
    private val errorHandler: ErrorHandler,
    private val mapper: suspend (Any?) -> Any?,
) : Flow<Result> {

    override suspend fun collect(collector: FlowCollector<Result>) {
        upstream.map<Any?, Result> { Success(mapper(it)) }
            .catch { emit(Failure(errorHandler.mapError(it))) }
            .collect(collector)
    }
}
