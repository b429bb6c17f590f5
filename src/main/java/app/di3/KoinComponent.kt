package app.di3

import org.koin.core.Koin
import org.koin.core.KoinApplication

/**
 * Koin component of the library: resolves from the library's own Koin application
 * ([KoinContext.koinApp]), kept apart from the app's global Koin.
 */
interface KoinComponent : org.koin.core.component.KoinComponent {
    override fun getKoin(): Koin = KoinContext.koin
}

/** The same component under the names the library's files use. */
typealias ZalbevikKoinComponent = KoinComponent
typealias IsolatedKoinComponent = KoinComponent

/** Holds the library's Koin application, set once per process by ZalbevikLib. */
object KoinContext {
    @JvmStatic
    var koinApp: KoinApplication? = null

    @JvmStatic
    val koin: Koin
        get() = koinApp!!.koin
}
