/*
 * Builds composable lambda instances when the class loads. One is kept in a public static field
 * and three others are created and discarded; each pairs a fixed key with a ComposableContent
 * entry.
 */
package app.userprofile;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.debug.ComposableContent;

public abstract class PreviewContent {
    /**
     * Created once when the class is initialized and shared by every reader of this field.
     */
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(-698031445, false, ComposableContent.backButtonSecond);

    static {
        // Results are not stored. These calls run only for their effect at class load.
        ComposableLambdaKt.composableLambdaInstance(1380498269, false, ComposableContent.vrnFilterChip);
        ComposableLambdaKt.composableLambdaInstance(-1733109232, false, ComposableContent.spnvNordFilterChip);
        ComposableLambdaKt.composableLambdaInstance(-1818301850, false, ComposableContent.allFilterChip);
    }
}
