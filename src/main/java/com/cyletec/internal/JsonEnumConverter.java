package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Converts enums to and from their JSON string values.
 */
public final class JsonEnumConverter {

  /**
   * Deserialize JSON as enum of the specified class.
   *
   * @param clazz The class to convert json into
   * @param stringValue json serialized as String
   * @param <T> The type of enum
   * @return The deserialized enum
   */
  public static <T extends Enum<T>> T fromString(final Class<T> clazz, final String stringValue) {
    try {
      // Wraps the value in quotes so Jackson reads it as a JSON string; for example, ACTIVE
      // becomes "\"ACTIVE\"". The mapper must have been set through setMapper first.
      final T value = mapper.readValue('\"' + stringValue + '\"', clazz);
      // A null result from readValue is treated as a failed conversion.
      if (value == null) {
        throw new IllegalArgumentException("Unable to convert string to enum");
      }
      return value;
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException("Unable to convert string to enum", e);
    }
  }

  /**
   * Serialize enum into JSON string.
   *
   * @param value enum value to be serialized
   *
   * @return JSON representation of the given enum value as a String
   */
  public static String toJsonString(final Enum<?> value) {
    try {
      final String serializedValue = mapper.writeValueAsString(value);
      // Strips the surrounding quotes, for example "\"ACTIVE\"" to "ACTIVE". This relies on the
      // mapper writing enums as JSON strings.
      return serializedValue.substring(1, serializedValue.length() - 1);
    } catch (JsonProcessingException e) {
      throw new IllegalArgumentException("Unable to convert enum to string", e);
    }
  }

  /**
   * Sets new JSON serializer.
   *
   * @param objectMapper {@link ObjectMapper} implementation used for serialization.
   */
  public static void setMapper(final ObjectMapper objectMapper) {
    JsonEnumConverter.mapper = objectMapper;
  }

  private JsonEnumConverter() {
  }

  /**
   * Static and shared by every caller, and null until setMapper is called.
   */
  private static ObjectMapper mapper;
}
