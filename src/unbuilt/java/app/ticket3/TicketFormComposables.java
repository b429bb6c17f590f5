package app.ticket3;

import app.ticket2.ScreenComposables;
import app.composable.ComposableLambda;
import app.cursor.CursorUtil;

/**
 * Two shared composable lambdas, created once when the class loads.
 */
public abstract class TicketFormComposables {
    public static final ComposableLambda formComposable = CursorUtil.lambdaInstance(ScreenComposables.emptyEffectContent, false, -1720595875);
    public static final ComposableLambda formFooterComposable = CursorUtil.lambdaInstance(ScreenComposables.priceContent, false, 1778889120);
}
