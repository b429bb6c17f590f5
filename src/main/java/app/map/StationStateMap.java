/*
 * Holds a lookup table from each StationSelectionType to a small case number, filled once when the
 * class is loaded.
 */
package app.map;

import app.journey.model.StationSelectionType;

/** The station types as StationAnnotationUpdater's icon choice numbers them: 1 primary, 2 secondary. */
final class StationStateMap {
    /**
     * Sized by values().length and indexed by ordinal, so each constant has its own slot; any
     * constant not set below reads 0.
     */
    static final int[] $SwitchMap$app$journey$model$StationSelectionType = new int[StationSelectionType.values().length];

    static {
        $SwitchMap$app$journey$model$StationSelectionType[StationSelectionType.SELECTABLE.ordinal()] = 1;
        $SwitchMap$app$journey$model$StationSelectionType[StationSelectionType.SELECTED.ordinal()] = 2;
        $SwitchMap$app$journey$model$StationSelectionType[StationSelectionType.JUST_SHOWING.ordinal()] = 3;
    }
}
