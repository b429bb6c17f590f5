/*
 * Holds defaultState, an untracked composable lambda instance wrapping
 * PreviewScreens.ColumnPreview, created once at class load.
 */
package app.ticket;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation2.PreviewScreens;

public abstract class SharedStates{
    public static final ComposableLambda defaultState = ComposableLambdaKt.composableLambdaInstance(1751416561, false, PreviewScreens.ColumnPreview);
}
