package app.news;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.debug.ComposableContent;

/**
 * Composable lambda instances.
 */
public abstract class SharedStyles {
    public static final ComposableLambda theme = ComposableLambdaKt.composableLambdaInstance(-453040571, false, ComposableContent.backButton);

    static {
        ComposableLambdaKt.composableLambdaInstance(1285076663, false, ComposableContent.contextPreview);
    }
}
