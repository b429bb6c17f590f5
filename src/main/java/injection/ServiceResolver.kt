/*
 * Resolves one Koin dependency, chosen by a fixed index, so a single class can serve as a
 * no-argument provider for many types. Each invoke calls get again within koinOwner, and nothing
 * is cached here.
 */
package injection

import app.checkin2.VibeConstantsHolder
import app.di4.ApiProducer
import app.config3.ServerConfig
import app.keyvalue.KeyValueStore
import retry.CoroutineHandler
import app.storage2.ProfileStore
import app.payment2.AddressRepository
import app.zalrefen.ZalreFenController
import api.errors.ErrorFactory
import auth.AuthService
import app.keyvalue.sync.DeviceAuthClient
import app.di3.KoinComponent
import org.koin.core.component.get

@Suppress(
    "LongMethod",
    "CyclomaticComplexMethod",
    "MaxLineLength",
)
internal class ServiceResolver(
    val koinOwner: KoinComponent,
    private val index: Int,
) : () -> Any? {
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    override fun invoke(): Any? = with(koinOwner) {
        // Several indexes share a type: 1, 3, 6 and 14 all give ErrorFactory. Any index outside 0
        // to 18, negatives included, falls back to ProfileStore.
        when (index) {
            0 -> get<ProfileStore>()
            1 -> get<ErrorFactory>()
            2 -> get<AddressRepository>()
            3 -> get<ErrorFactory>()
            4 -> get<CoroutineHandler>()
            5 -> get<AuthService>()
            6 -> get<ErrorFactory>()
            7 -> get<DeviceAuthClient>()
            8 -> get<AddressRepository>()
            9 -> get<ProfileStore>()
            10 -> get<CoroutineHandler>()
            11 -> get<AuthService>()
            12 -> get<ServerConfig>()
            13 -> get<ApiProducer>()
            14 -> get<ErrorFactory>()
            15 -> get<CoroutineHandler>()
            16 -> get<VibeConstantsHolder>()
            17 -> get<ZalreFenController>()
            18 -> get<KeyValueStore>()
            else -> get<ProfileStore>()
        }
    }
}
