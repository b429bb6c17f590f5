package app.checkin2

class LazyFactory(
    private val owner: VibeSessionManager,
    private val kind: Int,
) : () -> Any? {

    // kind 1 reads the region from the event bus; every other kind builds an observer adapter
    override fun invoke(): Any? = when (kind) {
        // Kind 0 passes 0 to the adapter, and every kind other than 0 or 1 passes 1.
        0 -> VibeObserverAdapter(owner, 0)
        1 -> (owner.serverConfig.value as app.config3.ServerConfig).region
        else -> VibeObserverAdapter(owner, 1)
    }
}
