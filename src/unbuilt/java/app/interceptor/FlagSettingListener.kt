package app.interceptor

import flags.FlagKeys
import app.metadata.MetadataListener
import app.metadata.MetadataResult
import kotlin.jvm.internal.Ref
import keys.MetadataKey
import source.MetadataContext

/**
 * The flag is only ever set to true, never reset, so the caller reads it after the traversal.
 */
class FlagSettingListener (@JvmField val flagRef: Ref.BooleanRef) : MetadataListener {
    override fun onStart() {}

    // Sets the flag once the matching key is seen; never supplies a nested result.
    override fun onEntry(key: MetadataKey, value: MetadataContext): MetadataResult? {
        if (key == FlagKeys.flagKey) {
            flagRef.element = true
        }
        return null
    }
}
