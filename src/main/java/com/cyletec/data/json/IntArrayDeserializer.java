package com.cyletec.data.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

/**
 * Reads an array whose elements are numbers or color texts into an int[].
 */
public final class IntArrayDeserializer extends StdDeserializer<int[]> {

    public IntArrayDeserializer() {
        super(int[].class);
    }

    @Override
    public int[] deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        return ColorArrayDeserializer.readColors(p, ctxt);
    }
}
