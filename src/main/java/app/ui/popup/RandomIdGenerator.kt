/*
 * Supplier yielding a fresh random UUID on each invocation, via UUID.randomUUID.
 */
package app.ui.popup

import java.util.UUID

object RandomIdGenerator : Function0<UUID> {
    override fun invoke(): UUID = UUID.randomUUID()
}
