package app.theme3;

import tj.z_2;

/**
 * Stateless singleton. All palette-derived slots come from ExtendedPalette.
 */
public final class GreenExtendedColorScheme implements ColorScheme {
  /**
   * This is built before the static block runs. A constructor reading these fields would see 0.
   */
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
    // onPrimary and tertiary share one argument, so they always match.
    primaryColor = z_2.k(4282417973L);
    onPrimaryColor = z_2.k(4294967295L);
    secondaryColor = z_2.k(4279655463L);
    onSecondaryColor = z_2.k(4278231193L);
    tertiaryColor = z_2.k(4294967295L);
    // errorColor takes GreenBaseColorScheme's onSecondary argument, and onSecondary takes its
    // error argument.
    errorColor = z_2.k(4286827210L);
    backgroundColor = z_2.k(4292542584L);
    surfaceColor = z_2.k(4294562533L);
    primaryContainer = ExtendedPalette.palette.getBlockSize();
    onPrimaryContainer = ExtendedPalette.palette.getSaltSize();
    surfaceDim = ExtendedPalette.palette.getPaddingSize();
    surfaceBright = ExtendedPalette.palette.getDigestSize();
    // This reads the same getter as surfaceBright, so both always match.
    surfaceContainer = ExtendedPalette.palette.getDigestSize();
    surfaceVariant = ExtendedPalette.palette.getTagSize();
    outline = ExtendedPalette.palette.getNonceSize();
    outlineVariant = ExtendedPalette.palette.getBufferSize();
    inverseSurface = ExtendedPalette.palette.getIvSize();
    inverseOnSurface = ExtendedPalette.palette.getKeySize();
    // This shares getSaltSize with onPrimaryContainer, so both hold one value.
    inversePrimary = ExtendedPalette.palette.getSaltSize();
    scrim = ExtendedPalette.palette.getCounterSize();
    shadow = ExtendedPalette.palette.getMacSize();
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
