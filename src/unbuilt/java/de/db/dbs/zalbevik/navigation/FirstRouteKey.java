package de.db.dbs.zalbevik.navigation;

import app.debug.ButtonContent;

public abstract class FirstRouteKey {
    /**
     * Built once when the class loads and shared by every reader.
     */
    public static final o0.b_2 stateKey = z8.b_2.c0(ButtonContent.moreBadgeIcon, false, 955557824);
}
