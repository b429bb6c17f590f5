/*
 * At class load, wraps one ButtonContent entry as a composable lambda kept in SCREEN_KEY and two
 * ComposableContent dropdowns that are not kept, each with false and a fixed key.
 */
package app.claim;

import androidx.compose.runtime.internal.ComposableLambda;
import app.debug.ButtonContent;
import app.debug.ComposableContent;
import app.util.CursorUtil;

public abstract class SmsScreenKeys {

    public static final ComposableLambda SCREEN_KEY = CursorUtil.composableLambda(
            ButtonContent.locationSubmitButton, false, 1358493097);

    static {
        CursorUtil.composableLambda(ComposableContent.dropdownA, false, -708372186);
        CursorUtil.composableLambda(ComposableContent.dropdownB, false, -2012320095);
    }
}
