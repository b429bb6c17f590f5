package app.theme2;

/**
 * The base unit the app's dimensions are read from, in dp.
 */
public abstract class DimensionConstants {
    public static final float unit = 4f;
}
