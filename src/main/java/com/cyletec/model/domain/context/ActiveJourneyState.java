/*
 * Wraps an optional journey bookmark as the current journey state, readable from JSON and passed
 * between Android components as a Parcelable. The parcel constructor and writeToParcel both go
 * through ParcelUtils with the bookmark's CREATOR and must stay paired. equals and hashCode depend
 * only on the bookmark.
 */
package com.cyletec.model.domain.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.cyletec.model.domain.bookmark.VibeJourneyBookmark;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class ActiveJourneyState implements Parcelable {

	/**
	 * Shared instance with no bookmark; any state built with a null bookmark equals it, because
	 * equals compares only the bookmark.
	 */
	public static final ActiveJourneyState NOT_ACTIVE = new ActiveJourneyState();
	public static final Parcelable.Creator<ActiveJourneyState> CREATOR = new Creator<>() {
		@Override
		public ActiveJourneyState createFromParcel(Parcel source) {
			return new ActiveJourneyState(source);
		}

		@Override
		public ActiveJourneyState[] newArray(int size) {
			return new ActiveJourneyState[size];
		}
	};

	@JsonProperty("bookmark")
	private final VibeJourneyBookmark journeyBookmark;

	private ActiveJourneyState() {
		// The cast selects the bookmark constructor, since a bare null would be ambiguous with the
		// Parcel constructor.
		this((VibeJourneyBookmark) null);
	}

	public ActiveJourneyState(Parcel input) {
		journeyBookmark = ParcelUtils.readParcelableWithCreator(input, VibeJourneyBookmark.CREATOR);
	}

	/**
	 * Creates a new active journey state
	 * @param journeyBookmark bookmark that currently serves as journey state
	 */
	public ActiveJourneyState(VibeJourneyBookmark journeyBookmark) {
		this.journeyBookmark = journeyBookmark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ActiveJourneyState that = (ActiveJourneyState) o;
		return Objects.equals(journeyBookmark, that.journeyBookmark);
	}

	public VibeJourneyBookmark getBookmark() {
		return journeyBookmark;
	}

	@Override
	public int hashCode() {
		return Objects.hash(journeyBookmark);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mirror of the parcel constructor: whatever this writes must be read back there in the
		// same form.
		ParcelUtils.writeNullableParcelable(dest, flags, journeyBookmark);
	}
}
