package modes;

/** The feature modes FeatureFlagsProvider turns on per region; the tree names no constant of it. */
public enum Mode {
    ;

    public static Mode[] allValues() {
        return values();
    }
}
