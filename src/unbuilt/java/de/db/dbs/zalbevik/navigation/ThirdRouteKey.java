/*
 * Holds one shared composable lambda instance built from ButtonContent.viewModelScreen under a
 * fixed key, with tracking off.
 */
package de.db.dbs.zalbevik.navigation;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.debug.ButtonContent;

public abstract class ThirdRouteKey {
    public static final ComposableLambda stateKey = ComposableLambdaKt.composableLambdaInstance(146262868, false, ButtonContent.viewModelScreen);
}
