package unnamed;

/**
 * Builds cache file names.
 */
public final class HashHelper {
    private HashHelper() {
    }

    /** The name followed by the suffix, e.g. "1f3a" and ".webp" give "1f3a.webp". */
    public static String withSuffix(String name, String suffix) {
        return name + suffix;
    }
}
