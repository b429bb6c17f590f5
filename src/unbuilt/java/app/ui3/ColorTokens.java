/*
 * Initialises lightColors and darkColors when the class loads, by passing PreviewScreens entries
 * to z8.b_2.c0 along with fixed integer arguments.
 */
package app.ui3;

import app.navigation2.PreviewScreens;

public abstract class ColorTokens {

  public static final o0.b_2 darkColors;
  public static final o0.b_2 lightColors;

  static {
    o0.b_2 compositionLocalOf$default = z8.b_2.c0(PreviewScreens.CardPreview, false, 629278218);
    lightColors = compositionLocalOf$default;
    darkColors = z8.b_2.c0(PreviewScreens.ChipPreview, false, -252414494);
    z8.b_2.c0(PreviewScreens.SwitchPreview, false, -576128582);
  }
}
