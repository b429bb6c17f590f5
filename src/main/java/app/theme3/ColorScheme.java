package app.theme3;

/**
 * A flavor's light or dark colours, in the order AppTheme reads them.
 */
public interface ColorScheme {
  long primaryColor();

  long onPrimaryColor();

  long secondaryColor();

  long onSecondaryColor();

  long tertiaryColor();

  long errorColor();

  long backgroundColor();

  long surfaceColor();

  long primaryContainer();

  long onPrimaryContainer();

  long surfaceDim();

  long surfaceBright();

  long surfaceContainer();

  long surfaceVariant();

  long outline();

  long outlineVariant();

  long inverseSurface();

  long inverseOnSurface();

  long inversePrimary();

  long scrim();

  long shadow();
}
