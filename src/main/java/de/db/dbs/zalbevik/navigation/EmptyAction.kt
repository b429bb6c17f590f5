/*
 * A shared no-argument callback that does nothing when invoked.
 */
package de.db.dbs.zalbevik.navigation

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
