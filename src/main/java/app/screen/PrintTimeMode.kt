/*
 * Prints the picked time and trip time mode, with no trailing newline; a null mode prints as null.
 */
package app.screen

import java.time.OffsetDateTime

object PrintTimeMode : (OffsetDateTime, TripTimeMode?) -> Unit {
    override fun invoke(p1: OffsetDateTime, p2: TripTimeMode?) {
        print("Time: $p1, Mode: $p2")
    }
}
