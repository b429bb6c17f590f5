/*
 * Exposes a composable lambda built by CursorUtil from PreviewScreens.TimePreview. Loading the
 * class also builds lambdas for FramePreview and RowPreview.
 */
package app.defaults;

import app.navigation2.PreviewScreens;

import composer.ComposableLambda;

import util.CursorUtil;

public abstract class FeatureFlags {

    public static final ComposableLambda defaultFlags = CursorUtil.createLambda(PreviewScreens.TimePreview, false, 1281177590);

    static {
        CursorUtil.createLambda(PreviewScreens.FramePreview, false, 2111339122);
        CursorUtil.createLambda(PreviewScreens.RowPreview, false, -1480607085);
    }

}
