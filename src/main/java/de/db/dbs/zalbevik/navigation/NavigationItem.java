/*
 * Base for navigation items. Each pairs a main screen with a title string resource, an icon
 * drawable resource and a list of further screens. The three-argument constructor fills that list
 * with Kotlin's shared empty list.
 */
package de.db.dbs.zalbevik.navigation;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class NavigationItem {
    public final int iconRes;
    /**
     * Raw List, stored exactly as passed. CheckInNavigationItem fills it with NavigationScreen
     * values.
     */
    public final List routes;
    public final NavigationScreen screen;
    public final int titleRes;

    // Item without additional routes.
    public NavigationItem(NavigationScreen navigationScreen, int i, int i2) {
        this(navigationScreen, i, i2, EmptyList.INSTANCE);
    }

    public NavigationItem(NavigationScreen navigationScreen, int i, int i2, List list) {
        this.screen = navigationScreen;
        this.titleRes = i;
        this.iconRes = i2;
        this.routes = list;
    }
}
