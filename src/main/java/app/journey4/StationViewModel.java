/*
 * Holds the journey screen state in one MutableStateFlow of JourneyUiState and exposes it through
 * a ReadOnlyState wrapper. The constructor resolves its Koin dependencies and starts coroutines in
 * viewModelScope that collect traveller, location, payment, requested-station and journey-state
 * flows, each into a JourneyEventHandler. The public methods rewrite that state. selectStation and
 * updateStationList set the selection type on CheckInStation objects in place and then store a
 * copied state. checkPermissions works out a BlockedReason from the state and writes it through
 * updatePermissionState, and onPermissionChanged feeds it a new missing permission first.
 */
package app.journey4;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import android.os.Build;

import androidx.lifecycle.ViewModel;

import app.data.CheckInRepository;
import app.data.PaymentFlows;
import app.data.StationFlows;
import app.data.TravellerFlows;
import app.drawable.ResultCombiner;
import app.flow.CombinedFlow;
import flow.ResultFlow;
import kotlinx.coroutines.flow.Flow;
import app.flow.ReadOnlyState;
import app.journey.model.CheckInStation;
import app.journey.model.JourneyState2;
import app.journey.model.StationSelectionType;
import app.journey.ui.BlockedReason;
import app.journey.ui.JourneyBlockedState;
import app.journey.ui.JourneyUiState;
import app.journey.ui.LoadState;
import logging.AppLogger;
import app.payment3.CheckInPaymentInfo;
import app.permission.PermissionChecker;
import app.ride.SelectedRideOptions;
import app.settings.MapSettings;
import org.koin.java.KoinJavaComponent;
import app.settings.StationSettingsState;
import profile.StationFilter;
import travel.TravelCard;
import de.db.dbs.traviolib.api.v1.model.TravelClassType;

import de.db.dbs.zalbevik.common.composable.component.permission.PermissionType;
import de.db.dbs.zalbevik.common.util.lifecycle.LifecycleMarker;


import java.util.List;

public final class StationViewModel extends ViewModel implements LifecycleMarker {

	/** Pending station information. */
	public final MutableStateFlow pendingStationFlow = StateFlowKt.MutableStateFlow(null);
	/**
	 * Wraps the same flow object, so readers see every value written to pendingStationFlow.
	 */
	public final ReadOnlyState pendingStationInternal = new ReadOnlyState(pendingStationFlow);

	/** Ui components and screen elements which are shown in the different screens. */
	public final MutableStateFlow<JourneyUiState> uiStateFlow = StateFlowKt.MutableStateFlow(new JourneyUiState(null, null, 1023));
	public final ReadOnlyState<JourneyUiState> uiState = new ReadOnlyState(uiStateFlow);

	/** Dependencies from sources. */
	public final Lazy stationSettingsSource = KoinJavaComponent.inject(StationSettingsState.class);
	public final Lazy locationSource = KoinJavaComponent.inject(StationFlows.class);
	public final Lazy<MapSettings> mapSettingsSource;
	public final Lazy permissionSource;

	/**
	 * All collectors start here, so each flow is collected as soon as the view model exists.
	 */
	public StationViewModel() {

		Lazy stationSource = KoinJavaComponent.inject(TravellerFlows.class);
		Lazy permissionSettingsSource = KoinJavaComponent.inject(PaymentFlows.class);
		mapSettingsSource = KoinJavaComponent.inject(MapSettings.class);
		permissionSource = KoinJavaComponent.inject(PermissionChecker.class);

		launchCollect(((TravellerFlows) stationSource.getValue()).travellersFlow, new JourneyEventHandler(this, 13));

		ResultFlow nearbyFlow = getLocationState().nearbyFlow;
		ResultFlow stationsFlow = getLocationState().stationsFlow;
		// Combines the nearby and station results from StationFlows through a ResultCombiner, so
		// one handler receives both sources.
		CombinedFlow combined = new CombinedFlow(
			nearbyFlow,
			stationsFlow,
			new ResultCombiner(null)
		);
		launchCollect(combined, new JourneyEventHandler(this, 12));
		// LocationCombiner is launched directly rather than through launchCollect, because it is
		// its own coroutine body and not a flow paired with a handler.
		BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocationCombiner(this, null));

