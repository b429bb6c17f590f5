package app.config3

/** Gives the environment (tenant and stage) selected by the API key; implemented by [ConfigResolver]. */
interface ConfigService {
    val config: BaseConfig
}
