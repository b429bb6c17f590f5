package travel

/**
 * The travel card (BahnCard or regional card) the user travels with, as the app shows and keeps
 * it; TravelCardMapper turns it into the API's TravelCardType and back.
 */
enum class TravelCard {
    NONE,
    BAHNCARD_25,
    BAHNCARD_50,
    BAHNCARD_100,
    BC25_FIRST,
    BC50_FIRST,
    VRTSPARKARTE,
    VRMMOBILCARD,
    ANY
}
