package app.theme3;

import app.tasks2.VariantConfig;
import tj.z_2;

/**
 * Holder of static constants. The Base color schemes read palette from here.
 */
public abstract class BasePalette {
  public static final VariantConfig palette;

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
    // palette must be assigned first, because the scheme classes call its getters during their own
    // initialization.
    palette = new VariantConfig(14, 0);
    tonalPrimary = z_2.k(4284720661L);
    tonalOnPrimary = z_2.j(1089532917);
    z_2.k(4294967295L);
    tonalContainer = z_2.k(4293981173L);
    tonalSecondary = z_2.k(4294941440L);
    tonalTertiary = z_2.k(4280823095L);
    // Tertiary and error share one argument, as do surface and shade.
    tonalError = z_2.k(4280823095L);
    tonalSurface = z_2.k(4282138955L);
    tonalShade = z_2.k(4282138955L);
    tonalBackground = z_2.k(4294398038L);
    // This aliases tonalTertiary, so it must stay after that assignment.
    tonalOutline = tonalTertiary;
    tonalHighlight = z_2.k(4294967295L);
  }
}
