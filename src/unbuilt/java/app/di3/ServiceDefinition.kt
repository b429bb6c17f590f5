/*
 * Builds the objects of a Koin module from one lambda type whose index, fixed at construction,
 * selects what invoke produces. invoke casts its two arguments to Scope and ParametersHolder, then
 * either calls a constructor directly, resolves Context or ConfigService from the scope and passes
 * them on, assembles a JSON adapter list, or hands indices 13 and 14 to createTracker. Any index
 * outside 0 to 27 instead treats the two arguments as layout and item info and returns an Int
 * offset from alignmentOffset. The companion object holds one ready instance for each index from 0
 * to 27.
 */
package app.di3

import ze.AlertService
import android.content.Context
import api.errors.StringResourceResolver
import app.checkin2.AxonCheckInManager
import app.config2.ImageLoader
import app.config3.ConfigResolver
import app.config3.ConfigService
import app.di4.ApiConfig
import app.keyvalue.LocalDatabase
import app.news2.ZalbevikUserIdResolver
import app.payment2.ZalbevikRepositoryImpl
import app.remote.ConfigMapper
import app.reset.ApplicationResetService
import app.scan.SyncService
import app.station.StationSearchRepository
import app.stops.StopPlaceRepository
import app.ui.lazylist.LayoutParams
import app.ui.lazylist.LazyListItemInfoWrapper
import auth.AuthRemoteSource
import org.koin.core.scope.Scope
import de.db.dbs.traviolib.internal.koin.JavaTimeMoshiAdapter
import de.db.dbs.traviolib.internal.util.moshi.BigDecimalAdapter
import de.db.dbs.traviolib.internal.util.moshi.LegAdapter
import de.db.dbs.traviolib.internal.util.moshi.LocationAdapter
import de.db.dbs.traviolib.internal.util.moshi.UuidJsonAdapter
import kotlin.jvm.functions.Function2
import injection.ComponentDependencies
import injection.FeatureFlagsProvider
import app.storage2.JourneyStore
import json.AdapterListBuilder
import json.FallbackAdapterFactory
import json.JsonMoshi
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import location.CallbackToggle
import location.LocationClientHolder
import location.LocationClientProvider
import location.LocationHandler
import location.MutableToggle
import location.StationLocator
import messaging.ConfigRepository
import messaging.PushMessageService
import org.koin.core.parameter.ParametersHolder
import retry.RetryExecutor
import retry.UserStateHolder
import stations.StationService

// One lambda class for all definitions; the index selects which one runs.
class ServiceDefinition(@JvmField val index: Int) : Lambda<Any>(2), Function2<Any, Any, Any> {

