/*
 * Wraps a single global mute state so it can travel through JSON under the key "global" with
 * Jackson or Gson, and between Android components as a Parcelable. The parcel format is just the
 * nested state's own bytes: writeToParcel hands off to it, and the Parcel constructor reads it
 * back through ParcelUtils with the nested CREATOR, so both sides must keep that single-field
 * layout in step. Equality and hashing depend only on the wrapped state.
 */
package com.cyletec.model.domain.disruptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyletec.internal.ParcelUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Deprecated(forRemoval = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class DisruptionsNotificationState implements Parcelable {

    public static final Parcelable.Creator<DisruptionsNotificationState> CREATOR =
            new Parcelable.Creator<>() {

                @Override
                public DisruptionsNotificationState createFromParcel(Parcel parcel) {
                    // The int argument is ignored, so both the CREATOR and the public Parcel
                    // constructor end in the private one-argument constructor.
                    return new DisruptionsNotificationState(parcel, 0);
                }

                @Override
                public DisruptionsNotificationState[] newArray(int size) {
                    return new DisruptionsNotificationState[size];
                }
            };

    @JsonProperty("global")
    @SerializedName("global")
    private final GlobalDisruptionsNotificationState global;

    // Default constructor required for JSON (de)serialization
    private DisruptionsNotificationState() {
        // Leaves global null, which equals and hashCode tolerate through Objects.equals and
        // Objects.hash.
        this.global = null;
    }

    private DisruptionsNotificationState(Parcel in) {
        this.global = ParcelUtils.readParcelableNonNull(in, GlobalDisruptionsNotificationState.CREATOR);
    }

    public DisruptionsNotificationState(Parcel in, int i) {
        this(in);
    }

    public DisruptionsNotificationState(GlobalDisruptionsNotificationState global) {
        this.global = global;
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
        DisruptionsNotificationState that = (DisruptionsNotificationState) obj;
        return Objects.equals(global, that.global);
    }

    public GlobalDisruptionsNotificationState getGlobal() {
        return global;
    }

    @Override
    public int hashCode() {
        return Objects.hash(global);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested fields directly with no wrapper marker, which is the layout the Parcel
        // constructor expects to read.
        global.writeToParcel(dest, flags);
    }
}
