/*
 * Holds twelve shared colors set once in the static initializer; the Extended schemes take most of
 * their palette roles from here and some Base schemes take a few. Equal arguments make darkGray,
 * darkSurfaceGray and darkContentGray one value and white and contrastWhite another, and green
 * repeats the argument of BasePalette.tonalPrimary.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ExtendedPalette {
  public static final long green;

  public static final long lightGray;

  public static final long paleGray;

  public static final long white;

  public static final long red;

  public static final long contrastWhite;

  public static final long darkGray;

  public static final long darkSurfaceGray;

  public static final long darkContentGray;

  public static final long orange;

  public static final long offWhite;

  public static final long translucentOffWhite;

  static {
    green = ColorKt.Color(4284720661L);
    lightGray = ColorKt.Color(4292795873L);
    paleGray = ColorKt.Color(4293981173L);
    white = ColorKt.Color(4294967295L);
    red = ColorKt.Color(4293656598L);
    contrastWhite = ColorKt.Color(4294967295L);
    darkGray = ColorKt.Color(4280823095L);
    darkSurfaceGray = ColorKt.Color(4280823095L);
    darkContentGray = ColorKt.Color(4280823095L);
    orange = ColorKt.Color(4294941440L);
    offWhite = ColorKt.Color(4294375158L);
    translucentOffWhite = ColorKt.Color(2297886454L);
  }
}
