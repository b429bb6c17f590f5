/*
 * At class load, wraps one ButtonContent entry as a composable lambda kept in RETRY_SCREEN_KEY and
 * one ComposableContent bottom sheet that is not kept.
 */
package app.claim;

import androidx.compose.runtime.internal.ComposableLambda;
import app.debug.ButtonContent;
import app.debug.ComposableContent;
import app.util.CursorUtil;

public abstract class SmsRetryKeys {

    public static final ComposableLambda RETRY_SCREEN_KEY = CursorUtil.composableLambda(
            ButtonContent.locationSubmitAltButton, false, 1863006946);

    static {
        CursorUtil.composableLambda(ComposableContent.bottomSheetContent, false, -560487339);
    }
}
