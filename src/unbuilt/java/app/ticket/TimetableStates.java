/*
 * Holds timetableState, created once at class load as an untracked composable lambda instance
 * wrapping PreviewScreens.AvatarPreview; the static block wraps ImagePreview the same way.
 */
package app.ticket;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation2.PreviewScreens;

public abstract class TimetableStates{
    public static final ComposableLambda timetableState = ComposableLambdaKt.composableLambdaInstance(-1419049826, false, PreviewScreens.AvatarPreview);

    static{
        ComposableLambdaKt.composableLambdaInstance(-1004551663, false, PreviewScreens.ImagePreview);
    }
}
