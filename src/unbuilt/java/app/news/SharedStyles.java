package app.news;

import app.debug.ComposableContent;

/**
 * Composable lambda instances.
 */
public abstract class SharedStyles {
    public static final o0.b_2 theme = z8.b_2.c0(ComposableContent.backButton, false, -453040571);

    static {
        z8.b_2.c0(ComposableContent.contextPreview, false, 1285076663);
    }
}
