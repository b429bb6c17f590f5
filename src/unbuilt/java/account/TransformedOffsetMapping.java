package account;

public final class TransformedOffsetMapping implements z1.n_2 {

    public final PhoneNumberTransformation transformation;

    public TransformedOffsetMapping(PhoneNumberTransformation phoneNumberTransformation) {
        this.transformation = phoneNumberTransformation;
    }

    /**
     * Both lookups index straight into the tables, so an offset beyond the last entry throws
     * IndexOutOfBoundsException.
     */
    @Override // z1.n_2
    public final int a(int offset) {
        return ((Number) this.transformation.transformedToOriginal.get(offset)).intValue();
    }

    @Override // z1.n_2
    public final int c(int offset) {
        return ((Number) this.transformation.originalToTransformed.get(offset)).intValue();
    }
}
