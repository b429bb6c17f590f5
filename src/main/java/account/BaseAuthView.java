package account;

import de.db.dbs.zalbevik.navigation.NavigationScreen;

/**
 * Common base for the auth screens: navigation events plus active and busy flags.
 */
public interface BaseAuthView {
    void handleEvent(NavigationScreen navigationScreen);

    boolean isActive();

    boolean isBusy();
}
