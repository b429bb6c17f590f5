/*
 * Stateless factory whose every call returns a new UUID.randomUUID value.
 */
package app.ui.popup

import java.util.UUID

object RandomUuidFactory : Function0<UUID> {
    override fun invoke(): UUID = UUID.randomUUID()
}
