/*
 * Enumerates the app's navigation destinations, each bound to a fixed route string that getRoute
 * returns. Most routes are the constant name in lower camel case, but not all. For example,
 * PhoneNumberScreen maps to "phonenumber", ManualStationBottomSheet to "stations" and
 * EditTicketBottomScreen to "editTicketBottomFragment". Paired constants such as TicketBottomSheet
 * and TicketBottomSheetNew use separate routes, "ticket" and "ticketNew".
 */
package de.db.dbs.zalbevik.navigation;

public enum NavigationScreen {
    JourneyGraph("journeyGraph"),
    OnboardingScreenPermissions("onboardingScreenPermissions"),
    RegistrationMethodSelectionScreen("registrationMethodSelectionScreen"),
    PhoneNumberScreen("phonenumber"),
    OneTimeCodeScreen("oneTimeCode"),
    ClaimCodeScreen("claimCode"),
    ClaimPhoneNumberScreen("claimPhonenumber"),
    SurveyScreen("survey"),
    ProfileScreen("profile"),
    PaymentScreen("payment"),
    TutorialBottomSheet("tutorial"),
    ZalbevikBottomNavigation("zalbevikBottomNavigation"),
    CheckInScreen("checkIn"),
    BeOutBottomSheet("beOut"),
    FahrtOptionenBottomSheet("fahrtOptionen"),
    OnJourneyScreen("onJourney"),
    OptionsBottomSheet("options"),
    ManualStationBottomSheet("stations"),
    HistoryScreen("history"),
    Route("route"),
    MoreScreen("more"),
    NewsScreen("news"),
    WhereToUseScreen("whereToUse"),
    NewsDetailScreen("newsDetail"),
    UserProfileScreen("userProfile"),
    IncidentScreen("incident"),
    DebugScreen("debug"),
    TicketBottomSheet("ticket"),
    EditTicketConfirmationScreen("editConfirmation"),
    DiscountTariffDetailsScreen("discountTariffDetailsSheet"),
    EditTicketBottomScreen("editTicketBottomFragment"),
    DetailTicketBottomScreen("detailTicketBottomFragment"),
    CreditCardExpiredBottomScreen("creditCardExpiredBottomFragment"),
    CheckInAnimationScreen("checkInAnimation"),
    WebViewBottomSheet("webView"),
    RideOptions("rideOptions"),
    CheckInScreenNew("checkInNew"),
    CheckedInScreen("checkedInScreen"),
    BeOutScreen("beOutScreen"),
    TicketBottomSheetNew("ticketNew"),
    JourneyAnimationScreen("journeyAnimationScreen"),
    StationBottomSheet("stationBottomSheet");

    /**
     * All 42 route strings are distinct, so a route string names exactly one constant. A new
     * constant should keep that so lookups by route stay unambiguous.
     */
    private final String route;

    NavigationScreen(String str) {
        this.route = str;
    }

    public final String getRoute() {
        return this.route;
    }
}
