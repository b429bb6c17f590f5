/*
 * Holds one shared content value, built when the class loads from the spacer item lambda.
 */
package app.calendar;

import app.pager.ComposeLambdaSingletons;

import o0.b_2;

public abstract class ThemeDefaults {
    public static final b_2 defaultContent = z8.b_2.c0(ComposeLambdaSingletons.spacerItemLambda, false, -405604768);
}
