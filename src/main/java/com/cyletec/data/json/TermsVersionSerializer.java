/*
 * Jackson serializer that writes a TermsVersion as the JSON string given by its toString, or JSON
 * null when the value is null.
 */
package com.cyletec.data.json;

import com.cyletec.model.domain.profile.TermsVersion;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

/**
 * Serializer writing a {@link TermsVersion} as its string form.
 */
@SuppressWarnings("java:S110")
public final class TermsVersionSerializer extends StdSerializer<TermsVersion> {

    public TermsVersionSerializer() {
        super(TermsVersion.class);
    }

    @Override
    public void serialize(TermsVersion value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        if (value == null) {
            generator.writeNull();
        } else {
            // The JSON form depends entirely on TermsVersion.toString, so changing that method
            // changes what is written.
            generator.writeString(value.toString());
        }
    }
}
