/*
 * Holds composable lambdas built through CursorUtil.composableLambda. rootDestination and
 * searchDestination are kept as fields, and three more are created when the class loads without
 * their results being kept.
 */
package app.navigation;

import app.api.ComposableLambdas;

import composable.ContentLambda;

import util.CursorUtil;

public abstract class NavDestinations {
	public static final ContentLambda rootDestination = CursorUtil.composableLambda(ComposableLambdas.previewEmptyScreen, false, 711177261);
	public static final ContentLambda searchDestination = CursorUtil.composableLambda(ScreenLambda.instance0, false, 122147359);

	static {
		CursorUtil.composableLambda(ScreenLambda.instance1, false, -1955548801);
		CursorUtil.composableLambda(ScreenLambda.instance2, false, -582677135);
		CursorUtil.composableLambda(ScreenLambda.instance3, false, 1849636622);
	}
}
