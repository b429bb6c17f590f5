package de.db.dbs.zalbevik.navigation;

import app.debug.ButtonContent;

public abstract class ThirdRouteKey {
    /**
     * Initialised once with the class and reused by every caller.
     */
    public static final o0.b_2 stateKey = z8.b_2.c0(ButtonContent.viewModelScreen, false, 146262868);
}
