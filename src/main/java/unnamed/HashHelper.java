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

    /**
     * A leg's line name from its transport's category and line: the line when it already starts with
     * the category ("S" and "S1" give "S1"), else both joined ("S" and "1" give "S1"); no line gives
     * the category.
     */
    public static String lineKey(String category, String line) {
        return line == null ? category : line.startsWith(category) ? line : category + line;
    }
}