		launchCollect(((PaymentFlows) permissionSettingsSource.getValue()).paymentFlow, new JourneyEventHandler(this, 11));

		// The injected StationSettingsState is cast to CheckInRepository; if the bound instance is
		// some other type, construction fails with ClassCastException.
		launchCollect(((CheckInRepository) getStationSettings()).requestedStationFlow, new JourneyEventHandler(this, 7));
		launchCollect(((CheckInRepository) getStationSettings()).journeyStateFlow, new JourneyEventHandler(this, 8));
	}

	// launches coroutine to collect flow
	public final void launchCollect(Flow collect, JourneyEventHandler collector) {
		// Each call starts a separate coroutine in viewModelScope running SubmitJourneyTask, so it
		// ends when that scope is cancelled.
		BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitJourneyTask(collect, collector, this, null));
	}

	// source for station settings
	public final StationSettingsState getStationSettings() {
		return (StationSettingsState) stationSettingsSource.getValue();
	}

	// source for location
	public final StationFlows getLocationState() {
		return (StationFlows) locationSource.getValue();
	}

	// sets selected station
	public final void selectStation(CheckInStation station) {
		// A null station is ignored and leaves the state unchanged.
		if (station == null) {
			return;
		} else {
			AppLogger.INSTANCE.log("Folgende Haltestelle wurde ausgewählt: " + station);
			List stationsList = uiStateFlow.getValue().stations;
			Object preSelectedStation = null;

			// Finds the first entry currently marked SELECTED, skipping null items, so at most one
			// entry loses its selection below.
			for (Object station_item : (Iterable) stationsList) {
				if ((station_item != null ? ((CheckInStation) station_item).type : null) == StationSelectionType.SELECTED) {
					preSelectedStation = station_item;
					break;
				}
			}
			// remove SELECTED status from another station
			if (preSelectedStation != null) {
				CheckInStation preStation = (CheckInStation) preSelectedStation;
				// The CheckInStation objects inside the current list are changed in place, before
				// the new state is published.
				preStation.setType(StationSelectionType.SELECTABLE);
			}

			Object newSelectedStation = null;
			for (Object station_item : (Iterable) stationsList) {
				CheckInStation stationList = (CheckInStation) station_item;
				// Matches by evaId. If no entry matches, the old selection has still been cleared,
				// so no entry is SELECTED, yet the given station is still stored in the state.
				if (Intrinsics.areEqual((stationList != null ? stationList.evaId : null), station.evaId)) {
					newSelectedStation = station_item;
					break;
				}
			}
			if (newSelectedStation != null) {
				CheckInStation selStation = (CheckInStation) newSelectedStation;
				selStation.setType(StationSelectionType.SELECTED);
			}

			MutableStateFlow stateChannel = uiStateFlow;
			// Compare-and-set loop: if another writer replaces the state between the read and the
			// write, compareAndSet fails and the copy is rebuilt from the newer value.
			while (true) {
				Object value = stateChannel.getValue();
				JourneyUiState currentUiState = (JourneyUiState) value;

				if (!stateChannel.compareAndSet(value, JourneyUiState.copy((JourneyUiState) stateChannel.getValue(), stationsList, null, station, null, null, null, null, null, null, 1018))) {
					continue;
				}
				break;
			}

		}
	}

	// sends user action
	public final void sendAction(LoadState action) {
		MutableStateFlow stateChannel = uiStateFlow;
		// Replaces the state with a copy that changes only the action, using a plain read and set
		// with no retry loop.
		stateChannel.setValue(JourneyUiState.copy((JourneyUiState) stateChannel.getValue(), null, null, null, null,
			null, null, null, null, action, 767));
	}

	// checks for missing permissions
	public final void checkPermissions() {
		// Two paths. A recorded missing permission is turned into a BlockedReason. Otherwise
		// payment and station data decide whether the journey is blocked.
		MutableStateFlow stateChannel = uiStateFlow;
		BlockedReason blockedReason = null;
		JourneyBlockedState journeyBlockedState = ((JourneyUiState) stateChannel.getValue()).blockedState;
		PermissionType blockedState = journeyBlockedState != null ? journeyBlockedState.missingPermission : null;

		// if missing permission exists
		if (blockedState != null) {
			PermissionChecker permissionChecker = (PermissionChecker) permissionSource.getValue();
			PermissionType missingPermission = null;
			JourneyBlockedState journeyState = ((JourneyUiState) stateChannel.getValue()).blockedState;
			if (journeyState != null) {
				missingPermission = journeyState.missingPermission;
			}

			// find blocked reason for missing permission
			if (missingPermission != null) {
				// From Android Q on, BACKGROUND_LOCATION and ACTIVITY_RECOGNITION also map to
				// reasons. Below Q they leave blockedReason null, so for example
				// BACKGROUND_LOCATION on API 28 ends up allowed with no reason.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					switch (missingPermission) {
						case GPS:
							blockedReason = BlockedReason.MISSING_GPS_PERMISSION;
							break;
						case IGNORE_BATTERY_OPTIMIZATIONS:
							blockedReason = BlockedReason.MISSING_IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION;
							break;
						case LOCATION:
							blockedReason = BlockedReason.MISSING_LOCATION_PERMISSION;
							break;
						case BACKGROUND_LOCATION:
							blockedReason = BlockedReason.MISSING_BACKGROUND_LOCATION_PERMISSION;
							break;
						case ACTIVITY_RECOGNITION:
							blockedReason = BlockedReason.MISSING_ACTIVITY_RECOGNITION_PERMISSION;
							break;
						case INTERNET:
							blockedReason = BlockedReason.MISSING_INTERNET_PERMISSION;
							break;
					}
				}
				else {
					switch (missingPermission) {
						case GPS:
							blockedReason = BlockedReason.MISSING_GPS_PERMISSION;
							break;
						case IGNORE_BATTERY_OPTIMIZATIONS:
							blockedReason = BlockedReason.MISSING_IGNORE_BATTERY_OPTIMIZATIONS_PERMISSION;
							break;
						case LOCATION:
							blockedReason = BlockedReason.MISSING_LOCATION_PERMISSION;
							break;
						case INTERNET:
							blockedReason = BlockedReason.MISSING_INTERNET_PERMISSION;
							break;
					}
				}
			}
			// update permission states
			updatePermissionState(
				stateChannel,
				blockedReason != BlockedReason.MISSING_ACTIVITY_RECOGNITION_PERMISSION && blockedReason != BlockedReason.MISSING_GPS_PERMISSION && blockedReason != BlockedReason.MISSING_LOCATION_PERMISSION && blockedReason != BlockedReason.MISSING_BACKGROUND_LOCATION_PERMISSION,
				blockedReason
			);
			return;
		}

		BlockedReason reason;
		// no permissions missing
		if (((JourneyUiState) stateChannel.getValue()).paymentInfo != null) {
			CheckInPaymentInfo paymentInfo = ((JourneyUiState) stateChannel.getValue()).paymentInfo;
			boolean isApproved = paymentInfo == null || paymentInfo.isActivated;
			if (!isApproved) {
				reason = BlockedReason.PAYMENT_BLOCKED;
			} else if (((JourneyUiState) stateChannel.getValue()).stations.isEmpty() && ((JourneyUiState) stateChannel.getValue()).journeyState == JourneyState2.IDLE) {
				reason = BlockedReason.NO_STATION;
			} else if (((JourneyUiState) stateChannel.getValue()).nearestStation != null || ((JourneyUiState) stateChannel.getValue()).journeyState != JourneyState2.IDLE) {
				updatePermissionState(stateChannel, true, null);
				return;
			} else {
				reason = BlockedReason.NO_NEAR_STATION;
			}
		} else {
			reason = BlockedReason.PAYMENT_BLOCKED;
		}
		updatePermissionState(stateChannel, true, reason);
	}

	// stores the changed missing permission and checks the permissions again
	public final void onPermissionChanged(PermissionType permission) {
		JourneyBlockedState journeyBlockedState = uiStateFlow.getValue().blockedState;

		if (journeyBlockedState != null) {
			// Changes the existing JourneyBlockedState object in place. When there is none, the
			// permission is dropped and checkPermissions takes the payment and station path.
			journeyBlockedState.missingPermission = permission;
		}
		checkPermissions();
	}

	/**
	 * Marks the entry in the new list that matches the manual selection, or failing that the
	 * nearest station, by evaId. Unlike selectStation, a null item here throws
	 * NullPointerException.
	 */
	public final void updateStationList(List stations) {
		MutableStateFlow stateChannel = uiStateFlow;
		CheckInStation checkinStation = ((JourneyUiState) stateChannel.getValue()).manualSelectedStation;

		if (checkinStation == null) {
			checkinStation = ((JourneyUiState) stateChannel.getValue()).nearestStation;
		}

		Object selectedStation = null;
		for (Object item : (Iterable) stations) {
			CheckInStation selectedStationFound = (CheckInStation) item;

			if (Intrinsics.areEqual(selectedStationFound.evaId, checkinStation != null ? checkinStation.evaId : null)) {
				selectedStation = item;
				break;
			}
		}

		if (selectedStation != null) {
			CheckInStation selectedStationList = (CheckInStation) selectedStation;
			selectedStationList.setType(StationSelectionType.SELECTED);
		}

		while (true) {
			Object value = stateChannel.getValue();
			JourneyUiState currentUiState = (JourneyUiState) value;

			// Stores the new list together with the station it was matched against, using the same
			// compare-and-set retry as selectStation.
			if (!stateChannel.compareAndSet(value, JourneyUiState.copy((JourneyUiState) stateChannel.getValue(), stations, checkinStation, null, null, null, null, null, null, null, 1020))) {
				continue;
			}
			break;
		}
	}

	// helper functions

	// converts station filter to selected ride options
	public static SelectedRideOptions createMapConfig(StationViewModel viewModel) {
		// Missing traveller data falls back to TravelCard.NONE and TravelClassType.SECOND. For
		// example, a null traveller yields options with SECOND class and no card.
		MutableStateFlow currentUiState = viewModel.uiStateFlow;
		StationFilter traveller = ((JourneyUiState) currentUiState.getValue()).traveller;
		TravelCard travelCard;
		if (traveller == null || (travelCard = traveller.travelCard) == null) {
			travelCard = TravelCard.NONE;
		}

		traveller = ((JourneyUiState) currentUiState.getValue()).traveller;
		TravelClassType travelClass;
		if (traveller == null || (travelClass = traveller.travelClass) == null) {
			travelClass = TravelClassType.SECOND;
		}

		return new SelectedRideOptions(
			0,
			0,
			travelClass,
			travelCard
		);
	}

	/**
	 * Builds a fresh JourneyBlockedState that keeps the existing missingPermission, or null when
	 * no blocked state exists, with the given allowed flag and reason. It writes that state with a
	 * compare-and-set retry loop.
	 */
	public static void updatePermissionState(MutableStateFlow stateChannel, boolean isAllowed, BlockedReason blockedReason) {
		while (true) {
			Object value = stateChannel.getValue();
			JourneyUiState currentUiState = (JourneyUiState) value;
			JourneyUiState newUiState = (JourneyUiState) stateChannel.getValue();
			JourneyBlockedState blockedState = null;

			if (((JourneyUiState) stateChannel.getValue()).blockedState != null) {
				JourneyBlockedState journeyBlockedState = ((JourneyUiState) stateChannel.getValue()).blockedState;
				if (journeyBlockedState != null) {
					PermissionType permissionType = journeyBlockedState.missingPermission;
					blockedState = new JourneyBlockedState(permissionType, isAllowed, blockedReason);
				}
			} else {
				blockedState = new JourneyBlockedState(null, isAllowed, blockedReason);
			}

			if (!stateChannel.compareAndSet(value, JourneyUiState.copy(newUiState, null, null, null, blockedState, null, null, null, null, null, 1015))) {
				continue;
			}
			break;
		}
	}
}
