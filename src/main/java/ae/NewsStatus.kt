package ae

/** The category a news item is filed under by the backend (News.category); nothing in the app branches on it yet. */
enum class NewsStatus {
    INFO,
    WARNING,
    DISRUPTION
}
