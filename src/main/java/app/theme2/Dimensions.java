/*
 * Creates one shared DimensionValues instance when the class is initialized.
 */
package app.theme2;

public abstract class Dimensions {
    public static final DimensionValues values;

    static {
        float unit = DimensionConstants.unit;
        values = new DimensionValues();
    }
}
