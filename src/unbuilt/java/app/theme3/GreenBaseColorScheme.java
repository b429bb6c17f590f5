package app.theme3;

import tj.z_2;

/**
 * Stateless singleton. Colors are fixed once in the static initializer.
 */
public final class GreenBaseColorScheme implements ColorScheme {
  /**
   * This is built before the static block runs. A constructor reading these fields would see 0.
   */
  public static final GreenBaseColorScheme INSTANCE = new GreenBaseColorScheme();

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
    primaryColor = z_2.k(4284917080L);
    onPrimaryColor = z_2.k(4294967295L);
    secondaryColor = z_2.k(4290632633L);
    // onSecondary and error reuse GreenExtendedColorScheme's error and onSecondary arguments, in
    // swapped slots.
    onSecondaryColor = z_2.k(4286827210L);
    tertiaryColor = z_2.k(4294967295L);
    errorColor = z_2.k(4278231193L);
    // Background and surface also appear in GreenExtendedColorScheme, swapped.
    backgroundColor = z_2.k(4294562533L);
    surfaceColor = z_2.k(4292542584L);
    primaryContainer = BasePalette.palette.getBlockSize();
    onPrimaryContainer = BasePalette.palette.getSaltSize();
    surfaceDim = BasePalette.palette.getPaddingSize();
    surfaceBright = BasePalette.palette.getDigestSize();
    // This reads a plain field of ExtendedPalette, not its palette getter. Changing
    // darkSurfaceGray changes this slot.
    surfaceContainer = ExtendedPalette.darkSurfaceGray;
    surfaceVariant = BasePalette.palette.getTagSize();
    outline = BasePalette.palette.getNonceSize();
    outlineVariant = BasePalette.palette.getBufferSize();
    inverseSurface = BasePalette.palette.getIvSize();
    inverseOnSurface = BasePalette.palette.getKeySize();
    // inversePrimary comes from ExtendedPalette while the other slots use BasePalette.
    inversePrimary = ExtendedPalette.palette.getSaltSize();
    scrim = BasePalette.palette.getCounterSize();
    shadow = BasePalette.palette.getMacSize();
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
    return backgroundColor;
  }

  @Override
  public long errorColor() {
    return surfaceColor;
  }

  @Override
  public long backgroundColor() {
    return onPrimaryColor;
  }

  @Override
  public long surfaceColor() {
    return tertiaryColor;
  }

  /**
   * The palette-derived getters return their same-named fields.
   */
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
