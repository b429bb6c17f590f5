/*
 * At class load, wraps one ButtonContent entry as a composable lambda kept in SMS_KEY and wraps
 * three ComposableContent list sections without keeping them, each with false and a fixed key.
 */
package app.claim;

import androidx.compose.runtime.internal.ComposableLambda;
import app.debug.ButtonContent;
import app.debug.ComposableContent;
import app.util.CursorUtil;

public abstract class SmsKeys {

    public static final ComposableLambda SMS_KEY = CursorUtil.composableLambda(
            ButtonContent.locationSubmitOtherButton, false, -669731298);

    static {
        CursorUtil.composableLambda(ComposableContent.listSection, false, -1190772170);
        CursorUtil.composableLambda(ComposableContent.checkedListSection, false, 1517937023);
        CursorUtil.composableLambda(ComposableContent.listSectionPlain, false, -1051187855);
    }
}
