package app.debug;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.lifecycle.AndroidViewModel;


import tracking.CallTracker;

public final class IncidentViewModel extends AndroidViewModel implements IncidentState {

	public final ParcelableSnapshotMutableState flagFour;

	public final ParcelableSnapshotMutableState flagOne;

	public final ParcelableSnapshotMutableState flagThree;

	public final ParcelableSnapshotMutableState flagTwo;

	/**
	 * Holds an Incident from the start, so getIncident's cast has a value before any update.
	 */
	public final ParcelableSnapshotMutableState incidentState = CallTracker.mutableStateOf(new Incident("", ""));

	/**
	 * No selection until something sets it; readers must handle null.
	 */
	public final ParcelableSnapshotMutableState selectedState = CallTracker.mutableStateOf(null);

	public IncidentViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
		// All four flags start false. IncidentSubmitter sets flagTwo back to false after a submit.
		Boolean initial = Boolean.FALSE;
		this.flagOne = CallTracker.mutableStateOf(initial);
		this.flagTwo = CallTracker.mutableStateOf(initial);
		this.flagThree = CallTracker.mutableStateOf(initial);
		this.flagFour = CallTracker.mutableStateOf(initial);
	}

	public final Incident getIncident() {
		return (Incident)this.incidentState.getValue();
	}
}
