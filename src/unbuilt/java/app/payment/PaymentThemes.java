/*
 * Holds two composable lambdas, lightTheme and darkTheme, which CursorUtil.lambdaOf builds once
 * when the class loads.
 */
package app.payment;

import app.debug.ButtonContent;

import app.debug.ComposableContent;

import composable.ComposeLambda;

import cursor.CursorUtil;

public abstract class PaymentThemes {
    /**
     * By its arguments, lightTheme wraps the skip button content and darkTheme wraps the empty
     * content.
     */
    public static final ComposeLambda lightTheme = CursorUtil.lambdaOf(ButtonContent.skipButton, false, 345099155);

    public static final ComposeLambda darkTheme = CursorUtil.lambdaOf(ComposableContent.emptyContent, false, 942645311);

    static {
        CursorUtil.lambdaOf(ComposableContent.headerContent, false, -220063202);
        CursorUtil.lambdaOf(ComposableContent.bodyContent, false, -858382650);
        CursorUtil.lambdaOf(ComposableContent.footerContent, false, 2013838764);
    }
}
