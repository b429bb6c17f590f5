/*
 * Singleton navigation item for the history screen, with its title and icon and an empty route
 * list.
 */
package de.db.dbs.zalbevik.navigation;

import de.db.dbs.zalbevik.R;

public final class HistoryNavigationItem extends NavigationItem {
    public static final HistoryNavigationItem INSTANCE = new HistoryNavigationItem();

    public HistoryNavigationItem() {
        super(NavigationScreen.HistoryScreen, R.string.titleActivity, R.drawable.ic_history);
    }
}
