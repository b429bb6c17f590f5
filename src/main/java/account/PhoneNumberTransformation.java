/*
 * A value object for one formatting pass: the formatted text, which may be null, and two offset
 * tables built by PhoneNumberVisualTransformation and read by TransformedOffsetMapping. Equality,
 * hash and text output use all three fields.
 */
package account;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PhoneNumberTransformation {

    public final String formatted;
    /**
     * Index i is a position in the original text; the value is the matching position in formatted.
     * The list has one extra entry for a cursor placed at the end.
     */
    public final List originalToTransformed;
    /**
     * Index i is a position in formatted; the value is the matching original position. It also
     * ends with one extra entry for the end of the text.
     */
    public final List transformedToOriginal;

    /**
     * The lists are stored as passed in, not copied, so later changes to them show through here.
     */
    public PhoneNumberTransformation(String formatted, ArrayList originalToTransformed, ArrayList transformedToOriginal) {
        this.formatted = formatted;
        this.originalToTransformed = originalToTransformed;
        this.transformedToOriginal = transformedToOriginal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhoneNumberTransformation)) {
            return false;
        }
        PhoneNumberTransformation phoneNumberTransformation = (PhoneNumberTransformation) obj;
        return Intrinsics.areEqual(this.formatted, phoneNumberTransformation.formatted) && Intrinsics.areEqual(this.originalToTransformed, phoneNumberTransformation.originalToTransformed) && Intrinsics.areEqual(this.transformedToOriginal, phoneNumberTransformation.transformedToOriginal);
    }

    @Override
    public final int hashCode() {
        String str = this.formatted;
        // A null formatted counts as 0. The two lists must be non-null, or this throws
        // NullPointerException.
        return this.transformedToOriginal.hashCode() + (this.originalToTransformed.hashCode() + (str == null ? 0 : str.hashCode()) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Transformation(formatted=" + this.formatted + ", originalToTransformed=" + this.originalToTransformed + ", transformedToOriginal=" + this.transformedToOriginal + ")";
    }
}
