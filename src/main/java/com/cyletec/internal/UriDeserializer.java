/*
 * A Jackson deserializer that builds an android.net.Uri from the current token's string value with
 * Uri.parse, and yields null for a missing token or a JSON null.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public final class UriDeserializer extends StdDeserializer {
  public UriDeserializer() {
    super(Uri.class);
  }

  @Override
  public final Object deserialize(JsonParser parser, DeserializationContext ctx)
      throws IOException {
    JsonToken token = parser.currentToken();
    return token == null || token == JsonToken.VALUE_NULL
        ? null
        : Uri.parse(parser.getValueAsString());
  }
}
