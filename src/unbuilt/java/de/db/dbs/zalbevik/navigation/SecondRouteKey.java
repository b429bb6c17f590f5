package de.db.dbs.zalbevik.navigation;

import app.debug.ButtonContent;

public abstract class SecondRouteKey {
    /**
     * Created once at class load; all users share this value.
     */
    public static final o0.b_2 stateKey = z8.b_2.c0(ButtonContent.dialogActionHandler, false, -2032477146);
}
