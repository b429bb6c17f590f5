package app.theme3;

import app.tasks2.VariantConfig;
import tj.z_2;

/**
 * Holder of static constants. The Extended schemes and some Base slots read from here.
 */
public abstract class ExtendedPalette {
  public static final VariantConfig palette;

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
    // This uses 14 in BasePalette and 15 here, so the two palettes' getters can differ.
    palette = new VariantConfig(15, 0);
    green = z_2.k(4284720661L);
    lightGray = z_2.k(4292795873L);
    paleGray = z_2.k(4293981173L);
    white = z_2.k(4294967295L);
    red = z_2.k(4293656598L);
    // white and contrastWhite share one argument. darkGray, darkSurfaceGray and darkContentGray
    // share another.
    contrastWhite = z_2.k(4294967295L);
    darkGray = z_2.k(4280823095L);
    // GreenBaseColorScheme reads this field directly.
    darkSurfaceGray = z_2.k(4280823095L);
    darkContentGray = z_2.k(4280823095L);
    orange = z_2.k(4294941440L);
    offWhite = z_2.k(4294375158L);
    translucentOffWhite = z_2.k(2297886454L);
  }
}
