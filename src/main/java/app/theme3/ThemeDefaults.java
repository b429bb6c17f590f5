/*
 * Holds six public, non-final static colors that all start as ThemeColors.getUnspecified(), and
 * exposes two of them through getters that take a Colors receiver.
 */
package app.theme3;

import androidx.compose.material.Colors;
import app.theme2.ThemeColors;

public abstract class ThemeDefaults {

	public static final int zero = 0;

	public static long surfaceColor;
	
	public static long backgroundColor;

	public static long accentColor;

	public static long baseColor;

	public static long highlightColor;

	public static long shadowColor;

	
	
	static {

		// Every color field gets the same value, read from ThemeColors.getUnspecified() once at class initialization.
		long ux =ThemeColors.getUnspecified();

		surfaceColor = ux;

		
		backgroundColor = ThemeColors.getUnspecified();

		accentColor = ThemeColors.getUnspecified();

		baseColor = ThemeColors.getUnspecified();

		highlightColor = ThemeColors.getUnspecified();

		shadowColor = ThemeColors.getUnspecified();

	}
	
	
	
	/**
	 * Returns the static backgroundColor whatever Colors is passed. The fields are mutable, so any
	 * assignment elsewhere changes what every caller sees.
	 */
	public static final long getBackgroundColor(Colors $this$getBackgroundColor) {
		return backgroundColor;
	}


	public static final long getSurfaceColor(Colors $this$getSurfaceColor) {
		return	surfaceColor;
	}

}
