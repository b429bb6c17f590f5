package app.journey4;

import app.journey.model.StationState;

public abstract class StationStateSwitchMap {

	/* Switch positions of the station states, indexed by their ordinal. */
	public static final int[] $SwitchMap$app$journey$model$StationState;

	static {
		// Each entry is guarded so a constant missing from the runtime enum leaves its slot at
		// zero instead of failing class initialisation.
		int[] positions = new int[StationState.values().length];
		try {
			positions[StationState.NOT_FINISHED.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			positions[StationState.FINISHED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			positions[StationState.ERROR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$app$journey$model$StationState = positions;
	}
}
