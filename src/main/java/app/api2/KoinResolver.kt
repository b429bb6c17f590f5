/*
 * Looks up one dependency in the Koin container of a given owner, with the type chosen by an
 * integer index fixed at construction. The class is itself a no-argument function returning Any,
 * so it can be passed wherever a () -> Any supplier is expected. Each call repeats the lookup
 * through koinOwner.getKoin(), so whether the same instance comes back depends on how the type is
 * defined in the container. The result is typed Any, so the caller must know which type its index
 * maps to and cast it.
 */
package app.api2

import app.log.LogFileSetup
import app.remote.ConfigMapper
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import app.zalrefen.ZalreFenController
import app.zalrefen.ZalreFenWorker2
import auth.AuthService
import app.checkin2.ConstantsHolder
import app.checkin2.VibeConstantsHolder
import app.payment2.ProfileModule
import app.payment2.ProfileSource
import app.config3.ConfigService
import app.config3.ServerConfig
import com.squareup.moshi.Moshi
import retry.CoroutineHandler
import location.StationLocator
import location.Toggle
import api.errors.ErrorFactory
import messaging.MessagingApi
import app.scan.InitService
import pending.journey.JourneyFlow
import org.koin.core.component.KoinComponent
import app.storage2.ProfileStore
import appinfo.AppIdProvider
import app.keyvalue.sync.DeviceService2

/**
 * index selects the type: 0 to 28 map to the types listed below, and any other value, including a
 * negative one, falls through to JourneyFlow.
 */
class KoinResolver(private val koinOwner: KoinComponent, private val index: Int) : () -> Any {

    /**
     * Nothing is cached here; if a type has no definition in the container, the Koin get call
     * fails instead of returning null.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Qualifier and parameters are both null, so each branch resolves the type's
                // default, unqualified definition.
                koinOwner.getKoin().get<ErrorFactory>(null, null)
            }

            1 -> {
                koinOwner.getKoin().get<ServerConfig>(null, null)
            }

            2 -> {
                koinOwner.getKoin().get<ProfileSource>(null, null)
            }

            3 -> {
                koinOwner.getKoin().get<ProfileModule>(null, null)
            }

            4 -> {
                koinOwner.getKoin().get<DeviceService2>(null, null)
            }

            5 -> {
                // Several indices give the same type: ProfileStore at 5, 8, 18 and 23;
                // ErrorFactory at 0 and 19; DeviceService2 at 4 and 10; ConfigService at 16 and
                // 24; LogFileSetup at 22 and 28. Changing one branch does not change the others.
                koinOwner.getKoin().get<ProfileStore>(null, null)
            }

            6 -> {
                koinOwner.getKoin().get<MessagingApi>(null, null)
            }

            7 -> {
                koinOwner.getKoin().get<AuthService>(null, null)
            }

            8 -> {
                koinOwner.getKoin().get<ProfileStore>(null, null)
            }

            9 -> {
                koinOwner.getKoin().get<Toggle>(null, null)
            }

            10 -> {
                koinOwner.getKoin().get<DeviceService2>(null, null)
            }

            11 -> {
                koinOwner.getKoin().get<StationLocator>(null, null)
            }

            12 -> {
                koinOwner.getKoin().get<ConstantsHolder>(null, null)
            }

            13 -> {
                koinOwner.getKoin().get<Moshi>(null, null)
            }

            14 -> {
                koinOwner.getKoin().get<JourneyRepository>(null, null)
            }

            15 -> {
                koinOwner.getKoin().get<InitService>(null, null)
            }

            16 -> {
                koinOwner.getKoin().get<ConfigService>(null, null)
            }

            17 -> {
                koinOwner.getKoin().get<AppIdProvider>(null, null)
            }

            18 -> {
                koinOwner.getKoin().get<ProfileStore>(null, null)
            }

            19 -> {
                koinOwner.getKoin().get<ErrorFactory>(null, null)
            }

            20 -> {
                koinOwner.getKoin().get<CoroutineHandler>(null, null)
            }

            21 -> {
                koinOwner.getKoin().get<ConfigMapper>(null, null)
            }

            22 -> {
                koinOwner.getKoin().get<LogFileSetup>(null, null)
            }

            23 -> {
                koinOwner.getKoin().get<ProfileStore>(null, null)
            }

            24 -> {
                koinOwner.getKoin().get<ConfigService>(null, null)
            }

            25 -> {
                koinOwner.getKoin().get<ZalreFenWorker2>(null, null)
            }

            26 -> {
                koinOwner.getKoin().get<ZalreFenController>(null, null)
            }

            27 -> {
                koinOwner.getKoin().get<VibeConstantsHolder>(null, null)
            }

            28 -> {
                koinOwner.getKoin().get<LogFileSetup>(null, null)
            }

            else -> {
                // For example, index 29, 100 or -1 all reach this branch and return JourneyFlow,
                // so an index outside the range is never reported as an error.
                koinOwner.getKoin().get<JourneyFlow>(null, null)
            }

        }
    }
}
