package com.cyletec.model.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.api.data.MonitoringStrategy;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.IntStream;

/**
 * Provides information for the current status of the Vibe service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VibeState implements Parcelable {

	/**
	 * Shared initial state. The given collections are copied into this instance's own sets.
	 */
	public static final VibeState INITIALIZING = new VibeState(false, false, MonitoringStrategy.NO_MONITORING,
			Collections.singleton(VibeStateError.INITIALIZING), Collections.emptySet());

	/**
	 * Indicates if the current user has been registered with the Vibe service.
	 */
	@JsonProperty("registered")
	private final boolean registered;

	/**
	 * Indicates if the Vibe service is allowed for this user.
	 */
	@JsonProperty("active")
	private final boolean active;

	/**
	 * Not included in toString.
	 */
	@JsonProperty("monitoringStrategy")
	private final MonitoringStrategy monitoringStrategy;

	/**
	 * Provides a set of errors that are active and causing the Vibe service to stop working.
	 */
	@JsonProperty("errors")
	private final Set<VibeStateError> stateErrors = new HashSet<>();

	/**
	 * Provides a set of warnings that are active and causing the Vibe service to function with
	 * degraded usability.
	 */
	@JsonProperty("warnings")
	private final Set<VibeStateWarning> stateWarnings = new HashSet<>();

	/**
	 * Null collections give empty sets, and duplicates collapse. Later changes to the arguments do
	 * not affect this state.
	 */
	public VibeState(final boolean registered, final boolean active, final MonitoringStrategy monitoringStrategy,
			final Collection<VibeStateError> errors, final Collection<VibeStateWarning> warnings) {
		this.registered = registered;
		this.active = active;
		this.monitoringStrategy = monitoringStrategy;
		if (errors != null) {
			this.stateErrors.addAll(errors);
		}
		if (warnings != null) {
			this.stateWarnings.addAll(warnings);
		}
	}

	/**
	 * Indicates if the current user has been registered with the Vibe service.
	 *
	 * @return registration state, true if registered
	 */
	public boolean isRegistered() {
		return registered;
	}

	/**
	 * Indicates if the Vibe service is allowed for this user.
	 *
	 * @return active state, true if active
	 */
	public boolean isActive() {
		return active;
	}

	public MonitoringStrategy getMonitoringStrategy() {
		return monitoringStrategy;
	}

	/**
	 * Provides a set of errors that are active and causing the Vibe service to stop working.
	 *
	 * @return Unmodifiable set of errors
	 */
	public Set<VibeStateError> getErrors() {
		// Read-only views: callers cannot change the state through them.
		return Collections.unmodifiableSet(stateErrors);
	}

	/**
	 * Provides a set of warnings that are active and causing the Vibe service to function with
	 * degraded usability.
	 *
	 * @return Unmodifiable set of warnings
	 */
	public Set<VibeStateWarning> getWarnings() {
		return Collections.unmodifiableSet(stateWarnings);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// Compares exact classes, so an instance of a subclass never equals a VibeState.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		final VibeState vibeState = (VibeState) o;
		return registered == vibeState.registered &&
				active == vibeState.active &&
				monitoringStrategy == vibeState.monitoringStrategy &&
				stateErrors.equals(vibeState.stateErrors) &&
				stateWarnings.equals(vibeState.stateWarnings);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal states hash alike.
		return Objects.hash(registered, active, monitoringStrategy, stateErrors, stateWarnings);
	}

	@Override
	public String toString() {
		// Locale.ROOT keeps the text the same on every device locale.
		return String.format(
				Locale.ROOT,
				"isRegistered = %b, isActive = %b, errors = %s, warnings = %s",
				registered,
				active,
				Arrays.toString(stateErrors.toArray()),
				Arrays.toString(stateWarnings.toArray()));
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Enums travel as ordinals, so reordering
	 * constants changes what parcels from another build mean, and an unknown ordinal throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private VibeState(final Parcel in) {
		registered = in.readByte() == 1;
		active = in.readByte() == 1;
		monitoringStrategy = MonitoringStrategy.values()[in.readInt()];
		// The count is read once before the loop. Each step then reads one ordinal, and a count of
		// zero reads nothing.
		IntStream.range(0, in.readInt()).forEach(i -> readError(this, in, i));
		IntStream.range(0, in.readInt()).forEach(i -> readWarning(this, in, i));
	}

	public static void writeWarning(final Parcel parcel, final VibeStateWarning warning) {
		parcel.writeInt(warning.ordinal());
	}

	/**
	 * Each call reads the next int from the parcel as an error ordinal.
	 */
	public static void readError(final VibeState state, final Parcel parcel, final int i) {
		state.stateErrors.add(VibeStateError.values()[parcel.readInt()]);
	}

	public static void readWarning(final VibeState state, final Parcel parcel, final int i) {
		state.stateWarnings.add(VibeStateWarning.values()[parcel.readInt()]);
	}

	public static void writeError(final Parcel parcel, final VibeStateError error) {
		parcel.writeInt(error.ordinal());
	}

	public static final Creator<VibeState> CREATOR = new Creator<>() {
		@Override
		public VibeState createFromParcel(final Parcel in) {
			return new VibeState(in);
		}

		@Override
		public VibeState[] newArray(final int size) {
			return new VibeState[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeByte((byte) (registered ? 1 : 0));
		dest.writeByte((byte) (active ? 1 : 0));
		// monitoringStrategy must not be null here, because its ordinal is written.
		dest.writeInt(monitoringStrategy.ordinal());

		// Each count comes before its ordinals. Example: registered, inactive, errors
		// {NOT_REGISTERED}, no warnings gives bytes 1, 0, the strategy ordinal, then ints 1, 1, 0.
		// Set order does not matter because the reader rebuilds a set.
		dest.writeInt(stateErrors.size());
		stateErrors.forEach(error -> writeError(dest, error));

		dest.writeInt(stateWarnings.size());
		stateWarnings.forEach(warning -> writeWarning(dest, warning));
	}

}
