/*
 * Holds a JWT string and its rotation timestamp as an immutable value. Jackson builds it from the
 * "jwt" and "timestamp" fields, Gson reads the same names, and Android passes it between
 * components as a Parcelable. The parcel constructor reads the fields in the order writeToParcel
 * writes them, and equals and hashCode both compare both fields.
 */
package com.cyletec.model.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The result of a rotate JWT call.
 */
@Deprecated
public class JwtRotationResult implements Parcelable {
    /**
     * Android finds this static field by name when it unparcels, and each call goes through the
     * private parcel constructor.
     */
    public static final Creator<JwtRotationResult> CREATOR = new Creator<JwtRotationResult>() {
        @Override
        public JwtRotationResult createFromParcel(final Parcel parcel) {
            return new JwtRotationResult(parcel);
        }

        @Override
        public JwtRotationResult[] newArray(final int size) {
            return new JwtRotationResult[size];
        }
    };

    @NonNull @JsonProperty("jwt") @SerializedName("jwt") private final String jwt;
    @JsonProperty("timestamp") @SerializedName("timestamp") private final long rotationTimestamp;

    private JwtRotationResult(@NonNull final Parcel parcel) {
        // requireNonNull throws NullPointerException if the parcel holds a null string here, which
        // keeps jwt non-null; this read must stay first to match writeToParcel.
        jwt = Objects.requireNonNull(parcel.readString());
        rotationTimestamp = parcel.readLong();
    }

    @JsonCreator
    public JwtRotationResult(
            @JsonProperty("jwt") @NonNull final String jwt,
            @JsonProperty("timestamp") final long rotationTimestamp) {
        this.jwt = jwt;
        this.rotationTimestamp = rotationTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final JwtRotationResult result = (JwtRotationResult)obj;
        // Relies on jwt being non-null, as the parcel constructor enforces and the annotation
        // requires of callers.
        return jwt.equals(result.jwt) && rotationTimestamp == result.rotationTimestamp;
    }

    @NonNull
    public String getJwt() {
        return jwt;
    }

    public long getRotationTimestamp() {
        return rotationTimestamp;
    }

    @Override
    public int hashCode() {
        return Objects.hash(jwt, rotationTimestamp);
    }

    @Override
    public void writeToParcel(@NonNull final Parcel parcel, final int flags) {
        // Writes jwt before the timestamp, and the parcel constructor reads them in that same
        // order, so any change must be made in both places.
        parcel.writeString(jwt);
        parcel.writeLong(rotationTimestamp);
    }
}
