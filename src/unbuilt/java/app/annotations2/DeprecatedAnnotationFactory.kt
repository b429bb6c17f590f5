package app.annotations2

import vi.x_2

/**
 * Supplies the value arguments of a deprecation annotation, with the message "Deprecated in Java".
 */
class DeprecatedAnnotationFactory : () -> Map<qi.g_2, x_2> {
    companion object {
        /**
         * One shared instance is enough because the factory keeps no state.
         */
        val instance: DeprecatedAnnotationFactory = DeprecatedAnnotationFactory()
    }

    override fun invoke(): Map<qi.g_2, x_2> {
        return mapOf(OnNextConsumer.deprecatedArgumentName to x_2("Deprecated in Java"))
    }
}
