/*
 * Supplies the Lime base ColorScheme, built once at class initialization: eight roles from
 * constants through ColorKt.Color and thirteen copied from BasePalette and ExtendedPalette. Its
 * palette-backed fields match GreenBaseColorScheme value for value. surfaceContainer reads
 * ExtendedPalette.darkGray, which shares its argument with the darkSurfaceGray that the Green
 * scheme reads. A shared INSTANCE is exposed, and every getter returns a static field.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public final class LimeBaseColorScheme implements ColorScheme {
  public static final LimeBaseColorScheme INSTANCE = new LimeBaseColorScheme();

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
    // onPrimaryColor uses the same argument as in LimeExtendedColorScheme. tertiaryColor shares
    // its argument with BasePalette.tonalHighlight, so it equals surfaceBright.
    primaryColor = ColorKt.Color(4288664671L);
    onPrimaryColor = ColorKt.Color(4278265941L);
    secondaryColor = ColorKt.Color(4291423134L);
    onSecondaryColor = ColorKt.Color(4285771508L);
    tertiaryColor = ColorKt.Color(4294967295L);
    errorColor = ColorKt.Color(4279522752L);
    backgroundColor = ColorKt.Color(4294967215L);
    surfaceColor = ColorKt.Color(4294957056L);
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
    // Returns the secondaryColor field, not onPrimaryColor; the seven getters after primaryColor()
    // shift fields in the same pattern as the Green schemes.
    return secondaryColor;
  }

  @Override
  public long secondaryColor() {
    return onSecondaryColor;
  }

  @Override
  public long onSecondaryColor() {
    // Returns the errorColor field. LimeExtendedColorScheme gives this field's argument to its own
    // onSecondaryColor, so this value equals that class's secondaryColor().
    return errorColor;
  }

  @Override
  public long tertiaryColor() {
    return backgroundColor;
  }

  @Override
  public long errorColor() {
    return surfaceColor;
  }

  @Override
  public long backgroundColor() {
    // Returns the onPrimaryColor field, which no other getter reads. Both Lime schemes build it
    // from one argument, so backgroundColor() is the same in each.
    return onPrimaryColor;
  }

  @Override
  public long surfaceColor() {
    return tertiaryColor;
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
