package common.lazy

// Returns the holder's value for kind 0, otherwise the holder itself
class ValueProvider(
    private val source: ValueHolder,
    private val kind: Int
) : (() -> Any?) {
    override operator fun invoke(): Any? {
        return when (kind) {
            // Only kind 0 invokes the holder; any other kind returns it uninvoked.
            0 -> source()
            else -> source
        }
    }
}
