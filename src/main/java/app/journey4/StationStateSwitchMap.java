/*
 * Builds, once at class load, an array that maps each RequestStatus ordinal to a switch position:
 * NOT_FINISHED to 1, FINISHED to 2 and ERROR to 3. Any other ordinal stays 0.
 */
package app.journey4;

import app.journey.model.RequestStatus;

public abstract class StationStateSwitchMap {

	/* Switch positions of the station states, indexed by their ordinal. */
	public static final int[] $SwitchMap$app$journey$model$StationState;

	static {
		int[] positions = new int[RequestStatus.values().length];
		// Each assignment has its own guard, so a constant missing at run time raises
		// NoSuchFieldError only for that entry, whose slot stays 0, while the others are still
		// filled.
		try {
			positions[RequestStatus.NOT_FINISHED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			positions[RequestStatus.FINISHED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			positions[RequestStatus.ERROR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$app$journey$model$StationState = positions;
	}
}
