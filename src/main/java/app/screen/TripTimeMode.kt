package app.screen

/** Whether a connection search's time is the departure or the arrival time. */
enum class TripTimeMode {
    DEPARTURE,
    ARRIVAL,
}
