package app.station.model

/** How the stop-place search groups its results; sent as the groupBy query parameter. */
enum class SearchType {
    STATION,
}
