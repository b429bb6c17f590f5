/*
 * Value type that pairs a content URI with a descendants flag. Equality and hashing cover both
 * fields, so two triggers match only when the URI and the flag are equal.
 */
package work

import android.net.Uri

class ContentUriTrigger(
    @JvmField val forDescendants: Boolean,
    @JvmField val uri: Uri,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // ContentUriTrigger, and a null other also fails here.
        if (ContentUriTrigger::class.java != other?.javaClass) {
            return false
        }
        other as ContentUriTrigger
        if (uri != other.uri) {
            return false
        }
        return forDescendants == other.forDescendants
    }

    override fun hashCode(): Int {
        // The URI hash is multiplied by 31 and the flag hash is added. For example, the same URI
        // with true and with false gives results that differ only by the difference between the
        // two Boolean hashes.
        val result = uri.hashCode() * 31
        return forDescendants.hashCode() + result
    }
}
