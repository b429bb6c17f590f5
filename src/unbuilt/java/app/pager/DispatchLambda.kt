/*
 * Runs one of many small actions over a single untyped payload, with kind choosing which action
 * runs. invoke handles most kinds itself. It routes groups of kinds to invokeInt, invokeUnit,
 * resolveSource and paymentFlow, and each of these switches on the same kind again. Every branch
 * casts payload to a fixed type, so a kind paired with the wrong payload throws
 * ClassCastException. Kinds 2, 4 to 7 and 12 return Unit. Any kind outside 0 to 28 falls to the
 * annotation-argument mapping at the end.
 */
package app.pager

import android.content.Context
import android.provider.Settings
import app.annotations2.AnnotationMap
import app.annotations2.AnnotationsHolder
import app.annotations2.ArgumentsAnnotationDescriptor
import auth.AuthManager
import app.checkin4.JourneyActions
import app.compose.lambda.ContentLambdaTarget
import app.ticket.AppContainer
import app.keyvalue.KeyValueSourceImpl
import app.keyvalue.KeyValueStore
import app.layout.ContentPadding
import app.logging.AppLogger
import app.monitoring.MonitoringAction
import app.monitoring.MonitoringSourceImpl
import app.news.NewsActions
import app.profile.UserProfileHolder
import app.reflect.ExtensionPropertyAccessor
import app.reflect.ExtensionPropertySource
import app.reflect.ListHolder
import app.reflect.MemberPropertyAccessor
import app.reflect.MemberPropertySource
import app.reflect.PropertyAccessor
import app.reflect.PropertySource
import app.reflect.ReflectUtils
import app.reflect.TypeHolder
import app.reflect.TypeItem
import app.reflect.builtins.BuiltinsSettings
import app.reflect.builtins.JvmBuiltinsHolder
import app.reflect.constants.ClassIdHolder
import app.reflect.descriptors.CoroutineHolder
import app.reflect.descriptors.SavedHolder
import app.reflect.java.KotlinHolder
import app.reflect.migration.MigrationHolder
import app.reflect.names.PackageHolder
import app.reflect.names.SimpleName
import app.reflect.packages.PackageView
import app.reflect.runtime.ReflectEnumArgument
import app.reflect.scopes.MemberLookup
import app.reflect.types.ThreadHolder
import app.settings.AppSettings
import app.storage3.SharedAppPreferences
import app.toggle.DatePickerVisibility
import app.zalbevik.ui.IncidentLoader
import app.debug.IncidentViewModel
import app.ui.compose.BuiltInNames
import app.ui.compose.ComposeUtils
import app.ui.lazylist.LazyItemInfoMapper
import app.ui.lazylist.LazyItemInfoMapperHolder
import app.ui.lazylist.LazyItemInfoWrapper
import app.ui.lazylist.LazyListItemInfoWrapper
import app.userprofile.PaymentProfile
import de.db.dbs.zalbevik.payment.PaymentIntentData
import de.db.dbs.zalbevik.payment.PaymentViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DispatchLambda(
    val payload: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            // Kind 23 lands in invokeInt's else branch, the map hash.
            0, 1, 23 -> invokeInt()
            // The explicit Unit makes these branches yield Unit whatever the invokeUnit case did.
            2, 4, 5, 6, 7, 12 -> {
                invokeUnit()
                Unit
            }
            // The source's current value must be a MonitoringSourceImpl to reach its store; any
            // other implementation throws.
            3 -> ((payload as MonitoringAction).source.value as MonitoringSourceImpl).store.observe()
            // Both kinds share paymentFlow, which splits them again by kind.
            8, 9 -> paymentFlow()
            10 -> {
                val holder = payload as SharedAppPreferences
                // A missing PAYMENT_INTENT key yields null without parsing. JSON that Gson cannot
                // map is logged and also becomes null, so the caller gets a state holding null
                // rather than an exception.
                var paymentIntentData: PaymentIntentData? =
                    try {
                        holder.preferences.getString("PAYMENT_INTENT", null)?.let {
                            holder.gson.fromJson(it, PaymentIntentData::class.java)
                        }
                    } catch (e: Exception) {
                        AppLogger.d("PaymentIntentData - Cannot map - %s", e.toString())
                        null
                    }
                ContentLambdaTarget.stateOf(paymentIntentData)
            }
            // Reads the ANDROID_ID secure setting through the auth manager's context.
            11 -> Settings.Secure.getString((payload as AuthManager).context.contentResolver, "android_id")
            // Same pattern as kind 3, but through a KeyValueSourceImpl store.
            13 -> ((payload as KeyValueStore).source.value as KeyValueSourceImpl).store.observe()
            // Fetches the Context from the Koin root scope and returns that context's files
            // directory.
            14 -> (AppContainer.context().koin.rootScope().get(null, Context::class, null) as Context).filesDir
            15 -> {
                // Last visible item whose offset is at or before its snap offset
                val b = payload as LazyItemInfoMapperHolder
                var found: LazyListItemInfoWrapper? = null
                // The loop never breaks, so each later match overwrites an earlier one. With
                // offsets -40, 10 and 120 against snap offsets of 0, only the -40 item matches and
                // is returned. If no item matches, the result is null.
                for (item in b.listState.layoutInfo().visibleItems()) {
                    val info = LazyItemInfoMapper(item) as LazyListItemInfoWrapper
                    if (info.itemInfo.offset <= b.snapOffset(b, info)) {
                        found = info
                    }
                }
                found
            }
            // Kind 16 takes an array and kind 17 an Iterable; both return an iterator over the
            // payload.
            16, 17 ->
                if (kind == 16) {
                    AppContainer.arrayIterator(payload as Array<*>)
                } else {
                    (payload as Iterable<*>).iterator()
                }
            18 -> ReflectUtils.compute((payload as ListHolder).source())
            // Kinds 19 to 21 each wrap their source in the matching accessor type.
            19 -> PropertyAccessor((payload as PropertySource))
            20 -> MemberPropertyAccessor((payload as MemberPropertySource))
            21 -> ExtensionPropertyAccessor((payload as ExtensionPropertySource))
            22 -> {
                val descriptor = (payload as TypeHolder).descriptor
                // Upper bounds keep their order, each wrapped with a null second argument; a
                // descriptor with no bounds gives an empty list.
                descriptor.upperBounds.map { TypeItem(it, null) }
            }
            24, 26 -> resolveSource()
            25 -> {
                // The initializer runs at most once per holder. If it is null, an AssertionError
                // is thrown. Otherwise its result is cast and returned, and the initializer is
                // then cleared, so a second call on the same holder throws.
                val j = payload as JvmBuiltinsHolder
                (
                    (
                        j.initializer
                            ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
                    ).invoke() as BuiltinsSettings
                ).also { j.initializer = null }
            }
            27 -> {
                val k = payload as ThreadHolder
                // Resolves the holder's name through its resolver and returns the resolved type.
                k.resolver.resolve(k.name).type()
            }
            28 -> {
                val b = payload as MigrationHolder
                // The set drops duplicate strings and keeps insertion order. For example, a global
                // "x", a migration "y" and an annotation entry a to "z" give ["x",
                // "under-migration:y", "@a:z"]. When migrationLevel is null, only the global and
                // annotation entries appear.
                buildSet {
                    add(b.globalLevel.description)
                    b.migrationLevel?.let { add("under-migration:" + it.description) }
                    addAll(b.annotationLevels.map { "@${it.key}:${it.value.description}" })
                }.toTypedArray()
            }

            else -> {
                // Maps an enum argument to a single-entry value map, or an empty map
                val d = (payload as ArgumentsAnnotationDescriptor).argument
                d
                    .let {
                        // Only KotlinHolder arguments go on, and they must also be
                        // ReflectEnumArgument or the cast throws. An entry name missing from
                        // retentionByName gives null, and therefore an empty map.
                        if (it is KotlinHolder) {
                            AnnotationMap.retentionByName[
                                SimpleName.identifier((it as ReflectEnumArgument).entry.name).asText(),
                            ]
                        } else {
                            null
                        }
                    }?.let { retention ->
                        ClassIdHolder(
                            PackageHolder.topLevel(BuiltInNames.enumClassName),
                            SimpleName.identifier(retention.name),
                        )
                    }?.let { value ->
                        AppContainer.singletonMap(AnnotationsHolder.valueName to value)
                    } ?: emptyMap<Any?, Any?>()
            }
        }

    /**
     * Kind 0 yields null unless the padding is also a LazyItemInfoWrapper. Kind 1 returns
     * getAndIncrement on the counter. Any other kind folds the map. Because xor binds looser than
     * *, each term is valueHash xor (keyHash * 127). For example, a key hash of 1 and a value hash
     * of 3 give 3 xor 127 = 124. Sums wrap on Int overflow. An empty map gives 0, a null value
     * throws at !!, and a non-String key throws at the cast.
     */
    fun invokeInt(): Int? =
        when (kind) {
            0 -> ((payload as ContentPadding) as? LazyItemInfoWrapper)?.indexState?.value
            1 -> (payload as AppSettings).counter.getAndIncrement()
            else ->
                // Sum of entry hashes; arrays are hashed by content
                (payload as Map<*, *>).entries.fold(0) { acc, (key, value) ->
                    acc + (
                        when (value) {
                            is BooleanArray -> value.contentHashCode()
                            is CharArray -> value.contentHashCode()
                            is ByteArray -> value.contentHashCode()
                            is ShortArray -> value.contentHashCode()
                            is IntArray -> value.contentHashCode()
                            is FloatArray -> value.contentHashCode()
                            is LongArray -> value.contentHashCode()
                            is DoubleArray -> value.contentHashCode()
                            is Array<*> -> value.contentHashCode()
                            else -> value!!.hashCode()
                        } xor (key as String).hashCode() * 127
                    )
                }
        }

    /**
     * Kind 12 arrives at the else branch and resumes the payload, as a Continuation, with Unit.
     */
    fun invokeUnit() {
        when (kind) {
            // Flips the picker's visibility flag.
            2 -> (payload as DatePickerVisibility).visible.value = !(payload as DatePickerVisibility).visible.value
            4 -> (payload as JourneyActions).continueJourney2()
            5 -> {
                // sendingState stays true only when the loader is launched; a blank primary or
                // secondary text sets its own flag and resets sendingState.
                val i = payload as IncidentViewModel
                i.sendingState.value = true
                if (i.incident.primaryText.isBlank()) {
                    i.topicMissingState.value = true
                } else if (i.incident.secondaryText.isBlank()) {
                    i.messageMissingState.value = true
                } else {
                    // The early return skips the reset below, so sendingState stays true while the
                    // loader runs.
                    ContentLambdaTarget.scopeOf(i).launch(block = IncidentLoader(i, null))
                    return
                }
                // Reached only after a blank field has set its flag.
                i.sendingState.value = false
            }
            6 ->
                (payload as PaymentProfile).run {
                    // The address is saved only when its fields pass the check.
                    if (validateAddress()) saveAddress()
                }
            7 ->
                (payload as NewsActions).run {
                    refresh()
                }
            else -> (payload as Continuation<Unit>).resume(Unit)
        }
    }

    fun resolveSource(): MemberLookup =
        when (kind) {
            // Kind 24 looks up the compose package and takes its member lookup; the lookup result
            // must be a PackageView.
            24 -> ((payload as SavedHolder).lookupPackage(ComposeUtils.packageName) as PackageView).memberLookup
            else -> {
                val holder = payload as CoroutineHolder
                // Kind 26 builds the lookup by calling the holder's factory with its key.
                holder.factory.invoke(holder.key) as MemberLookup
            }
        }

    fun paymentFlow(): StateFlow<*> =
        when (kind) {
            // Kind 8 reads the current value of the storage's paymentIntentFlow, which must itself
            // be a StateFlow. Kind 9 returns the profile API's paymentInfoFlow.
            8 -> ((payload as PaymentViewModel).getPaymentStorage() as SharedAppPreferences).paymentIntentFlow.value
            else -> (payload as UserProfileHolder).userProfileApi.value.paymentInfoFlow
        }
}
