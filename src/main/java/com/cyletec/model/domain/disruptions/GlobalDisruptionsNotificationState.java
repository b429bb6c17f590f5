/*
 * Holds whether disruption notifications are muted and the time they stay muted until, for JSON
 * and Parcel transfer. The long constructor derives the flag from the time, muted exactly when
 * mutedUntil is above zero. The constants and the private two-argument constructor set both fields
 * independently, so MUTED is muted with an until of 0. getMutedUntil exposes the time only while
 * muted and returns null otherwise. Parcel data is one flag byte followed by the long, and
 * equality and hashing cover both fields.
 */
package com.cyletec.model.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class GlobalDisruptionsNotificationState implements Parcelable {

    public static final Parcelable.Creator<GlobalDisruptionsNotificationState> CREATOR =
            new Parcelable.Creator<>() {
                @Override
                public GlobalDisruptionsNotificationState createFromParcel(Parcel parcel) {
                    return new GlobalDisruptionsNotificationState(parcel, 0);
                }

                @Override
                public GlobalDisruptionsNotificationState[] newArray(int i) {
                    return new GlobalDisruptionsNotificationState[i];
                }
            };

    @JsonProperty("notificationsMuted")
    @SerializedName("notificationsMuted")
    private final boolean notificationsMuted;

    /**
     * With NON_DEFAULT, Jackson leaves mutedUntil out of its output when the value is 0.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("mutedUntil")
    @SerializedName("mutedUntil")
    private final long mutedUntil;

    public static final GlobalDisruptionsNotificationState MUTED =
            new GlobalDisruptionsNotificationState(true, 0L);

    public static final GlobalDisruptionsNotificationState NOT_MUTED =
            new GlobalDisruptionsNotificationState(false, 0L);

    // Default constructor required for JSON (de)serialization
    private GlobalDisruptionsNotificationState() {
        // Delegates to the long constructor, so a bare instance starts unmuted with mutedUntil 0.
        this(0L);
    }

    public GlobalDisruptionsNotificationState(long mutedUntil) {
        // For example, 5000 gives muted true, while 0 or -5 gives false; the given value is stored
        // either way.
        this.notificationsMuted = mutedUntil > 0;
        this.mutedUntil = mutedUntil;
    }

    private GlobalDisruptionsNotificationState(Parcel in) {
        // Reads in the order writeToParcel writes: the flag byte, where any non-zero value means
        // muted, then the long.
        this.notificationsMuted = in.readByte() != 0;
        this.mutedUntil = in.readLong();
    }

    public GlobalDisruptionsNotificationState(Parcel in, int i) {
        this(in);
    }

    private GlobalDisruptionsNotificationState(boolean notificationsMuted, long mutedUntil) {
        this.notificationsMuted = notificationsMuted;
        this.mutedUntil = mutedUntil;
    }

    @Deprecated
    public GlobalDisruptionsNotificationState(boolean notificationsMuted, Long mutedUntil) {
        // A null time becomes 0, and the flag is taken as given rather than derived from the time.
        this(notificationsMuted, mutedUntil == null ? 0L : mutedUntil);
    }

    public boolean areNotificationsMuted() {
        return notificationsMuted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GlobalDisruptionsNotificationState that = (GlobalDisruptionsNotificationState) obj;
        return notificationsMuted == that.notificationsMuted
                && Objects.equals(mutedUntil, that.mutedUntil);
    }

    public Long getMutedUntil() {
        // Hides the stored time when not muted: NOT_MUTED returns null, while MUTED returns 0.
        if (notificationsMuted)
            return mutedUntil;
        else
            return null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(notificationsMuted, mutedUntil);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (notificationsMuted ? 1 : 0));
        parcel.writeLong(mutedUntil);
    }
}
