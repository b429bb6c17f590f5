/*
 * Gives a numbered slot the type it stands for and fetches that type from the host's Koin
 * container each time the slot is invoked. No value is kept, so any caching is left to whoever
 * wraps this in a lazy property. Several slots share one type, and any slot outside 0–28 falls
 * back to the logger setup.
 */
package app.zalrefen

import app.checkin2.ConstantsHolder
import app.config3.ConfigResolver
import app.config3.ServerConfig
import app.di3.KoinComponent
import app.di4.ApiProducer
import app.keyvalue.KeyValueStore
import app.log.LogFileSetup
import app.storage2.ProfileStore
import api.errors.ErrorFactory
import api.errors.StringResourceResolver
import auth.AuthRemoteSource
import auth.AuthService
import auth.AccessTokenHolder as AuthSession
import de.db.dbs.traviolib.internal.remote.journey.JourneyRepository
import com.squareup.moshi.Moshi
import pending.journey.JourneyFlow
import org.koin.core.component.get
import retry.CoroutineHandler

/**
 * Resolves the dependency selected by [position] from the host's Koin instance,
 * used as the initializer of lazily injected properties.
 */
class KoinServiceLookup(private val host: KoinComponent, private val position: Int) : () -> Any? {
    /**
     * The position decides only the type. ProfileStore is at positions 0, 6, 9, 16 and 20, and
     * ErrorFactory is at 2, 8, 11, 18 and 24, so those positions return whatever Koin gives for
     * that type. Negative numbers or numbers above 28 reach the else branch and return
     * LogFileSetup.
     */
    override fun invoke(): Any? = when (position) {
        0 -> host.get<ProfileStore>()
        1 -> host.get<CoroutineHandler>()
        2 -> host.get<ErrorFactory>()
        3 -> host.get<ConfigResolver>()
        4 -> host.get<ZalreFenController>()
        5 -> host.get<LogFileSetup>()
        6 -> host.get<ProfileStore>()
        7 -> host.get<ApiProducer>()
        8 -> host.get<ErrorFactory>()
        9 -> host.get<ProfileStore>()
        10 -> host.get<AuthRemoteSource>()
        11 -> host.get<ErrorFactory>()
        12 -> host.get<CoroutineHandler>()
        13 -> host.get<AuthSession>()
        14 -> host.get<AuthService>()
        15 -> host.get<JourneyFlow>()
        16 -> host.get<ProfileStore>()
        17 -> host.get<ConstantsHolder>()
        18 -> host.get<ErrorFactory>()
        19 -> host.get<CoroutineHandler>()
        20 -> host.get<ProfileStore>()
        21 -> host.get<JourneyRepository>()
        22 -> host.get<CoroutineHandler>()
        23 -> host.get<ServerConfig>()
        24 -> host.get<ErrorFactory>()
        25 -> host.get<KeyValueStore>()
        26 -> host.get<StringResourceResolver>()
        27 -> host.get<Moshi>()
        28 -> host.get<JourneyFlow>()
        else -> host.get<LogFileSetup>()
    }
}
