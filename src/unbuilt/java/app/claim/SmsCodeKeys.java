/*
 * Creates composable lambdas from a ButtonContent entry and a ComposableContent entry with fixed
 * keys at class load; only the button one is kept, in CODE_KEY.
 */
package app.claim;

import androidx.compose.runtime.internal.ComposableLambda;
import app.debug.ButtonContent;
import app.debug.ComposableContent;
import app.util.CursorUtil;

public abstract class SmsCodeKeys {

    public static final ComposableLambda CODE_KEY = CursorUtil.composableLambda(
            ButtonContent.questionsDoneButton, false, -1171741548);

    static {
        CursorUtil.composableLambda(ComposableContent.checkboxRow, false, -332613526);
    }
}
