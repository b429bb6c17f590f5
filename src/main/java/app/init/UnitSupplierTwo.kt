package app.init

/**
 * Singleton that always produces [kotlin.Unit].
 */
internal object UnitSupplierTwo : () -> Unit {

    /**
     * Has no side effects, so calling it any number of times is harmless.
     */
    override fun invoke() = Unit
}
