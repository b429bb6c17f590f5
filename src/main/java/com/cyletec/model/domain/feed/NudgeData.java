/*
 * Holds the list of journeys attached to a nudge and carries it through JSON binding and Android
 * parcels. Whichever constructor runs fills one list, and callers only ever get a read-only view
 * of it. Equality and hashing depend on that list alone, so two instances holding equal journeys
 * in the same order are equal.
 */
package com.cyletec.model.domain.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Additional data for a nudge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
@SuppressWarnings("PMD.UnnecessaryConstructor") // Even if the constructors are present in code coverage, they cannot be omitted because they are required for parcelable
@Deprecated(forRemoval = true)
public class NudgeData implements Parcelable {

    /**
     * Android rebuilds instances through this public static field; createFromParcel reads back the
     * single typed list that writeToParcel wrote.
     */
    public static final Creator<NudgeData> CREATOR = new Creator<>() {
        @Override
        public NudgeData createFromParcel(final Parcel in) {
            return new NudgeData(in);
        }

        @Override
        public NudgeData[] newArray(final int size) {
            return new NudgeData[size];
        }
    };

    @JsonProperty("relatedJourneys")
    private final List<VibeJourney> relatedJourneys;
    {
        // Runs before every constructor body, so the parcel constructor and the public one both
        // add into a list that is never null.
        relatedJourneys = new ArrayList<>();
    }

    private NudgeData() {
        // No-argument path for Jackson; delegating with an empty list leaves the instance with no
        // journeys.
        this(Collections.emptyList());
    }

    private NudgeData(final Parcel in) {
        in.readTypedList(relatedJourneys, VibeJourney.CREATOR);
    }

    public NudgeData(final List<VibeJourney> relatedJourneys) {
        // A null argument leaves the list empty. Otherwise the element references are added to
        // this instance's own list, so later changes to the caller's list do not show here.
        if (relatedJourneys != null) {
            this.relatedJourneys.addAll(relatedJourneys);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final NudgeData nudgeData = (NudgeData) o;
        return this.relatedJourneys.equals(nudgeData.relatedJourneys);
    }

    /**
     * @return an unmodifiable list of the journeys related to this nudge data.
     */
    public List<VibeJourney> getRelatedJourneys() {
        return Collections.unmodifiableList(this.relatedJourneys);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.relatedJourneys);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must stay in step with readTypedList in the parcel constructor, which reads the list
        // back with VibeJourney.CREATOR.
        dest.writeTypedList(this.relatedJourneys);
    }
}
