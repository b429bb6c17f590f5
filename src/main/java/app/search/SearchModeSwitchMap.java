/*
 * Maps each SearchMode ordinal to a 1-based case number; a constant missing at run time leaves its
 * slot at 0.
 */
package app.search;

public abstract class SearchModeSwitchMap {
	public static final int[] $SwitchMap$app$search$SearchMode;

	static {
		int[] is = new int[SearchMode.values().length];
		try {
			is[SearchMode.NEARBY.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			is[SearchMode.NAME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$app$search$SearchMode = is;
	}
}
