/*
 * Holds two composable lambdas created once, at class load, from ComposableLambdas.lambda6 and
 * lambda7. The integer is the key Compose uses to identify each lambda, and false marks each as
 * untracked.
 */
package app.map;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.api.ComposableLambdas;



public abstract class MapComposables {
    public static final ComposableLambda bodyComposable;
    public static final ComposableLambda sectionComposable;

    static {
        sectionComposable = ComposableLambdaKt.composableLambdaInstance(-714229664, false, ComposableLambdas.lambda6);
        bodyComposable = ComposableLambdaKt.composableLambdaInstance(624533759, false, ComposableLambdas.lambda7);
    }

}
