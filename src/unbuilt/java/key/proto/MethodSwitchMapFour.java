/*
 * Maps each ordinal of the runtime's d0_2 enum to a fixed case number from 1 to 7. Because of
 * this, a switch over these numbers stays correct even if the enum's constants change position.
 * The table is filled once, in the static block, when the class loads.
 */
package key.proto;

/**
 * Switch indices for the protobuf runtime's method enum.
 */
public abstract class MethodSwitchMapFour {
    /**
     * Sized from values().length, so an enum constant that is not named below keeps the default
     * value 0.
     */
    public static final int[] $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2 = new int[com.google.crypto.tink.shaded.protobuf.d0_2.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum that is loaded
        // throws NoSuchFieldError, which is swallowed; that slot stays 0 and the later slots are
        // still filled.
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$google$crypto$tink$shaded$protobuf$d0_2[com.google.crypto.tink.shaded.protobuf.d0_2.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
