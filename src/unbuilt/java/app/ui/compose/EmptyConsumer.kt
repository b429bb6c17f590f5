package app.ui.compose

/** Callback that ignores its argument. */
class EmptyConsumer : (t1.z_2) -> Unit {
    override fun invoke(it: t1.z_2) = Unit
    /**
     * One shared instance, since the callback holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = EmptyConsumer()
    }
}
