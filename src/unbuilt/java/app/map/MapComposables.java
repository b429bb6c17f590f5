package app.map;

import app.api.ComposableLambdas;

import composition.ComposableLambdaHolder;

import util.CursorUtil;

public abstract class MapComposables {
    public static final ComposableLambdaHolder bodyComposable;
    public static final ComposableLambdaHolder sectionComposable;

    static {
        // Both holders are created once, at class load, and are shared by every caller.
        sectionComposable = CursorUtil.composableLambda(ComposableLambdas.lambda6, false, -714229664);
        bodyComposable = CursorUtil.composableLambda(ComposableLambdas.lambda7, false, 624533759);
    }

}
