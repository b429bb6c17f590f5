/*
 * Initialises lightShapes and darkShapes when the class loads, by passing PreviewScreens entries
 * to z8.b_2.c0 along with fixed integer arguments.
 */
package app.ui3;

import app.navigation2.PreviewScreens;

public abstract class ShapeTokens {

  public static final o0.b_2 darkShapes;
  public static final o0.b_2 lightShapes;

  static {
    o0.b_2 compositionLocalOf$default = z8.b_2.c0(PreviewScreens.SliderPreview, false, 433989798);
    lightShapes = compositionLocalOf$default;
    darkShapes = z8.b_2.c0(PreviewScreens.CheckPreview, false, 1533655225);
    z8.b_2.c0(PreviewScreens.DatePreview, false, 1921025122);
  }
}
