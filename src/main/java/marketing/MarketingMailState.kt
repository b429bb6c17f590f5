package marketing

/** The user's consent to marketing mail, as the backend keeps it: given, awaiting confirmation, or refused. */
enum class MarketingMailState {
    ACCEPTED,
    PENDING,
    DECLINED
}
