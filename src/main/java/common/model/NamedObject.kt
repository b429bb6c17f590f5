package common.model

/**
 * Base class whose string form is its simple class name; the hash code follows that string.
 */
abstract class NamedObject {
    /**
     * simpleName is null for anonymous classes, so the !! throws for those.
     */
    final override fun toString(): String = this::class.simpleName!!
    final override fun hashCode(): Int = toString().hashCode()
}
