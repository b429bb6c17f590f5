/*
 * Holds the incident form's state as Compose snapshot states: the current Incident, a Throwable
 * error slot and four Boolean flags. IncidentErrorWatcher launches its error task while errorState
 * is non-null, and IncidentSubmitter resets sentState after a submit.
 */
package app.debug;

import androidx.compose.runtime.MutableState;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;



public final class IncidentViewModel extends AndroidViewModel implements IncidentState {

	public final MutableState messageMissingState;

	public final MutableState sendingState;

	public final MutableState topicMissingState;

	public final MutableState sentState;

	/**
	 * Starts with an empty topic and message; getIncident reads the current value.
	 */
	public final MutableState incidentState = SnapshotStateKt.mutableStateOf(new Incident("", ""), SnapshotStateKt.structuralEqualityPolicy());

	/**
	 * Null means no error; IncidentErrorWatcher reads the value as a Throwable.
	 */
	public final MutableState errorState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

	public IncidentViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		// All four flags start false. IncidentSubmitter sets sentState back to false after a submit.
		Boolean initial = Boolean.FALSE;
		// Each flag gets its own state object, so setting one leaves the others false.
		this.sendingState = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
		this.sentState = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
		this.topicMissingState = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
		this.messageMissingState = SnapshotStateKt.mutableStateOf(initial, SnapshotStateKt.structuralEqualityPolicy());
	}

	public final Incident getIncident() {
		return (Incident)this.incidentState.getValue();
	}
}
