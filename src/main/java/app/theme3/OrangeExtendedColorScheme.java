/*
 * Supplies the Orange extended ColorScheme, set once at class initialization from eight
 * ColorKt.Color constants and thirteen ExtendedPalette values. As in OrangeBaseColorScheme, each
 * getter returns the field of its own name, and a shared INSTANCE is exposed. Its palette-backed
 * assignments match the Green, Lime and Magenta extended schemes. The exceptions are
 * surfaceContainer and inversePrimary, which MagentaExtendedColorScheme takes from its own
 * onSecondaryColor and from ThemeColors.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public final class OrangeExtendedColorScheme implements ColorScheme {
  public static final OrangeExtendedColorScheme INSTANCE = new OrangeExtendedColorScheme();

  public static final long primaryColor;

  public static final long onPrimaryColor;

  public static final long secondaryColor;

  public static final long onSecondaryColor;

  public static final long tertiaryColor;

  public static final long errorColor;

  public static final long backgroundColor;

  public static final long surfaceColor;

  public static final long primaryContainer;

  public static final long onPrimaryContainer;

  public static final long surfaceDim;

  public static final long surfaceBright;

  public static final long surfaceContainer;

  public static final long surfaceVariant;

  public static final long outline;

  public static final long outlineVariant;

  public static final long inverseSurface;

  public static final long inverseOnSurface;

  public static final long inversePrimary;

  public static final long scrim;

  public static final long shadow;

  static {
    primaryColor = ColorKt.Color(4292687874L);
    onPrimaryColor = ColorKt.Color(4293617160L);
    secondaryColor = ColorKt.Color(4293419520L);
    onSecondaryColor = ColorKt.Color(4294086912L);
    // Only tertiaryColor, errorColor and surfaceColor have different arguments from
    // OrangeBaseColorScheme; the first four and backgroundColor repeat the base values.
    tertiaryColor = ColorKt.Color(4290248805L);
    errorColor = ColorKt.Color(4293819310L);
    // backgroundColor shares its argument with ExtendedPalette.white and contrastWhite, so
    // backgroundColor(), surfaceDim() and outline() are equal.
    backgroundColor = ColorKt.Color(4294967295L);
    surfaceColor = ColorKt.Color(4282006074L);
    primaryContainer = ExtendedPalette.paleGray;
    onPrimaryContainer = ExtendedPalette.darkContentGray;
    surfaceDim = ExtendedPalette.white;
    // darkGray and darkContentGray share one argument, so onPrimaryContainer, surfaceBright,
    // surfaceContainer and inversePrimary return equal colors.
    surfaceBright = ExtendedPalette.darkGray;
    surfaceContainer = ExtendedPalette.darkGray;
    surfaceVariant = ExtendedPalette.red;
    outline = ExtendedPalette.contrastWhite;
    outlineVariant = ExtendedPalette.green;
    inverseSurface = ExtendedPalette.lightGray;
    inverseOnSurface = ExtendedPalette.orange;
    inversePrimary = ExtendedPalette.darkContentGray;
    scrim = ExtendedPalette.offWhite;
    shadow = ExtendedPalette.translucentOffWhite;
  }

  @Override
  public long primaryColor() {
    return primaryColor;
  }

  @Override
  public long onPrimaryColor() {
    return onPrimaryColor;
  }

  @Override
  public long secondaryColor() {
    return secondaryColor;
  }

  @Override
  public long onSecondaryColor() {
    return onSecondaryColor;
  }

  @Override
  public long tertiaryColor() {
    // Returns the tertiaryColor field, the one direct role whose argument no other scheme here
    // reuses.
    return tertiaryColor;
  }

  @Override
  public long errorColor() {
    return errorColor;
  }

  @Override
  public long backgroundColor() {
    return backgroundColor;
  }

  @Override
  public long surfaceColor() {
    // Returns the surfaceColor field directly. Unlike in OrangeBaseColorScheme, it differs from
    // backgroundColor(), which uses another argument.
    return surfaceColor;
  }

  @Override
  public long primaryContainer() {
    return primaryContainer;
  }

  @Override
  public long onPrimaryContainer() {
    return onPrimaryContainer;
  }

  @Override
  public long surfaceDim() {
    return surfaceDim;
  }

  @Override
  public long surfaceBright() {
    return surfaceBright;
  }

  @Override
  public long surfaceContainer() {
    return surfaceContainer;
  }

  @Override
  public long surfaceVariant() {
    return surfaceVariant;
  }

  @Override
  public long outline() {
    return outline;
  }

  @Override
  public long outlineVariant() {
    return outlineVariant;
  }

  @Override
  public long inverseSurface() {
    return inverseSurface;
  }

  @Override
  public long inverseOnSurface() {
    return inverseOnSurface;
  }

  @Override
  public long inversePrimary() {
    return inversePrimary;
  }

  @Override
  public long scrim() {
    return scrim;
  }

  @Override
  public long shadow() {
    return shadow;
  }
}
