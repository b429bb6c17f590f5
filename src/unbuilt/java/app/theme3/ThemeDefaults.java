package app.theme3;

import app.compose.k0_2;
import y0.r_2;

public abstract class ThemeDefaults {

	public static final int zero = 0;

	public static long surfaceColor;
	
	public static long backgroundColor;

	public static long accentColor;

	public static long baseColor;

	public static long highlightColor;

	public static long shadowColor;

	
	
	static {
		int x =r_2.i;

		// Every color field gets the same value, read from r_2.d once at class initialization.
		long ux =r_2.d;

		surfaceColor = ux;

		
		backgroundColor = r_2.d;

		accentColor = r_2.d;

		baseColor = r_2.d;

		highlightColor = r_2.d;

		shadowColor = r_2.d;

	}
	
	
	
	/**
	 * The receiver is not read. Callers get the shared static value.
	 */
	public static final long getBackgroundColor(k0_2 $this$getBackgroundColor) {
		return backgroundColor;
	}


	public static final long getSurfaceColor(k0_2 $this$getSurfaceColor) {
		return	surfaceColor;
	}

}
