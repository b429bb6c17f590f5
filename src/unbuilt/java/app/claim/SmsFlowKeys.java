/*
 * At class load, wraps two ButtonContent entries as composable lambdas kept in FLOW_KEY and
 * RETRY_KEY, and wraps two ComposableContent rows whose results are not kept. Each call passes
 * false and a fixed integer key.
 */
package app.claim;

import androidx.compose.runtime.internal.ComposableLambda;
import app.debug.ButtonContent;
import app.debug.ComposableContent;
import app.util.CursorUtil;

public abstract class SmsFlowKeys {

    public static final ComposableLambda FLOW_KEY = CursorUtil.composableLambda(
            ButtonContent.phoneNumberMethodButton, false, 1457565874);
    public static final ComposableLambda RETRY_KEY = CursorUtil.composableLambda(
            ButtonContent.ssoMethodButton, false, 2127590527);

    static {
        CursorUtil.composableLambda(ComposableContent.switchRow, false, -755840817);
        CursorUtil.composableLambda(ComposableContent.switchRowAlt, false, 1540565509);
    }
}