    /**
     * Each branch casts its own arguments, so indices 0 to 27 throw ClassCastException unless
     * given a Scope and a ParametersHolder. The params are cast but never read.
     */
    override fun invoke(scope: Any, params: Any): Any {
        // The index never changes after construction, so every call on one instance runs the same
        // branch, and each call constructs a new object; whether that object is shared depends on
        // how the definition is registered.
        return when (index) {
            // Indices 0 to 9 take nothing from the scope and only call no-argument constructors.
            0 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                RetryExecutor()
            }
            1 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                PushMessageService()
            }
            2 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                JourneyStore()
            }
            3 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                AuthRemoteSource()
            }
            4 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ZalbevikRepositoryImpl()
            }
            5 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ZalbevikUserIdResolver()
            }
            6 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ComponentDependencies()
            }
            7 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                FeatureFlagsProvider()
            }
            8 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                AlertService()
            }
            9 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ImageLoader()
            }
            // ConfigService is resolved by type alone, with no qualifier and no parameters, so an
            // unqualified ConfigService definition must be resolvable from this scope.
            10 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                ConfigMapper(scope.get<ConfigService>(null, Reflection.getOrCreateKotlinClass(ConfigService::class.java), null) as ConfigService)
            }
            // Indices 11, 20, 22, 23 and 25 all resolve Context without a qualifier, so they all
            // receive the same unqualified Context definition from the scope.
            11 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                LocationHandler(scope.get<Context>(null, Reflection.getOrCreateKotlinClass(Context::class.java), null) as Context)
            }
            // Returns the config object itself rather than a service: the resolved ConfigService
            // is cast to ConfigResolver, so the registered instance must implement both, or this
            // branch throws ClassCastException.
            12 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                (scope.get<ConfigService>(
                    null,
                    Reflection.getOrCreateKotlinClass(ConfigService::class.java),
                    null
                ) as ConfigResolver).config
            }
            // Both indices share one method, and createTracker checks the index again to pick the
            // concrete StationService.
            13, 14 -> createTracker(scope as Scope, params as ParametersHolder)
            // The flag is read only at the moment this branch runs: true yields a MutableToggle,
            // false yields a CallbackToggle.
            15 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                val resolver = scope.get<ConfigService>(null, Reflection.getOrCreateKotlinClass(ConfigService::class.java), null) as ConfigResolver
                if (resolver.config.useMutableToggle()) MutableToggle() else CallbackToggle()
            }
            16 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                StationLocator()
            }
            17 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                SyncService()
            }
            18 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ApplicationResetService()
            }
            19 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                UserStateHolder()
            }
            // Context and ConfigService both come from the same scope and are passed in
            // constructor order, Context first.
            20 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                ConfigRepository(scope.get<Context>(
                    null,
                    Reflection.getOrCreateKotlinClass(Context::class.java),
                    null
                ) as Context, scope.get<ConfigService>(null, Reflection.getOrCreateKotlinClass(ConfigService::class.java), null) as ConfigService)
            }
            21 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                StringResourceResolver()
            }
            22 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                LocationClientProvider(scope.get<Context>(null, Reflection.getOrCreateKotlinClass(Context::class.java), null) as Context)
            }
            23 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                LocationClientHolder(scope.get<Context>(null, Reflection.getOrCreateKotlinClass(Context::class.java), null) as Context)
            }
            24 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                ApiConfig()
            }
            25 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                LocalDatabase(scope.get<Context>(null, Reflection.getOrCreateKotlinClass(Context::class.java), null) as Context)
            }
            // Seven adapters are added in this order before the fallback factory: three java.time
            // converters, then the BigDecimal, UUID, leg and location adapters.
            26 -> {
                var params = params as ParametersHolder
                var scope = scope as Scope
                var adapters = AdapterListBuilder()
                adapters.add(JavaTimeMoshiAdapter.OffsetDateTimeConverter())
                adapters.add(JavaTimeMoshiAdapter.LocalDateConverter())
                adapters.add(JavaTimeMoshiAdapter.YearMonthConverter())
                adapters.add(BigDecimalAdapter)
                adapters.add(UuidJsonAdapter)
                adapters.add(LegAdapter)
                adapters.add(LocationAdapter)
                // lastOffset++ is a postfix increment, so the factory goes in at the old value of
                // lastOffset and the field then advances by one, which puts any later insert at
                // lastOffset after this factory; if lastOffset were 7, the factory would sit at
                // index 7 and lastOffset would become 8.
                val fallbackFactory = FallbackAdapterFactory(6)
                // Inserted after the adapters added so far
                val position = adapters.lastOffset++
                adapters.factories.add(position, fallbackFactory)
                // The same builder instance, with the fallback factory now inserted, is handed to
                // JsonMoshi.
                JsonMoshi(adapters)
            }
            27 -> {
                var scope = scope as Scope
                var params = params as ParametersHolder
                AxonCheckInManager()
            }
            else -> alignmentOffset(scope as LayoutParams, params as LazyListItemInfoWrapper)
        }
    }

    /**
     * Index 13 yields StopPlaceRepository; every other index, including 14, yields
     * StationSearchRepository. Neither argument is read, and because the method is public it can
     * be called on any instance, not only from invoke.
     */
    fun createTracker(scope: Scope, params: ParametersHolder): StationService {
        return when (index) {
            13 -> StopPlaceRepository()
            else -> StationSearchRepository()
        }
    }

    /**
     * invoke reaches this only for an index outside 0 to 27, and only if its arguments are a
     * LayoutParams and a LazyListItemInfoWrapper. Integer division truncates: height 100 and size
     * 41 give (100 - 41) / 2 = 29 at index 28, or 59 otherwise. An item larger than the layout
     * gives a negative offset; height 50 and size 70 give -10 or -20.
     */
    fun alignmentOffset(layoutInfo: LayoutParams, itemInfo: LazyListItemInfoWrapper): Int {
        return when (index) {
            // Centres the item within the layout
            28 -> 0 + (layoutInfo.height() + 0 - itemInfo.info.size) / 2
            // Aligns the item to the end of the layout
            else -> layoutInfo.height() - itemInfo.info.size
        }
    }

    /**
     * One shared instance per index from 0 to 27; index 28 and the other alignment indices have no
     * entry here and need their own ServiceDefinition.
     */
    companion object {
        @JvmField val definition0 = ServiceDefinition(0)
        @JvmField val definition1 = ServiceDefinition(1)
        @JvmField val definition2 = ServiceDefinition(2)
        @JvmField val definition3 = ServiceDefinition(3)
        @JvmField val definition4 = ServiceDefinition(4)
        @JvmField val definition5 = ServiceDefinition(5)
        @JvmField val definition6 = ServiceDefinition(6)
        @JvmField val definition7 = ServiceDefinition(7)
        @JvmField val definition8 = ServiceDefinition(8)
        @JvmField val definition9 = ServiceDefinition(9)
        @JvmField val definition10 = ServiceDefinition(10)
        @JvmField val definition11 = ServiceDefinition(11)
        @JvmField val definition12 = ServiceDefinition(12)
        @JvmField val definition13 = ServiceDefinition(13)
        @JvmField val definition14 = ServiceDefinition(14)
        @JvmField val definition15 = ServiceDefinition(15)
        @JvmField val definition16 = ServiceDefinition(16)
        @JvmField val definition17 = ServiceDefinition(17)
        @JvmField val definition18 = ServiceDefinition(18)
        @JvmField val definition19 = ServiceDefinition(19)
        @JvmField val definition20 = ServiceDefinition(20)
        @JvmField val definition21 = ServiceDefinition(21)
        @JvmField val definition22 = ServiceDefinition(22)
        @JvmField val definition23 = ServiceDefinition(23)
        @JvmField val definition24 = ServiceDefinition(24)
        @JvmField val definition25 = ServiceDefinition(25)
        @JvmField val definition26 = ServiceDefinition(26)
        @JvmField val definition27 = ServiceDefinition(27)
    }
}
