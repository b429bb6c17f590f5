/*
 * Supplies a new FeatureFlagsProvider, typed only as Any, on every invocation.
 */
package de.db.dbs.traviolib

import injection.FeatureFlagsProvider

internal object FeatureFlagsProviderFactory : () -> Any {
    override fun invoke(): Any = FeatureFlagsProvider()
}
