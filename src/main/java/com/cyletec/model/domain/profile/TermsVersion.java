/*
 * Represents a terms version as two ints, written as major.minor. parse and toString convert to
 * and from that text for Jackson, while Gson goes through a separate adapter. Ordering compares
 * the major part first and the minor part second, and equals and hashCode agree with that
 * ordering.
 */
package com.cyletec.model.domain.profile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyletec.internal.TermsVersionAdapter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.google.gson.annotations.JsonAdapter;

import java.util.Objects;

/**
 * Version of terms, written as "major.minor".
 */
@JsonAdapter(TermsVersionAdapter.class)
public class TermsVersion implements Comparable<TermsVersion>, Parcelable {
  private final int majorVersion;
  private final int minorVersion;

  public TermsVersion(final int majorVersion, final int minorVersion) {
    this.majorVersion = majorVersion;
    this.minorVersion = minorVersion;
  }

  private TermsVersion(@NonNull final Parcel in) {
    this.majorVersion = in.readInt();
    this.minorVersion = in.readInt();
  }

  public TermsVersion(@NonNull final Parcel in, final int flags) {
    this(in);
  }

  @JsonCreator
  @NonNull
  public static TermsVersion parse(@NonNull final String versionString) {
    // split takes a regex, so the dot is escaped. Trailing empty pieces are dropped, so "1."
    // yields one part and is rejected.
    final String[] parts = versionString.split("\\.");
    if (parts.length != 2) {
      throw new IllegalArgumentException("Incorrectly formatted terms version string: " + versionString);
    }
    // A non-numeric part such as "a.2" makes parseInt throw NumberFormatException, which is itself
    // an IllegalArgumentException. Signs are accepted, so "-1.0" parses.
    final int majorVersion = Integer.parseInt(parts[0]);
    final int minorVersion = Integer.parseInt(parts[1]);
    return new TermsVersion(majorVersion, minorVersion);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TermsVersion that = (TermsVersion) o;
    return majorVersion == that.majorVersion && minorVersion == that.minorVersion;
  }

  public int getMajorVersion() {
    return majorVersion;
  }

  public int getMinorVersion() {
    return minorVersion;
  }

  @Override
  public int hashCode() {
    return Objects.hash(majorVersion, minorVersion);
  }

  @JsonValue
  @Override
  public String toString() {
    // Round-trips with parse: parse(toString()) equals the original.
    return majorVersion + "." + minorVersion;
  }

  @Override
  public int compareTo(@NonNull final TermsVersion another) {
    // Compares each part as a number, not as a decimal: 1.10 is greater than 1.9 because minor 10
    // is above 9, and 2.0 beats 1.99 on the major part alone.
    if (this.majorVersion == another.majorVersion) {
      if (this.minorVersion != another.minorVersion) {
        return Integer.compare(this.minorVersion, another.minorVersion);
      } else {
        return 0;
      }
    } else {
      return Integer.compare(this.majorVersion, another.majorVersion);
    }
  }

  @Override
  public void writeToParcel(@NonNull final Parcel dest, final int flags) {
    // Writes major then minor, matching the reads in the private Parcel constructor.
    dest.writeInt(this.majorVersion);
    dest.writeInt(this.minorVersion);
  }

  public static final Parcelable.Creator<TermsVersion> CREATOR = new Parcelable.Creator<>() {
    @Override
    public TermsVersion createFromParcel(Parcel source) {
      return new TermsVersion(source);
    }

    @Override
    public TermsVersion[] newArray(int size) {
      return new TermsVersion[size];
    }
  };
}
