/*
 * Parses a JSON pair into a ScaleValue, treating both numbers as percentages, and converts a
 * response body by closing it and returning null.
 */
package app.beacon;

import http.ResponseBodySource;
import parsers.ValueParser;
import tokens.JsonToken;
import values.ScaleValue;

public final class VectorParser implements ValueConverter, ValueParser {
    public static final VectorParser defaultInstance = new VectorParser();
    public static final VectorParser sharedInstance = new VectorParser();

    @Override
    public Object convert(Object value) {
        ((ResponseBodySource) value).close();
        return null;
    }

    @Override
    public Object parse(com.airbnb.lottie.parser.moshi.a_2 reader, float scale) {
        // When the value opens an array, f() runs before the two numbers are read and l() runs
        // after the trailing loop. Bare numbers skip both calls.
        boolean isArray = reader.K() == JsonToken.BEGIN_ARRAY;
        if (isArray) {
            reader.f();
        }
        float x = (float) reader.B();
        float y = (float) reader.B();
        while (reader.w()) {
            reader.R();
        }
        if (isArray) {
            reader.l();
        }
        // Both components are divided by 100 and then scaled. For example, 50 and 200 with scale 2
        // give 1.0 and 4.0.
        return new ScaleValue((x / 100.0f) * scale, (y / 100.0f) * scale);
    }
}
