/*
 * Wraps a `KoinComponent` as a no-argument function that looks up one dependency in Koin, chosen
 * by `type` at each call. The lookup happens on every `invoke`, not at construction, so the Koin
 * definitions must be loaded before the first call.
 */
package app.di4

import auth.AuthService
import app.config3.ConfigService
import app.config3.ServerConfig
import com.squareup.moshi.Moshi
import retry.CoroutineHandler
import retry.ScopeHolder
import location.Toggle
import app.keyvalue.KeyValueStore
import kotlin.jvm.internal.Lambda
import api.errors.ErrorFactory
import org.koin.core.component.KoinComponent
import app.storage2.ProfileStore
import app.keyvalue.sync.DeviceAuthClient

// Resolves the Koin dependency selected by [type].
class ServiceLocator(@JvmField val component: KoinComponent, @JvmField val type: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Indices 0 to 28 each name a class, and any other value resolves AuthService. Several indices
     * share a class, such as ApiProducer at 2, 5, 14, 18, 20, 23 and 27. The result is Any?, so
     * callers cast it to the class of their index.
     */
    override fun invoke(): Any? = when (type) {
        // Koin's `get` throws when no definition for the class exists. Whether repeated calls
        // return the same object depends on whether the class is declared as `single` or
        // `factory`.
        0 -> component.getKoin().get<Moshi>()
        1 -> component.getKoin().get<ConfigService>()
        2 -> component.getKoin().get<ApiProducer>()
        3 -> component.getKoin().get<ErrorFactory>()
        4 -> component.getKoin().get<ProfileStore>()
        5 -> component.getKoin().get<ApiProducer>()
        6 -> component.getKoin().get<ErrorFactory>()
        7 -> component.getKoin().get<DeviceAuthClient>()
        8 -> component.getKoin().get<ProfileStore>()
        9 -> component.getKoin().get<KeyValueStore>()
        10 -> component.getKoin().get<CoroutineHandler>()
        11 -> component.getKoin().get<ScopeHolder>()
        12 -> component.getKoin().get<ErrorFactory>()
        13 -> component.getKoin().get<ConfigService>()
        14 -> component.getKoin().get<ApiProducer>()
        15 -> component.getKoin().get<CoroutineHandler>()
        // Index 16 resolves `AuthService` just as the `else` branch does, so an out-of-range index
        // looks the same to a caller as 16.
        16 -> component.getKoin().get<AuthService>()
        17 -> component.getKoin().get<ProfileStore>()
        18 -> component.getKoin().get<ApiProducer>()
        19 -> component.getKoin().get<CoroutineHandler>()
        20 -> component.getKoin().get<ApiProducer>()
        21 -> component.getKoin().get<Toggle>()
        22 -> component.getKoin().get<ServerConfig>()
        23 -> component.getKoin().get<ApiProducer>()
        24 -> component.getKoin().get<ServerConfig>()
        25 -> component.getKoin().get<Toggle>()
        26 -> component.getKoin().get<ConfigService>()
        27 -> component.getKoin().get<ApiProducer>()
        28 -> component.getKoin().get<CoroutineHandler>()
        else -> component.getKoin().get<AuthService>()
    }
}
