/*
 * Singleton navigation item titled titleCheckIn, with the journey graph as its main screen and
 * seven further routes.
 */
package de.db.dbs.zalbevik.navigation;

import de.db.dbs.zalbevik.R;

import kotlin.collections.CollectionsKt;

public final class CheckInNavigationItem extends NavigationItem {
    public static final CheckInNavigationItem INSTANCE = new CheckInNavigationItem();

    public CheckInNavigationItem() {
        // The extra list groups the check-in, checked-in, ticket, web view, ride option and
        // station screens under this item.
        super(NavigationScreen.JourneyGraph, R.string.titleCheckIn, R.drawable.ic_einsteigen, CollectionsKt.listOf(new NavigationScreen[]{NavigationScreen.CheckInScreenNew, NavigationScreen.CheckedInScreen, NavigationScreen.FahrtOptionenBottomSheet, NavigationScreen.TicketBottomSheetNew, NavigationScreen.WebViewBottomSheet, NavigationScreen.RideOptions, NavigationScreen.StationBottomSheet}));
    }
}
