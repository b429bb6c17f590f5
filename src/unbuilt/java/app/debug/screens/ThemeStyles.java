/*
 * Creates lightTheme and darkTheme once, at class load, each from a lambda singleton passed with
 * false and a fixed int to z8.b_2.c0; two preview lambdas go through the same call.
 */
package app.debug.screens;

import app.api.ComposableLambdas;
import app.pager.ComposeLambdaSingletons;

public abstract class ThemeStyles{
    public static final o0.b_2 lightTheme;
    public static final o0.b_2 darkTheme;

    static{
        lightTheme = z8.b_2.c0(ComposeLambdaSingletons.beOutBottomButtonLambda, false, -1561048784);
        darkTheme = z8.b_2.c0(ComposeLambdaSingletons.beOutCardButtonLambda, false, 2013813576);
        z8.b_2.c0(ComposableLambdas.previewHeidelbergAlert, false, -101259454);
        z8.b_2.c0(ComposableLambdas.previewHeidelbergNoAddress, false, 34481421);
    }
}
