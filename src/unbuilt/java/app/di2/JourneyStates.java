/*
 * Wraps the route-search button content and the first factory slot into two composable lambdas,
 * built once when the class initializes and kept in public static final fields for callers to
 * share.
 */
package app.di2;

import app.debug.ButtonContent;
import app.compose.ComposableLambda;
import app.support.CursorUtil;

public abstract class JourneyStates {
    /**
     * Assigned only in the static block below and final, so it cannot change afterwards.
     */
    public static final ComposableLambda primaryState;
    public static final ComposableLambda secondaryState;

    static {
        primaryState = CursorUtil.composableLambda(ButtonContent.routeSearchButton, false, 2013824410);
        secondaryState = CursorUtil.composableLambda(ComposableFactory.Companion.getFirstSlot(), false, -646917093);
        // Results of the last two calls are discarded. Only primaryState and secondaryState are
        // exposed.
        CursorUtil.composableLambda(ComposableFactory.Companion.getSecondSlot(), false, 893807764);
        CursorUtil.composableLambda(ComposableFactory.Companion.getThirdSlot(), false, 1615332925);
    }
}
