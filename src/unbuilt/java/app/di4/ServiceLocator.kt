package app.di4

import auth.AuthService
import app.config3.ConfigService
import app.config3.ServerConfig
import json.i0_2
import retry.CoroutineHandler
import retry.ScopeHolder
import location.Toggle
import app.keyvalue.KeyValueStore
import kotlin.jvm.internal.Lambda
import api.errors.ErrorFactory
import rl.a_2
import app.storage2.ProfileStore
import app.keyvalue.sync.DeviceAuthClient

// Resolves the Koin dependency selected by [type].
class ServiceLocator(@JvmField val component: a_2, @JvmField val type: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Indices 0 to 28 each name a class, and any other value resolves AuthService. Several indices
     * share a class, such as ApiRepository at 2, 5, 14, 18, 20, 23 and 27. The result is Any?, so
     * callers cast it to the class of their index.
     */
    override fun invoke(): Any? = when (type) {
        // No qualifier and no parameters are passed, so each lookup resolves the unqualified
        // definition of its class through Koin on every call. Nothing is cached here.
        0 -> component.getKoin().a.g().a(null, i0_2::class, null)
        1 -> component.getKoin().a.g().a(null, ConfigService::class, null)
        2 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        3 -> component.getKoin().a.g().a(null, ErrorFactory::class, null)
        4 -> component.getKoin().a.g().a(null, ProfileStore::class, null)
        5 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        6 -> component.getKoin().a.g().a(null, ErrorFactory::class, null)
        7 -> component.getKoin().a.g().a(null, DeviceAuthClient::class, null)
        8 -> component.getKoin().a.g().a(null, ProfileStore::class, null)
        9 -> component.getKoin().a.g().a(null, KeyValueStore::class, null)
        10 -> component.getKoin().a.g().a(null, CoroutineHandler::class, null)
        11 -> component.getKoin().a.g().a(null, ScopeHolder::class, null)
        12 -> component.getKoin().a.g().a(null, ErrorFactory::class, null)
        13 -> component.getKoin().a.g().a(null, ConfigService::class, null)
        14 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        15 -> component.getKoin().a.g().a(null, CoroutineHandler::class, null)
        16 -> component.getKoin().a.g().a(null, AuthService::class, null)
        17 -> component.getKoin().a.g().a(null, ProfileStore::class, null)
        18 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        19 -> component.getKoin().a.g().a(null, CoroutineHandler::class, null)
        20 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        21 -> component.getKoin().a.g().a(null, Toggle::class, null)
        22 -> component.getKoin().a.g().a(null, ServerConfig::class, null)
        23 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        24 -> component.getKoin().a.g().a(null, ServerConfig::class, null)
        25 -> component.getKoin().a.g().a(null, Toggle::class, null)
        26 -> component.getKoin().a.g().a(null, ConfigService::class, null)
        27 -> component.getKoin().a.g().a(null, ApiRepository::class, null)
        28 -> component.getKoin().a.g().a(null, CoroutineHandler::class, null)
        else -> component.getKoin().a.g().a(null, AuthService::class, null)
    }
}
