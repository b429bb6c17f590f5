package account;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import h0.p2_2;

import survey.SurveyItem;

/**
 * Survey screen contract: list scroll state, answers set by position, and clearing all answers.
 */
public interface SurveyScreenState extends BaseAuthView {
    p2_2 getListState();

    void setAnswer(int index, SurveyItem surveyItem);

    ParcelableSnapshotMutableState getSurveyState();

    void clearSurvey();
}
