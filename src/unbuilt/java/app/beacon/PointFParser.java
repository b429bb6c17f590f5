/*
 * Parses a JSON value into a PointF scaled by f, and converts a response body by closing it and
 * returning Unit.
 */
package app.beacon;

import android.graphics.PointF;

import core.Unit;
import http.ResponseBodySource;
import parsers.JsonPoints;
import parsers.ValueParser;
import tokens.JsonToken;

public final class PointFParser implements ValueConverter, ValueParser {
    public static final PointFParser defaultInstance = new PointFParser();
    public static final PointFParser sharedInstance = new PointFParser();

    @Override
    public Object parse(com.airbnb.lottie.parser.moshi.a_2 reader, float f) {
        JsonToken token = reader.K();
        // Arrays and objects go to JsonPoints.jsonToPoint. A bare number becomes x and the next
        // B() result becomes y, each multiplied by f, and R() then runs while w() reports true
        // before the point is returned.
        if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
            return JsonPoints.jsonToPoint(reader, f);
        }
        if (token == JsonToken.NUMBER) {
            PointF pointF = new PointF(((float) reader.B()) * f, ((float) reader.B()) * f);
            while (reader.w()) {
                reader.R();
            }
            return pointF;
        }
        // Any other token, such as a string, is rejected, and the message names that token.
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }

    /**
     * The body is closed and discarded, so callers get Unit rather than content.
     */
    @Override
    public Object convert(Object value) {
        ((ResponseBodySource) value).close();
        return Unit.INSTANCE;
    }
}
