/*
 * Bundles many small two-argument operations into one class, with `kind` choosing which one
 * `invoke` runs. These include string joining, coroutine context merging, casts, equality,
 * incrementing, pass-through and class lookups. Kinds 2 and 3 go through `combine`, and kinds 10
 * and 11 go through `resolveTypes`. Those helpers switch on `kind` again, so they must only be
 * called on an instance of a matching kind. The companion holds one prebuilt instance per kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lazylist

import ValueSink
import app.lookup.lookupClass
import app.lookup.resolveArguments
import app.registry.DefaultRegistry
import app.resolver.ElementResolver
import app.wrap.toNullable
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

class CombinedOperations(
    private val kind: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> 0
        1 -> {
            // Builds a comma-separated list: "" and 3 give "3", and "a" and 3 give "a, 3".
            val text = p1 as String
            if (text.isEmpty()) p2.toString() else "$text, $p2"
        }

        2 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            combine(element, acc)
        }

        3 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            combine(element, acc)
        }

        // Throws if `p1` is not a Boolean; `p2` is unused.
        4 -> p1 as Boolean
        5 -> p1 == p2
        // Example: 6 gives 7; `p1` must be an Int.
        6 -> p1 as Int + 1
        7 -> p1
        8 -> {
            // Hands `p1` to `ValueSink` and returns null.
            ValueSink.accept(p1)
            null
        }

        9 -> p1
        10 -> resolveTypes(p1 as KClass<*>, p2 as List<*>)
        else -> resolveTypes(p1 as KClass<*>, p2 as List<*>)
    }

    fun resolveTypes(service: KClass<*>, types: List<*>): Any? =
        when (kind) {
            // The `!!` throws if `resolveArguments` returns null; kind 10 returns the lookup
            // result unchanged.
            10 -> {
                val description = resolveArguments(DefaultRegistry.instance, types, true)!!
                lookupClass(service, description, ElementResolver(3, types))
            }

            else -> {
                val description = resolveArguments(DefaultRegistry.instance, types, true)!!
                // Kind 11 maps a non-null lookup result through `toNullable`, while a null result
                // stays null.
                lookupClass(service, description, ElementResolver(4, types))
                    ?.toNullable()
            }
        }

    // Adds the element to the context, keeping any continuation interceptor last.
    fun combine(element: CoroutineContext.Element, acc: CoroutineContext): CoroutineContext =
        when (kind) {
            2 -> {
                val removed = acc.minusKey(element.key)
                // Adding an element whose key is the only one in acc simply replaces it.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            CombinedContext(element, interceptor)
                        } else {
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }

            else -> acc + element
        }

    /**
     * Behaviour follows each instance's kind number as handled in `invoke`.
     */
    companion object {
        val ToStringAccumulator = CombinedOperations(1)
        val ForEachAccumulator = CombinedOperations(2)
        val ContextMerger = CombinedOperations(3)
        val FilterOperation = CombinedOperations(4)
        val CountOperation = CombinedOperations(5)
        val IdentityCheck = CombinedOperations(6)
        val IncrementOperation = CombinedOperations(7)
        val PassThroughOperation = CombinedOperations(8)
        val NoOpMerge = CombinedOperations(9)
        val ListAppendOperation = CombinedOperations(10)
        val TypeMapOperation = CombinedOperations(11)
        val TypeResolveOperation = CombinedOperations(0)
    }
}
