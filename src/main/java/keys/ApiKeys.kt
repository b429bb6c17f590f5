package keys

/**
 * The tenants' API keys as ConfigResolver compares them. The keys are blanked in the source; this
 * hands the stored form on unchanged and decodes nothing.
 */
object ApiKeys {
    @JvmStatic
    fun keyOf(stored: String): String = stored
}
