/*
 * Immutable value holding two packed offsets and a radius, with equality, hashing and text built
 * field by field. Each offset is a long carrying two float bit patterns, which toString unpacks
 * into readable coordinates.
 */
package app.timepicker;


public final class SelectedOffset {
    public final long lineOffset;

    public final long selectedOffset;

    public final float selectedRadius;

    public SelectedOffset(long lineOffset, long selectedOffset, float selectedRadius) {
        this.lineOffset = lineOffset;
        this.selectedOffset = selectedOffset;
        this.selectedRadius = selectedRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedOffset)) {
            return false;
        }
        SelectedOffset selectedOffset = (SelectedOffset) obj;
        // Offsets are packed longs, so equal offsets have equal values.
        if (this.lineOffset != selectedOffset.lineOffset) {
            return false;
        }
        if (this.selectedOffset != selectedOffset.selectedOffset) {
            return false;
        }
        // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0f from -0.0f, matching
        // Float.hashCode.
        if (Float.compare(this.selectedRadius, selectedOffset.selectedRadius) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (h(line) * 31 + h(selected)) * 31 + h(radius), so swapping the two offsets
        // usually changes the hash.
        return Float.hashCode(this.selectedRadius) + ((Long.hashCode(this.lineOffset) * 31) + Long.hashCode(this.selectedOffset)) * 31;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SelectedOffset(lineOffset=").append(asString(this.lineOffset))
                .append(", selectedOffset=").append(asString(this.selectedOffset)).append(", selectedRadius=").append(this.selectedRadius).append(')').toString();
    }

    /** A packed Offset as Offset.toString shows it: x in the high 32 bits, y in the low. */
    private static String asString(long packed) {
        // The shift then int cast keeps the top 32 bits, the plain cast the bottom 32; x = 1.0f
        // and y = 2.0f pack to 0x3F80000040000000 and print as Offset(1.0, 2.0).
        return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ")";
    }
}
