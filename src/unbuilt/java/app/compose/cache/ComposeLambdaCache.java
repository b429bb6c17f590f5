/*
 * Builds three shared ComposableLambda wrappers when the class is initialized. Each pairs a lambda
 * body from ComposableLambdas or ComposeLambdaSingletons with a fixed integer key and the flag
 * false, and is exposed as a static final field.
 */
package app.compose.cache;

import app.api.ComposableLambdas;

import app.pager.ComposeLambdaSingletons;

import z8.CursorUtil;

import o0.ComposableLambda;

public abstract class ComposeLambdaCache {
    public static final ComposableLambda routeIconLambda = CursorUtil.composableLambda(
            ComposableLambdas.previewBottomContent, false, 1518963014);

    public static final ComposableLambda stationIconLambda = CursorUtil.composableLambda(
            ComposeLambdaSingletons.testMainContentLambda, false, -1240313736);

    public static final ComposableLambda timelineLambda = CursorUtil.composableLambda(
            ComposableLambdas.previewFilterTopBar, false, -349433298);

    static {
        CursorUtil.composableLambda(ComposableLambdas.unusedLambdaContent, false, 1395495825);
    }
}
