/*
 * Singleton navigation item for the route screen, with its title and icon and no extra routes.
 */
package de.db.dbs.zalbevik.navigation;

import de.db.dbs.zalbevik.R;

public final class RouteNavigationItem extends NavigationItem {
    public static final RouteNavigationItem INSTANCE = new RouteNavigationItem();

    public RouteNavigationItem() {
        super(NavigationScreen.Route, R.string.titleRoute, R.drawable.ic_travel_information);
    }
}
