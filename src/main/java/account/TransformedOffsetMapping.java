/*
 * Maps cursor offsets by looking them up directly in the tables of a PhoneNumberTransformation. An
 * offset past the end of a table makes List.get throw IndexOutOfBoundsException.
 */
package account;

import androidx.compose.ui.text.input.OffsetMapping;

public final class TransformedOffsetMapping implements OffsetMapping {

    public final PhoneNumberTransformation transformation;

    public TransformedOffsetMapping(PhoneNumberTransformation phoneNumberTransformation) {
        this.transformation = phoneNumberTransformation;
    }

    @Override
    public final int transformedToOriginal(int offset) {
        return ((Number) this.transformation.transformedToOriginal.get(offset)).intValue();
    }

    @Override
    public final int originalToTransformed(int offset) {
        return ((Number) this.transformation.originalToTransformed.get(offset)).intValue();
    }
}
