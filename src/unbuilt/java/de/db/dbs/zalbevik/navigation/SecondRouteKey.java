/*
 * Holds one shared composable lambda instance built from ButtonContent.dialogActionHandler under a
 * fixed key, with tracking off.
 */
package de.db.dbs.zalbevik.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.debug.ButtonContent;

public abstract class SecondRouteKey {
    public static final ComposableLambda stateKey = ComposableLambdaKt.composableLambdaInstance(-2032477146, false, ButtonContent.dialogActionHandler);
}
