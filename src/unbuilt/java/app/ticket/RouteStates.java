/*
 * Creates routeState once at class load as an untracked composable lambda instance wrapping
 * PreviewScreens.BadgePreview; the static block wraps TooltipPreview the same way.
 */
package app.ticket;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation2.PreviewScreens;

public abstract class RouteStates{
    public static final ComposableLambda routeState = ComposableLambdaKt.composableLambdaInstance(-892366021, false, PreviewScreens.BadgePreview);

    static{
        ComposableLambdaKt.composableLambdaInstance(360237503, false, PreviewScreens.TooltipPreview);
    }
}
