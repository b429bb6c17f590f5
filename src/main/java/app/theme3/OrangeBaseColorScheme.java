/*
 * Supplies the Orange base ColorScheme, built once at class initialization from eight
 * ColorKt.Color constants and thirteen values from BasePalette and ExtendedPalette. Unlike the
 * Green, Lime and Magenta schemes, each getter here returns the field of its own name, so changing
 * a constant changes only the matching role. A shared INSTANCE is exposed, and all fields are
 * static.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public final class OrangeBaseColorScheme implements ColorScheme {
  public static final OrangeBaseColorScheme INSTANCE = new OrangeBaseColorScheme();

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
    // The first four constants are repeated in OrangeExtendedColorScheme, so primaryColor()
    // through onSecondaryColor() return the same values in both Orange schemes.
    primaryColor = ColorKt.Color(4292687874L);
    onPrimaryColor = ColorKt.Color(4293617160L);
    secondaryColor = ColorKt.Color(4293419520L);
    onSecondaryColor = ColorKt.Color(4294086912L);
    tertiaryColor = ColorKt.Color(4294957056L);
    errorColor = ColorKt.Color(4285771508L);
    // backgroundColor and surfaceColor share one argument, which BasePalette.tonalHighlight also
    // uses, so backgroundColor(), surfaceColor() and surfaceBright() are equal.
    backgroundColor = ColorKt.Color(4294967295L);
    surfaceColor = ColorKt.Color(4294967295L);
    // As in the other Base schemes, tonalError, darkGray, tonalOutline, darkContentGray and
    // tonalTertiary share one argument, so primaryContainer, surfaceContainer, outline,
    // inversePrimary and scrim are equal.
    primaryContainer = BasePalette.tonalError;
    onPrimaryContainer = BasePalette.tonalContainer;
    surfaceDim = BasePalette.tonalSurface;
    surfaceBright = BasePalette.tonalHighlight;
    surfaceContainer = ExtendedPalette.darkGray;
    surfaceVariant = BasePalette.tonalBackground;
    outline = BasePalette.tonalOutline;
    outlineVariant = BasePalette.tonalPrimary;
    inverseSurface = BasePalette.tonalOnPrimary;
    inverseOnSurface = BasePalette.tonalSecondary;
    inversePrimary = ExtendedPalette.darkContentGray;
    scrim = BasePalette.tonalTertiary;
    shadow = BasePalette.tonalShade;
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
    // Returns the tertiaryColor field, whose argument is also the surfaceColor constant of
    // LimeBaseColorScheme.
    return tertiaryColor;
  }

  @Override
  public long errorColor() {
    // Returns the errorColor field, built from the argument that LimeBaseColorScheme gives to
    // onSecondaryColor.
    return errorColor;
  }

  @Override
  public long backgroundColor() {
    return backgroundColor;
  }

  @Override
  public long surfaceColor() {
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
