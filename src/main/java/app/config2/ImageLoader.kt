package app.config2

import api.errors.ErrorFactory
import app.di3.KoinComponent
import app.remote.ConfigMapper
import app.storage2.JourneyStore
import appinfo.AppIdProvider
import org.koin.core.component.inject
import retry.CoroutineHandler

/**
 * Loads the application config (applicationConfigLoader) with the services it resolves from the
 * library's Koin application, each on first use.
 */
class ImageLoader : KoinComponent {
    @JvmField val coroutineHandler: Lazy<CoroutineHandler> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @JvmField val appIdProvider: Lazy<AppIdProvider> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @JvmField val profileStore: Lazy<JourneyStore> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @JvmField val configMapper: Lazy<ConfigMapper> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    @JvmField val errorFactory: Lazy<ErrorFactory> = inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
}
