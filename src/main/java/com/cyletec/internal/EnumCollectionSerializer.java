/*
 * Writes a collection of enum values as a single JSON string, joining each value's
 * JsonEnumConverter form with commas in iteration order.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Serializes a collection of type `T` of enum values to a `CSV`.
 */
public final class EnumCollectionSerializer<T extends Enum<T>> extends JsonSerializer<Collection<T>> {
    @Override
    public final void serialize(final Collection<T> value,
                                final JsonGenerator gen,
                                final SerializerProvider serializers) throws IOException {

        final StringBuilder builder = new StringBuilder();
        final Iterator<T> iterator = value.iterator();
        while (iterator.hasNext()) {
            final T item = iterator.next();
            builder.append(
                    JsonEnumConverter.toJsonString(item));
            // A comma goes only between items, so one value gives no separator and an empty
            // collection writes a zero-length string rather than null or an array.
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        gen.writeString(builder.toString());
    }
}
