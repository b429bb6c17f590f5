package app.checkin3

/**
 * What keeps location tracking from working, shown on the check-in screens; ALL_GRANTED when
 * nothing does.
 */
enum class LocationIssue {
    ALL_GRANTED,
    NO_ACTIVITY,
    NO_LOCATION,
    NO_BACKGROUND_LOCATION,
    AIRPLANE_MODE_ENABLED,
    GPS_DISABLED,
}
