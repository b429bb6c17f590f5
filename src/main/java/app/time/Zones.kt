package app.time

import java.time.ZoneId

/** The zone the tickets' times are shown and edited in. */
val DEFAULT_ZONE_ID: ZoneId = ZoneId.of("Europe/Berlin")
