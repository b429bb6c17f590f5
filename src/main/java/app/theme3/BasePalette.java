/*
 * Holds eleven shared colors, each built once in the static initializer with ColorKt.Color and
 * read by the Base color schemes. Several entries get the same argument, so tonalTertiary,
 * tonalError and tonalOutline end up equal, as do tonalSurface and tonalShade.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public abstract class BasePalette {
  public static final long tonalPrimary;

  public static final long tonalOnPrimary;

  public static final long tonalContainer;

  public static final long tonalSecondary;

  public static final long tonalTertiary;

  public static final long tonalError;

  public static final long tonalSurface;

  public static final long tonalShade;

  public static final long tonalBackground;

  public static final long tonalOutline;

  public static final long tonalHighlight;

  static {
    tonalPrimary = ColorKt.Color(4284720661L);
    tonalOnPrimary = ColorKt.Color(1089532917);
    ColorKt.Color(4294967295L);
    tonalContainer = ColorKt.Color(4293981173L);
    tonalSecondary = ColorKt.Color(4294941440L);
    tonalTertiary = ColorKt.Color(4280823095L);
    tonalError = ColorKt.Color(4280823095L);
    tonalSurface = ColorKt.Color(4282138955L);
    tonalShade = ColorKt.Color(4282138955L);
    tonalBackground = ColorKt.Color(4294398038L);
    // Reads tonalTertiary by simple name, which Java allows only after that field has been
    // assigned above.
    tonalOutline = tonalTertiary;
    tonalHighlight = ColorKt.Color(4294967295L);
  }
}
