/*
 * Singleton navigation item for the more screen, with its title and icon and no extra routes.
 */
package de.db.dbs.zalbevik.navigation;

import de.db.dbs.zalbevik.R;

public final class MoreNavigationItem extends NavigationItem {
    public static final MoreNavigationItem INSTANCE = new MoreNavigationItem();

    public MoreNavigationItem() {
        super(NavigationScreen.MoreScreen, R.string.titleMore, R.drawable.ic_mehr);
    }
}
