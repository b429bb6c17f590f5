package app.modules

import org.koin.core.module.Module

/**
 * The app's Koin modules that KoinBootstrap starts ahead of its own module.
 */
object ModuleCollection {
    val modules: List<Module> = listOf(app.api.AppConfig.appConfig, app.config.AppConfig.defaultConfig, app.config4.AppConfig.config)
}
