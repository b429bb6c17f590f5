/*
 * Holds one shared animation spec, built once at class load by CursorUtil.createSpec.
 */
package app.shapes;

import app.anim.AnimationSpec;
import app.cursor.CursorUtil;
import app.navigation2.PreviewScreens;

public abstract class AnimationConstants {
   public static final AnimationSpec SPEC = CursorUtil.createSpec(PreviewScreens.ListPreview, false, -439353260);
}
