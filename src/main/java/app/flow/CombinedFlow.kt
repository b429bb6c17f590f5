package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The latest values of two flows, joined by [transform] (kotlinx.coroutines.flow.combine): it emits
 * once both have emitted, then again on each new value of either.
 */
class CombinedFlow<A, B, R>(first: Flow<A>, second: Flow<B>, transform: suspend (A, B) -> R) :
    Flow<R> by combine(first, second, transform)
