/*
 * Holds the entry states for a user's places and answers which places the user is at, best score
 * first. Each instance owns its list, filled by copying from the constructor argument or by
 * reading a typed parcel list, and exposes it only as a read-only view.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.place.UserPlace;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public final class UserPlaceState implements Parcelable {

	/**
	 * Shared empty state; its list cannot be changed through getEntryStates.
	 */
	public static final UserPlaceState EMPTY = new UserPlaceState(Collections.emptyList());
	public static final Parcelable.Creator<UserPlaceState> CREATOR = new Creator<>() {
		@Override
		public UserPlaceState createFromParcel(Parcel source) {
			return new UserPlaceState(source, 0);
		}

		@Override
		public UserPlaceState[] newArray(int size) {
			return new UserPlaceState[size];
		}
	};

	@JsonProperty("entryStates")
	private final List<UserPlaceEntryState> entryStates = new ArrayList<>();

	private UserPlaceState(Parcel input) {
		input.readTypedList(entryStates, UserPlaceEntryState.CREATOR);
	}

	public UserPlaceState(Parcel input, int flags) {
		this(input);
	}

	/**
	 * Creates a new user place state
	 *
	 * @param entryStates collection of user place entry states to use
	 */
	@JsonCreator
	public UserPlaceState(@JsonProperty("entryStates") final Collection<UserPlaceEntryState> entryStates) {
		// A null collection, as from JSON without entryStates, leaves the list empty.
		if (entryStates != null) {
			this.entryStates.addAll(entryStates);
		}
	}

	private static int compareByScoreDescending(UserPlaceEntryState entry1, UserPlaceEntryState entry2) {
		// Arguments are swapped so that higher scores sort first.
		return Double.compare(entry2.getScore(), entry1.getScore());
	}

	public List<UserPlace> currentlyAt() {
		// Example: A at the place with 0.4, B at the place with 0.9, and C not there with 0.95
		// gives [B, A]; equal scores keep list order because the sort is stable.
		return this.entryStates.stream().filter(UserPlaceEntryState::isAtUserPlace).sorted(
				UserPlaceState::compareByScoreDescending).map(UserPlaceEntryState::getUserPlace).collect(
				Collectors.toList());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<UserPlaceEntryState> getEntryStates() {
		return Collections.unmodifiableList(entryStates);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(entryStates);
	}
}
