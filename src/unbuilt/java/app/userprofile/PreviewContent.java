package app.userprofile;

import composables.ComposableLambda;

import cursor.CursorUtil;

import app.debug.ComposableContent;

public abstract class PreviewContent {
    public static final ComposableLambda previewLambda = CursorUtil.composableLambda(ComposableContent.backButtonSecond, false, -698031445);

    static {
        // Results are not stored. These calls run only for their effect at class load.
        CursorUtil.composableLambda(ComposableContent.vrnFilterChip, false, 1380498269);
        CursorUtil.composableLambda(ComposableContent.spnvNordFilterChip, false, -1733109232);
        CursorUtil.composableLambda(ComposableContent.allFilterChip, false, -1818301850);
    }
}
