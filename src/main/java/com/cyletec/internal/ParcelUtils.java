/*
 * Static helpers that write values into an Android Parcel and read them back with the same layout.
 * Nullable values are prefixed by a byte: 1 when a value follows, 0 when it is null and nothing
 * else was written. Enums travel as their ordinal int, with -1 for null. An Instant is a long of
 * epoch seconds followed by an int of nanoseconds. A Parcel holds no field names, so each read
 * helper must be called in the same order, and for the same kind of value, as the write that
 * produced the data.
 */
package com.cyletec.internal;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.time.Instant;

/**
 * Various utilities for reading and writing {@link Parcel}s from/to objects in this SDK.
 */
public final class ParcelUtils {

  // ---- Read Parcel to Object Helpers

  public static <T extends Parcelable> T readParcelableWithCreator(
      Parcel parcel,
      Parcelable.Creator<T> creator) {
    // Pairs with writeNullableParcelable: a 0 byte means the object was null and no body follows.
    boolean readObject = parcel.readByte() != 0x0;
    if (!readObject) {
      return null;
    }

    return creator.createFromParcel(parcel);
  }

  /**
   * Reads no presence byte, so it must only follow a plain writeToParcel call, not
   * writeNullableParcelable.
   */
  public static <T extends Parcelable> T readParcelableNonNull(
      Parcel parcel,
      Parcelable.Creator<T> creator) {
    return creator.createFromParcel(parcel);
  }

  public static <T extends Parcelable> T readParcelable(
      Parcel parcel, Class<T> clazz) {

    // API 33 adds an overload that also takes the expected class; older levels accept only the
    // class loader.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      return parcel.readParcelable(clazz.getClassLoader(), clazz);
    }

    return parcel.readParcelable(clazz.getClassLoader());
  }

  public static Double readNullableDouble(Parcel parcel) {
    boolean readObject = parcel.readByte() != 0x0;
    if (!readObject) {
      return null;
    }

    return parcel.readDouble();
  }

  @SafeVarargs
  public static <T extends Enum<T>> T readEnum(Parcel parcel, T... values) {
    // The ordinal indexes the caller's values array, usually T.values(), so that array must be in
    // declaration order. A -1 written by writeEnum for null has no index here; readNullableEnum is
    // the reader for values that may be null.
    return values[parcel.readInt()];
  }

  @SafeVarargs
  public static <T extends Enum<T>> T readNullableEnum(Parcel parcel, T... values) {
    int ordinal = parcel.readInt();
    if (ordinal < 0) {
      return null;
    }
    return values[ordinal];
  }

  // ---- Write Object to Parcel Helpers

  public static <T extends Parcelable> void writeNullableParcelable(
      Parcel parcel,
      int flags,
      T object) {
    if (object == null) {
      parcel.writeByte((byte) 0x0);
    } else {
      parcel.writeByte((byte) 0x1);
      object.writeToParcel(parcel, flags);
    }
  }

  public static void writeInstant(Parcel parcel, Instant instant) {
    // Example: an Instant 1.5 s after the epoch writes 1, then 500000000.
    parcel.writeLong(instant.getEpochSecond());
    parcel.writeInt(instant.getNano());
  }

  public static void writeNullableDouble(Parcel parcel, Double objectInstance) {
    if (objectInstance == null) {
      parcel.writeByte((byte) 0x0);
    } else {
      parcel.writeByte((byte) 0x1);
      parcel.writeDouble(objectInstance.doubleValue());
    }
  }

  public static <T extends Enum<T>> void writeEnum(Parcel parcel, T o) {
    // -1 marks null; readNullableEnum maps any negative ordinal back to null.
    parcel.writeInt(o == null ? -1 : o.ordinal());
  }

  // ---- Write Object to Parcel Helpers

  public static void writeNullableInt(Parcel parcel, Integer objectInstance) {
    if (objectInstance == null) {
      parcel.writeByte((byte) 0x0);
    } else {
      parcel.writeByte((byte) 0x1);
      int value = objectInstance;
      parcel.writeInt(value);
    }
  }

  public static void writeNullableLong(Parcel parcel, Long objectInstance) {
    if (objectInstance == null) {
      parcel.writeByte((byte) 0x0);
    } else {
      parcel.writeByte((byte) 0x1);
      parcel.writeLong(objectInstance);
    }
  }

  public static void writeNullableInstant(Parcel parcel, Instant instant) {
    if (instant == null) {
      parcel.writeByte((byte) 0x0);
    } else {
      parcel.writeByte((byte) 0x1);
      parcel.writeLong(instant.getEpochSecond());
      parcel.writeInt(instant.getNano());
    }
  }

  public static void writeBoolean(Parcel dest, boolean value) {
    // readBoolean takes the same version branch, so the writer and reader use matching encodings
    // on the same API level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      dest.writeBoolean(value);
    } else {
      dest.writeByte(value ? (byte) 1 : 0);
    }
  }

  public static boolean readBoolean(Parcel source) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      return source.readBoolean();
    } else {
      return source.readByte() != 0;
    }
  }

  private ParcelUtils() {
  }

  public static Float readNullableFloat(Parcel parcel) {
    boolean readObject = parcel.readByte() != 0x0;
    if (!readObject) {
      return null;
    }

    return parcel.readFloat();
  }

  public static Integer readNullableInt(Parcel parcel) {
    boolean readObject = parcel.readByte() != 0x0;
    if (!readObject) {
      return null;
    }

    return parcel.readInt();
  }

  public static Long readNullableLong(Parcel parcel) {
    boolean readObject = parcel.readByte() != 0x0;
    if (!readObject) {
      return null;
    }

    return parcel.readLong();
  }

  public static Instant readNullableInstant(Parcel parcel) {
    boolean readInstant = parcel.readByte() != 0x0;
    if (!readInstant) {
      return null;
    }

    // Same layout as writeNullableInstant: flag byte, then epoch seconds, then nanoseconds.
    return Instant.ofEpochSecond(parcel.readLong(), parcel.readInt());
  }

  public static Instant readInstant(Parcel parcel) {
    return Instant.ofEpochSecond(parcel.readLong(), parcel.readInt());
  }
}
