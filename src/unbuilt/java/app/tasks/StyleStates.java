/*
 * At class load, wraps a ScreenComposables top bar lambda and a ComposeLambdaSingletons lambda in
 * ComposableLambda objects via CursorUtil.composableLambda, each with false and a fixed integer
 * key, and stores them as the two fields; two sheet lambdas are passed the same way without being
 * stored.
 */
package app.tasks;

import app.ticket2.ScreenComposables;
import app.pager.ComposeLambdaSingletons;
import app.compose.ComposableLambda;
import app.support.CursorUtil;

public abstract class StyleStates {
    public static final ComposableLambda defaultStyle;
    public static final ComposableLambda alternateStyle;

    static {
        defaultStyle = CursorUtil.composableLambda(ScreenComposables.topBarContent, false, -1786586934);
        alternateStyle = CursorUtil.composableLambda(ComposeLambdaSingletons.editDoneButtonLambda2, false, 371066527);
        CursorUtil.composableLambda(ScreenComposables.sheetContent, false, 1876607966);
        CursorUtil.composableLambda(ScreenComposables.sheetHandleContent, false, 104259744);
    }
}
