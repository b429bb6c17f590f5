/*
 * Bundles many small one-argument functions into one class, where the integer kind fixed at
 * construction decides what invoke does with its argument. Kinds 1, 2, 3 and 5 take a Koin Module
 * and register dependency definitions through defineModules, which branches on the same kind. The
 * other kinds set navigation options, test dates, pairs and key-value pairs, map pairs and
 * stations, format map entries, or return their argument, null or a null check. The companion
 * object keeps one shared instance per named kind, and the only state any instance holds is its
 * immutable kind.
 */
package app.ticket2

import account.SsoAuthenticator
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.api.ComposableLambdas
import app.core.AccountResetter
import app.core.ApplicationConfigDataSource
import app.core.ApplicationConfigRepository
import app.core.RouteSource
import app.core.TenantConfig
import app.core.TripSearchService
import app.core.VersionCheckDataSource
import app.core.VersionCheckRepository
import app.di.ContextAware
import app.di.ContextHolder
import app.errors.ResourceStringProvider
import app.errors.ZalbevikErrorMapper
import app.address.AddressDao
import app.address.AddressRepository
import app.address.AddressStore
import app.address.ZalbevikDatabaseHolder
import app.core.AddressDataSource
import app.payment.worker.PaymentExpireScheduler
import app.data.CheckInRepository
import app.data.PaymentFlows
import app.data.StationFlows
import app.data.TravellerFlows
import app.permission.PermissionChecker
import app.settings.MapSettings
import app.settings.StationSettingsState
import app.station.flow.PaymentInfoRepository
import app.station.flow.StationRepository
import app.station.flow.TravellerRepository
import app.storage3.AppPreferences
import map.EmptyLocationListener
import map.LocationListener
import app.storage3.EncryptedStorage
import app.storage3.SecureStorage
import app.storage3.SharedAppPreferences
import app.theme2.AppFlavor
import app.theme2.AppFlavorCompanion
import app.tenant.TenantStore
import de.db.dbs.traviolib.ZalbevikLib
import de.db.dbs.traviolib.api.v1.ApplicationConfigApi
import de.db.dbs.traviolib.api.v1.CheckInCheckOutApi
import de.db.dbs.traviolib.api.v1.StationApi
import de.db.dbs.traviolib.api.v1.UserProfileApi
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuePairs
import java.time.LocalDate
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.dsl.binds
import domain.ErrorHandler
import travel.mapping.ApplicationConfigMapper
import travel.mapping.BeOutDataMapper
import travel.mapping.JourneyMapper
import travel.mapping.LastLocationUpdateStateMapper
import travel.mapping.StationMapper
import travel.mapping.TravelCardMapper
import travel.mapping.TravelClassMapper
import travel.mapping.TravelMappers

/**
 * Lambda arity 1 matches the single argument of invoke; kind is not checked on construction, so an
 * unlisted value falls through to the else branch of invoke.
 */
