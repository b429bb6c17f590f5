/*
 * Jackson serializer that writes an Android Uri as a JSON string holding its toString() form.
 */
package com.cyletec.internal;

import android.net.Uri;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

public final class UriSerializer extends StdSerializer<Uri> {
    public UriSerializer() {
        super(Uri.class);
    }

    @Override
    public final void serialize(Uri uri, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException {
        // Writes JSON null for a null Uri instead of the text "null".
        if (uri == null) {
            generator.writeNull();
        } else {
            generator.writeString(uri.toString());
        }
    }
}
