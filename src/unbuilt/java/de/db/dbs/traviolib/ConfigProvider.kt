package de.db.dbs.traviolib

internal class ConfigProvider(
    private val impl: ZalbevikLib.ZalbevikLibImpl
) : () -> Any {
    /**
     * Reads impl.zalbevikConfig on every call, so the config current at call time is returned.
     */
    override fun invoke(): Any {
        return impl.zalbevikConfig.provideConfig()
    }

}
