package app.timepicker;

import kotlin.jvm.internal.Intrinsics;
import app.mapstyle.LayerStyleHelpers;
import geometry.Offsets;

/**
 * Value type for the selected point on the clock face. Two instances are equal when both offsets
 * and the radius match.
 */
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
        // Offsets are packed longs, so they are compared through Offsets.isEqual rather than by
        // field identity.
        if (!Offsets.isEqual(this.lineOffset, selectedOffset.lineOffset)) {
            return false;
        }
        if (!Offsets.isEqual(this.selectedOffset, selectedOffset.selectedOffset)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedRadius, selectedOffset.selectedRadius)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashSeed = Offsets.hashSeed;
        // The hash mixes all three fields that equals compares, so equal instances always hash
        // alike.
        return Float.hashCode(this.selectedRadius) + ((Long.hashCode(this.lineOffset) * 31) + Long.hashCode(this.selectedOffset)) * 31;
    }

    @Override
    public final String toString() {
        return LayerStyleHelpers.appendFloatAndChar(new StringBuilder("SelectedOffset(lineOffset=").append(Offsets.asString(this.lineOffset))
                .append(", selectedOffset=").append(Offsets.asString(this.selectedOffset)).append(", selectedRadius="), this.selectedRadius, ')');
    }
}