class StationLambdas(val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kinds 10, 11 and 13 get no named instance here, although invoke still has a branch for kind
     * 13.
     */
    companion object {

        val STATION_NAME = StationLambdas(0)

        /**
         * Registers the station repository, the library APIs and the ComposableLambdas-based
         * definitions, all as factories.
         */
        val MODULE_DEFINITIONS = StationLambdas(1)

        val SERVICE_MODULE = StationLambdas(2)

        /**
         * Registers only StationMapper and LastLocationUpdateStateMapper.
         */
        val FACTORY_MODULE = StationLambdas(3)

        /**
         * Ignores its argument and returns null on every call.
         */
        val NULL_RESULT = StationLambdas(4)

        /**
         * Kind 5 has no own branch in defineModules, so it registers the else-branch set of
         * singletons and factories.
         */
        val APP_MODULE = StationLambdas(5)

        val NAVIGATE_OPTIONS = StationLambdas(6)

        val POP_UP_TO_INCLUSIVE = StationLambdas(7)

        /**
         * Kinds 8 and 9 both return true for any LocalDate; they differ only in their number.
         */
        val IS_DATE_SELECTABLE = StationLambdas(8)

        val IS_DATE_ENABLED = StationLambdas(9)

        val HAS_VALUE = StationLambdas(12)

        val IGNORE = StationLambdas(14)

        val IS_WITHIN_RANGE = StationLambdas(15)

        val PAIR_STATION = StationLambdas(16)

        val STATION_LABEL = StationLambdas(17)

        /**
         * Kind 18 has no branch of its own in invoke, and neither do kinds 19 to 25 and 27, so
         * each of them returns whether its argument is null.
         */
        val MAX_FLOAT = StationLambdas(18)

        val RETURN_TYPE_DESCRIPTOR = StationLambdas(19)

        val CLASS_DESCRIPTOR = StationLambdas(20)

        val FUNCTION_SIGNATURE = StationLambdas(21)

        val PROPERTY_SIGNATURE = StationLambdas(22)

        val PARAMETER_TYPE = StationLambdas(23)

        val PARAMETER_TYPE_TEXT = StationLambdas(24)

        val CLASS_DESCRIPTOR_TEXT = StationLambdas(25)

        val ENTRY_TO_STRING = StationLambdas(26)

        val SEQUENCE_ITERATOR = StationLambdas(27)

        val IDENTITY = StationLambdas(28)

        val IS_NULL = StationLambdas(29)
    }

    /**
     * Returns the name unchanged, so a station without a name yields null; kinds 0 and 17 both use
     * it.
     */
    fun stationName(station: Station): String? {
        return station.name
    }

    /**
     * invoke calls this only for kinds 1, 2, 3 and 5, so through invoke only kind 5 reaches the
     * else branch; a direct call with any other unlisted kind registers the same set.
     */
    fun defineModules(module: Module) {
        when (kind) {
            1 -> {
                // Every definition in this branch is a factory, so Koin builds a new object on
                // each resolution.
                val factory = Kind.Factory
                // Koin fills each get() from the matching constructor parameter type at resolution
                // time, so those three types must be registered in some loaded module before
                // StationRepository is requested.
                module.add<StationRepository>(definition { StationRepository(get(), get(), get()) }, factory)
                // ZalbevikLib.getInstance() runs only when the definition lambda runs, that is
                // when the type is requested, not when the module is built.
                module.add<CheckInCheckOutApi>(definition { ZalbevikLib.getInstance().checkInCheckOutApi }, factory)
                module.add<StationApi>(definition { ZalbevikLib.getInstance().stationApi }, factory)
                module.add<UserProfileApi>(definition { ZalbevikLib.getInstance().userProfileApi }, factory)
                module.add<ApplicationConfigApi>(definition { ZalbevikLib.getInstance().applicationConfigApi }, factory)
                // These reuse prebuilt definitions from ComposableLambdas; add casts each one to
                // Definition<T> without checking which type it actually produces.
                module.add<PaymentInfoRepository>(ComposableLambdas.ticketDetailsFactory, factory)
                // binds also lets ErrorHandler resolve to this same definition, besides
                // app.data.ErrorMapper.
                module.add<app.data.ErrorMapper>(ComposableLambdas.singleDefaultFactory, factory) binds arrayOf(ErrorHandler::class)
                module.add<CheckInRepository>(ComposableLambdas.checkInFactory, factory) binds arrayOf(StationSettingsState::class)
                module.add<StationFlows>(ComposableLambdas.stateFactory, factory)
                module.add<PaymentFlows>(ComposableLambdas.ticketUseCaseFactory, factory)
                module.add<app.data.ApplicationConfigRepository>(ComposableLambdas.configFactory, factory) binds arrayOf(MapSettings::class)
                module.add<TravellerRepository>(ComposableLambdas.journeyViewModelFactory, factory)
                module.add<TravellerFlows>(ComposableLambdas.journeyUseCaseFactory, factory)
                module.add<PermissionChecker>(ComposableLambdas.tcFactory, factory)
            }
            2 -> {
                // Only TravelMappers is a singleton here, so every injection shares one instance
                // while the individual mappers below are rebuilt per request.
                module.add<TravelMappers>(definition { TravelMappers(get(), get()) }, Kind.Singleton)
                val factory = Kind.Factory
                module.add<JourneyMapper>(definition { JourneyMapper(get(), get()) }, factory)
                module.add<TravelCardMapper>(definition { TravelCardMapper(get()) }, factory)
                module.add<TravelClassMapper>(definition { TravelClassMapper() }, factory)
                module.add<BeOutDataMapper>(definition { BeOutDataMapper() }, factory)
                module.add<ApplicationConfigMapper>(definition { ApplicationConfigMapper() }, factory)
            }
            3 -> {
                val factory = Kind.Factory
                module.add<StationMapper>(definition { StationMapper() }, factory)
                module.add<LastLocationUpdateStateMapper>(definition { LastLocationUpdateStateMapper() }, factory)
            }
            else -> {
                // The bodies of ScreenLambda's factories (kind in brackets), bound to the type
                // their callers inject; ScreenLambda itself waits on its Compose kinds.
                val single = Kind.Singleton
                // Singletons come first; Koin creates each one on first request and keeps it for
                // the lifetime of the Koin context.
                module.add<TenantConfig>(definition { TenantStore() }, single) // 19
                module.add<AppPreferences>(definition { SharedAppPreferences(get()) }, single) // 20
                module.add<PaymentExpireScheduler>(definition { PaymentExpireScheduler() }, single) // 22
                // The single ContextHolder is also returned when ContextAware is requested.
                module.add<ContextHolder>(definition { ContextHolder(get()) }, single) binds arrayOf(ContextAware::class) // 23
                module.add<SsoAuthenticator>(definition { SsoAuthenticator(get()) }, single) // 24
                // Because this is a singleton, findFlavor runs once, on the first resolution, and
                // later requests reuse that result.
                module.add<AppFlavor>(definition { AppFlavorCompanion.findFlavor() }, single) // 25
                module.add<AddressDao>(definition { ZalbevikDatabaseHolder(get()) }, single) // 21
                val factory = Kind.Factory
                // From here on every definition is a factory, built anew per request.
                module.add<LocationListener>(definition { EmptyLocationListener() }, factory) // 10
                module.add<RouteSource>(definition { TripSearchService(get()) }, factory) // 12
                module.add<VersionCheckDataSource>(definition { VersionCheckRepository() }, factory) // 14
                module.add<ApplicationConfigDataSource>(definition { ApplicationConfigRepository() }, factory) // 15
                module.add<app.errors.ErrorMapper>(definition { ZalbevikErrorMapper() }, factory) // 16
                module.add<ResourceStringProvider>(definition { ResourceStringProvider() }, factory) // 17
                module.add<SecureStorage>(definition { EncryptedStorage(get()) }, factory) // 18
                module.add<AccountResetter>(definition { AccountResetter() }, factory) // 27
                module.add<AddressStore>(definition { AddressRepository() }, factory) // 11
                // This is app.core.AddressRepository, a different class from the imported
                // app.address.AddressRepository bound to AddressStore above, and it carries no
                // bracketed kind.
                module.add<AddressDataSource>(definition { app.core.AddressRepository() }, factory)
            }
        }
    }

    /**
     * Adds one definition for type T in the root scope, as a single or a factory.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T : Any> Module.add(definition: Any, kind: Kind): KoinDefinition<T> =
        if (kind == Kind.Singleton) single<T>(definition = definition as Definition<T>)
        else factory<T>(definition = definition as Definition<T>)

    /**
     * Passes the lambda through unchanged, typed as Definition<Any>, so that add can cast it back
     * to Definition<T> for the target type.
     */
    private fun definition(create: Definition<Any>): Definition<Any> = create

    /**
     * Each branch casts a to the type its kind expects, so an argument of any other type throws
     * ClassCastException; kinds that work only by side effect return Unit.
     */
    override fun invoke(a: Any?): Any? {
        val unit = Unit
        when (kind) {
            0 -> return stationName(a as Station)
            1 -> {
                defineModules(a as Module)
                return unit
            }
            2 -> {
                defineModules(a as Module)
                return unit
            }
            3 -> {
                defineModules(a as Module)
                return unit
            }
            // Kind 4 never reads its argument.
            4 -> return null
            5 -> {
                defineModules(a as Module)
                return unit
            }
            6 -> {
                val navOptions = a as NavOptionsBuilder
                // Pops the back stack up to the destination with id 0, including that destination,
                // and sets on its own PopUpToBuilder the same flag that kind 7 sets.
                navOptions.popUpTo(0) { inclusive = true }
                return unit
            }
            7 -> {
                val popUpTo = a as PopUpToBuilder
                popUpTo.inclusive = true
                return unit
            }
            8 -> {
                // The cast is the only check, so every LocalDate gives true and any other argument
                // throws.
                a as LocalDate
                return true
            }
            9 -> {
                a as LocalDate
                return true
            }
            12 -> {
                val keyValue = a as KeyValuePairs
                // True only when the second component of the key-value pair is non-null.
                return keyValue.component2() != null
            }
            // Kind 13 has no companion instance yet returns Unit, like kind 14.
            13 -> {
                return unit
            }
            14 -> {
                return unit
            }
            15 -> {
                val pair = a as Pair<*, *>
                // The second element may be any Number and is compared as a float: 299.5 gives
                // true, 300 gives false, and a null or non-number second element throws.
                return (pair.second as Number).toFloat() < 300.0f
            }
            // A first element that is not a Station, or is null, throws, because the cast is to
            // non-null Station.
            16 -> return (a as Pair<*, *>).first as Station
            17 -> return stationName(a as Station)
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = a as Map.Entry<String, Any>
                // Arrays go through Arrays.toString so their elements are shown, for example
                // "k=[1, 2]" for an IntArray, instead of the array's identity string; other values
                // use toString.
                return "${entry.key}=${when (val v = entry.value) {
                    is BooleanArray -> Arrays.toString(v)
                    is CharArray -> Arrays.toString(v)
                    is ByteArray -> Arrays.toString(v)
                    is ShortArray -> Arrays.toString(v)
                    is IntArray -> Arrays.toString(v)
                    is FloatArray -> Arrays.toString(v)
                    is LongArray -> Arrays.toString(v)
                    is DoubleArray -> Arrays.toString(v)
                    is Array<*> -> Arrays.toString(v)
                    else -> v.toString()
                }}"
            }
            // Kind 28 returns its argument unchanged, including null.
            28 -> return a
            // Kind 29 and every kind without a branch return true only for a null argument.
            29 -> return a == null
            else -> return a == null
        }
    }

}
