/*
 * Holds one shared composable lambda instance built from ButtonContent.moreBadgeIcon under a fixed
 * key, with tracking off.
 */
package de.db.dbs.zalbevik.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.debug.ButtonContent;

public abstract class FirstRouteKey {
    public static final ComposableLambda stateKey = ComposableLambdaKt.composableLambdaInstance(955557824, false, ButtonContent.moreBadgeIcon);
}
