/*
 * Stores nothing: the constructor copies the shared base unit into thirty-four local variables and
 * discards them, so an instance carries no values of its own.
 */
package app.theme2;

public final class DimensionValues {
    /**
     * Every local receives the same unscaled unit, so no dimension here differs from another.
     */
    public DimensionValues() {
        // reads the base unit once per dimension
        float zero = DimensionConstants.unit;
         float one = DimensionConstants.unit;
         float unit2 = DimensionConstants.unit;
         float unit3 = DimensionConstants.unit;
         float unit4 = DimensionConstants.unit;
         float unit5 = DimensionConstants.unit;
         float unit6 = DimensionConstants.unit;
         float unit7 = DimensionConstants.unit;
         float unit8 = DimensionConstants.unit;
         float unit9 = DimensionConstants.unit;
         float unit10 = DimensionConstants.unit;
         float unit11 = DimensionConstants.unit;
         float unit12 = DimensionConstants.unit;
         float unit13 = DimensionConstants.unit;
         float unit14 = DimensionConstants.unit;
         float unit15 = DimensionConstants.unit;
         float unit16 = DimensionConstants.unit;
         float unit17 = DimensionConstants.unit;
         float unit18 = DimensionConstants.unit;
         float unit19 = DimensionConstants.unit;
         float unit20 = DimensionConstants.unit;
         float unit21 = DimensionConstants.unit;
         float unit22 = DimensionConstants.unit;
         float unit23 = DimensionConstants.unit;
         float unit24 = DimensionConstants.unit;
         float unit25 = DimensionConstants.unit;
         float unit26 = DimensionConstants.unit;
         float unit27 = DimensionConstants.unit;
         float unit28 = DimensionConstants.unit;
         float unit29 = DimensionConstants.unit;
         float unit30 = DimensionConstants.unit;
         float unit31 = DimensionConstants.unit;
         float unit32 = DimensionConstants.unit;
         // All locals go out of scope when the constructor returns, leaving the object with no
         // fields to read.
         float unit33 = DimensionConstants.unit;
    }
}
