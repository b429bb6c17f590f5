package com.cyletec.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Instant;

@Deprecated
public class InstantJsonAdapter implements JsonSerializer<Instant>, JsonDeserializer<Instant> {
  /**
   * Serializer
   *
   * @param src - Instant to serialize
   * @param typeOfSrc - ignored
   * @param context - ignored
   * @return epoch milliseconds as a JSON primitive, or null
   */
  @Override
  public final JsonElement serialize(
      final Instant src, final Type typeOfSrc, final JsonSerializationContext context) {
    // Writes epoch milliseconds, so sub-millisecond precision is lost. A null Instant gives a null
    // element.
    return src == null ? null : new JsonPrimitive(src.toEpochMilli());
  }

  /**
   * Deserializer
   *
   * @param json json element holding epoch milliseconds
   * @param typeOfT ignored
   * @param context - ignored
   * @return Instant object with json value.
   */
  @Override
  public final Instant deserialize(
      final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    // A missing element and an explicit JSON null both give null. A value getAsLong cannot read
    // throws.
    if (json == null || JsonNull.INSTANCE.equals(json)) {
      return null;
    }

    return Instant.ofEpochMilli(json.getAsLong());
  }
}
