/*
 * Resolves one dependency from the Koin container of the given KoinComponent, choosing the type by
 * an integer kind fixed at construction; the lookup runs again on every invoke, so this object can
 * stand in wherever a () -> Any? supplier is expected.
 */
package messaging

import auth.AuthService
import app.config3.ConfigService
import app.checkin2.ConstantsHolder
import app.checkin2.VibeConstantsHolder
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import api.errors.ErrorFactory
import pending.journey.JourneyFlow
import app.di4.ApiProducer
import app.keyvalue.sync.DeviceService2
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import app.log.LogFileSetup
import app.di3.KoinComponent
import app.payment2.ProfileSource
import app.di4.SslSocketFactoryHolder
import retry.CoroutineHandler
import retry.ScopeHolder
import app.storage2.ProfileStore
import app.storage2.SecureSharedPreferences

/**
 * kind is matched only in invoke, and several values name the same type: 4, 6, 19 and 20 all give
 * AuthService, and 1, 9 and 24 all give CoroutineHandler.
 */
class KoinResolver(
    private val koinOwner: KoinComponent,
    private val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Nothing is cached here, so whether two calls return the same instance depends on how the
     * type is declared in the container.
     */
    override fun invoke(): Any? {
        // Any kind outside 0 to 28, such as -1 or 29, falls through to the last branch and
        // resolves SslSocketFactoryHolder.
        return when (kind) {
            0 -> koinOwner.getKoin().get<ApiProducer>()
            1 -> koinOwner.getKoin().get<CoroutineHandler>()
            2 -> koinOwner.getKoin().get<ScopeHolder>()
            3 -> koinOwner.getKoin().get<JourneyFlow>()
            4 -> koinOwner.getKoin().get<AuthService>()
            5 -> koinOwner.getKoin().get<ConfigService>()
            6 -> koinOwner.getKoin().get<AuthService>()
            7 -> koinOwner.getKoin().get<JourneyRepository>()
            8 -> koinOwner.getKoin().get<ErrorFactory>()
            9 -> koinOwner.getKoin().get<CoroutineHandler>()
            10 -> koinOwner.getKoin().get<ProfileStore>()
            11 -> koinOwner.getKoin().get<DeviceService2>()
            12 -> koinOwner.getKoin().get<ProfileSource>()
            13 -> koinOwner.getKoin().get<LogFileSetup>()
            14 -> koinOwner.getKoin().get<ErrorFactory>()
            15 -> koinOwner.getKoin().get<ScopeHolder>()
            16 -> koinOwner.getKoin().get<ConstantsHolder>()
            17 -> koinOwner.getKoin().get<ConfigService>()
            18 -> koinOwner.getKoin().get<JourneyFlow>()
            19 -> koinOwner.getKoin().get<AuthService>()
            20 -> koinOwner.getKoin().get<AuthService>()
            21 -> koinOwner.getKoin().get<JourneyRepository>()
            22 -> koinOwner.getKoin().get<ProfileStore>()
            23 -> koinOwner.getKoin().get<ErrorFactory>()
            24 -> koinOwner.getKoin().get<CoroutineHandler>()
            25 -> koinOwner.getKoin().get<VibeConstantsHolder>()
            26 -> koinOwner.getKoin().get<SecureSharedPreferences>()
            27 -> koinOwner.getKoin().get<Moshi>()
            28 -> koinOwner.getKoin().get<ScopeHolder>()
            else -> koinOwner.getKoin().get<SslSocketFactoryHolder>()
        }
    }
}
