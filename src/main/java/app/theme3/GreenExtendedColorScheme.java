/*
 * Supplies a second fixed ColorScheme in the same shape as GreenBaseColorScheme: eight roles come
 * from constants through ColorKt.Color and thirteen are copied from ExtendedPalette alone during
 * class initialization. A shared INSTANCE is exposed, and every getter returns a static field, so
 * the values never change after loading. The getters for the eight direct roles use the same
 * field-to-role mapping as GreenBaseColorScheme; for example, onPrimaryColor() returns
 * secondaryColor.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;

public final class GreenExtendedColorScheme implements ColorScheme {
  public static final GreenExtendedColorScheme INSTANCE = new GreenExtendedColorScheme();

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
    primaryColor = ColorKt.Color(4282417973L);
    onPrimaryColor = ColorKt.Color(4294967295L);
    secondaryColor = ColorKt.Color(4279655463L);
    // errorColor and onSecondaryColor take the arguments that GreenBaseColorScheme gives to
    // onSecondaryColor and errorColor. backgroundColor and surfaceColor are swapped the same way
    // against that class's surfaceColor and backgroundColor.
    onSecondaryColor = ColorKt.Color(4278231193L);
    tertiaryColor = ColorKt.Color(4294967295L);
    errorColor = ColorKt.Color(4286827210L);
    backgroundColor = ColorKt.Color(4292542584L);
    surfaceColor = ColorKt.Color(4294562533L);
    // darkContentGray and darkGray share one palette argument, so onPrimaryContainer,
    // surfaceBright, surfaceContainer and inversePrimary are equal. surfaceDim and outline, copied
    // from white and contrastWhite, are also equal.
    primaryContainer = ExtendedPalette.paleGray;
    onPrimaryContainer = ExtendedPalette.darkContentGray;
    surfaceDim = ExtendedPalette.white;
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
    return secondaryColor;
  }

  @Override
  public long secondaryColor() {
    return onSecondaryColor;
  }

  @Override
  public long onSecondaryColor() {
    return errorColor;
  }

  @Override
  public long tertiaryColor() {
    // Returns the backgroundColor field, whose argument is the surfaceColor constant of
    // GreenBaseColorScheme, so tertiaryColor() here equals errorColor() there.
    return backgroundColor;
  }

  @Override
  public long errorColor() {
    return surfaceColor;
  }

  @Override
  public long backgroundColor() {
    // Returns the onPrimaryColor field, built from the same argument as tertiaryColor, so
    // backgroundColor() and surfaceColor() return equal values.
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
