/*
 * Supplies the Magenta extended ColorScheme, set once at class initialization. Its sources are
 * eight ColorKt.Color constants, ExtendedPalette values, its own onSecondaryColor and one
 * ThemeColors call. MagentaBaseColorScheme reads this class's onSecondaryColor, so loading that
 * class loads this one as well. A shared INSTANCE is exposed, and the getters return static fields
 * with the shifted mapping used by the Green, Lime and MagentaBase schemes.
 */
package app.theme3;

import androidx.compose.ui.graphics.ColorKt;
import app.theme2.ThemeColors;

public final class MagentaExtendedColorScheme implements ColorScheme {
  public static final MagentaExtendedColorScheme INSTANCE = new MagentaExtendedColorScheme();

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
    primaryColor = ColorKt.Color(4289074048L);
    // onPrimaryColor and tertiaryColor get one argument, which ExtendedPalette.white and
    // contrastWhite also use, so surfaceDim and outline hold that same value.
    onPrimaryColor = ColorKt.Color(4294967295L);
    secondaryColor = ColorKt.Color(4285665138L);
    onSecondaryColor = ColorKt.Color(4278228839L);
    tertiaryColor = ColorKt.Color(4294967295L);
    errorColor = ColorKt.Color(4278220380L);
    backgroundColor = ColorKt.Color(4281824185L);
    surfaceColor = ColorKt.Color(4286759664L);
    primaryContainer = ExtendedPalette.paleGray;
    onPrimaryContainer = ExtendedPalette.darkContentGray;
    surfaceDim = ExtendedPalette.white;
    surfaceBright = ExtendedPalette.darkGray;
    // Reads onSecondaryColor by simple name. The compiler accepts this only after that field's
    // assignment above, so moving this line earlier breaks the build.
    surfaceContainer = onSecondaryColor;
    surfaceVariant = ExtendedPalette.red;
    outline = ExtendedPalette.contrastWhite;
    outlineVariant = ExtendedPalette.green;
    inverseSurface = ExtendedPalette.lightGray;
    inverseOnSurface = ExtendedPalette.orange;
    // Taken from ThemeColors.getUnspecified(), same as MagentaBaseColorScheme, instead of a palette getter.
    inversePrimary = ThemeColors.getUnspecified();
    scrim = ExtendedPalette.offWhite;
    shadow = ExtendedPalette.translucentOffWhite;
  }

  @Override
  public long primaryColor() {
    return primaryColor;
  }

  @Override
  public long onPrimaryColor() {
    // Returns the secondaryColor field, following the shifted mapping in which each of the next
    // six getters also reads a field named for another role.
    return secondaryColor;
  }

  @Override
  public long secondaryColor() {
    // Returns the onSecondaryColor field, which surfaceContainer also copies, so secondaryColor()
    // and surfaceContainer() always return the same value here.
    return onSecondaryColor;
  }

  @Override
  public long onSecondaryColor() {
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
    // Returns the onPrimaryColor field, and this is the only getter that reads it.
    // backgroundColor() and surfaceColor() therefore both yield the argument shared with
    // tertiaryColor.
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
