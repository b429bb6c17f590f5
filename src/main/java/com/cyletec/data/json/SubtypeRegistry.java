/*
 * A Gson TypeAdapterFactory that reads and writes a polymorphic base type through a "type" label.
 * It is configured fluently with forBase, one withSubtype per label and an optional withDefault,
 * all before Gson calls create. create snapshots one delegate adapter per subtype known at that
 * moment. Writing tags the delegate's JSON object with the subtype's label, and reading picks the
 * delegate from the label.
 */
package com.cyletec.data.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gson factory for a base type whose subtypes are told apart by the label in their "type" field.
 */
public final class SubtypeRegistry implements TypeAdapterFactory {

    private static final String TYPE_FIELD = "type";

    private final Class<?> baseType;
    /**
     * withSubtype fills both maps together. subtypeToLabel additionally holds the default type, so
     * it decides which delegates exist.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();
    private Class<?> defaultType;

    private SubtypeRegistry(Class<?> baseType) {
        this.baseType = baseType;
    }

    public static SubtypeRegistry forBase(Class<?> baseType) {
        return new SubtypeRegistry(baseType);
    }

    public SubtypeRegistry withSubtype(Class<?> type, String label) {
        // If a label is registered twice, the later class wins for reading. The earlier class
        // still keeps the same label for writing.
        labelToSubtype.put(label, type);
        subtypeToLabel.put(type, label);
        return this;
    }

    /** The subtype read when the label is missing or unknown, written with the given label. */
    public SubtypeRegistry withDefault(Class<?> type, String label) {
        defaultType = type;
        // putIfAbsent keeps an existing label when the default class was already added with
        // withSubtype. The default label is never put into labelToSubtype, so on reading it is
        // reached only through the fallback.
        subtypeToLabel.putIfAbsent(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Matches the exact raw class only. Requests for any other type, subtypes included, return
        // null and fall through to Gson's other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        final Map<Class<?>, TypeAdapter<?>> delegates = new LinkedHashMap<>();
        for (Class<?> subtype : subtypeToLabel.keySet()) {
            // Passing this factory to getDelegateAdapter skips it, so each subtype gets the
            // adapter Gson would otherwise use and the lookup does not recurse back here.
            delegates.put(subtype, gson.getDelegateAdapter(this, TypeToken.get(subtype)));
        }
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // The lookup uses the exact runtime class, so a subclass of a registered subtype
                // finds no delegate and fails.
                final Class<?> subtype = value.getClass();
                @SuppressWarnings("unchecked")
                final TypeAdapter<R> delegate = (TypeAdapter<R>) delegates.get(subtype);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + subtype.getName() + "; not registered");
                }
                // getAsJsonObject throws if a delegate writes something other than an object.
                final JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                // A "type" field produced by the delegate itself is kept, and the registered label
                // is added only when that field is missing.
                if (!object.has(TYPE_FIELD)) {
                    object.addProperty(TYPE_FIELD, subtypeToLabel.get(subtype));
                }
                Streams.write(object, out);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                final JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                final JsonElement label = element.getAsJsonObject().get(TYPE_FIELD);
                // A missing label, a JSON null label or an unregistered label all leave subtype
                // null. For example, {"type":"x"} with no "x" registered falls back to the
                // default.
                Class<?> subtype = label == null || label.isJsonNull() ? null : labelToSubtype.get(label.getAsString());
                if (subtype == null) {
                    subtype = defaultType;
                }
                if (subtype == null) {
                    // Without a default the read fails, and the message shows the label element,
                    // which is "null" when the field is missing.
                    throw new JsonParseException("cannot deserialize " + baseType.getName() + " subtype named " + label);
                }
                @SuppressWarnings("unchecked")
                final TypeAdapter<R> delegate = (TypeAdapter<R>) delegates.get(subtype);
                // The delegate receives the whole element, "type" field included.
                return delegate.fromJsonTree(element);
            }
        }.nullSafe();
    }
}
