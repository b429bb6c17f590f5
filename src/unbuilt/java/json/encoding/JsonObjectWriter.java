/*
 * Writes values as JSON through android.util.JsonWriter. It serves both as the context object
 * encoders call back into for named fields and as the context value encoders use for bare values.
 * encodeValue chooses a form by checking, in order: null, Number, arrays, Collection, Map, a
 * registered object encoder, a registered value encoder, enum, and finally the fallback encoder.
 * Named fields go through encodeNamedValue, which writes the name before the value and can drop
 * null fields. ensureActive throws once the active flag is false.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final boolean ignoreNullValues;
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;
    public boolean active;

    /**
     * The encoder maps are held by reference, so later changes to them are seen by this writer.
     */
    public JsonObjectWriter(BufferedWriter buffer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        super();
        this.active = true;
        this.writer = new JsonWriter(buffer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        final String fieldName = fieldDescriptor.name;
        this.ensureActive();
        this.writer.name(fieldName);
        this.ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        final String fieldName = fieldDescriptor.name;
        this.ensureActive();
        this.writer.name(fieldName);
        this.ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        final String fieldName = fieldDescriptor.name;
        return this.encodeNamedValue(obj, fieldName);
    }

    @Override
    public final ValueEncoderContext add(String value) throws IOException {
        this.ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext add(boolean flag) throws IOException {
        this.ensureActive();
        this.writer.value(flag);
        return this;
    }

    public final JsonObjectWriter encodeValue(Object obj) throws IOException {
        final JsonWriter jsonWriter = this.writer;
        // Named nulls are handled in encodeNamedValue, so this branch serves top-level nulls and
        // null array or collection elements.
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        // Checked before arrays, so a boxed Integer 5 is written as 5.
        if (obj instanceof Number) {
            jsonWriter.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                final byte[] bytes = (byte[]) obj;
                this.ensureActive();
                // Flag 2 is Base64.NO_WRAP, which writes one unbroken string with no trailing
                // newline. Bytes {1, 2, 3} become "AQID", not an array.
                String encodeToString = Base64.encodeToString(bytes, 2);
                jsonWriter.value(encodeToString);
                return this;
            }
            jsonWriter.beginArray();
            if (obj instanceof int[]) {
                final int[] ints = (int[]) obj;
                // Each int is widened to long; the JSON output is the same.
                for (int element : ints) {
                    jsonWriter.value((long) element);
                }
            } else {
                if (obj instanceof long[]) {
                    final long[] longs = (long[]) obj;
                    for (long element : longs) {
                        this.ensureActive();
                        jsonWriter.value(element);
                    }
                } else {
                    if (obj instanceof double[]) {
                        final double[] doubles = (double[]) obj;
                        for (double d : doubles) {
                            jsonWriter.value(d);
                        }
                    } else {
                        if (obj instanceof boolean[]) {
                            final boolean[] booleans = (boolean[]) obj;
                            for (boolean element : booleans) {
                                jsonWriter.value(element);
                            }
                        } else {
                            // Boxed-number arrays recurse element by element, so {1, null} becomes
                            // [1,null].
                            boolean isNumberArray = obj instanceof Number[];
                            if (isNumberArray) {
                                final Number[] numbers = (Number[]) obj;
                                for (Number number : numbers) {
                                    this.encodeValue(number);
                                }
                            } else {
                                // Any other array, including nested arrays such as int[][],
                                // recurses per element.
                                for (Object element : (Object[]) obj) {
                                    this.encodeValue(element);
                                }
                            }
                        }
                    }
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Elements are written in the collection's iteration order, so a Set's order is whatever
        // it iterates in.
        if (obj instanceof Collection) {
            jsonWriter.beginArray();
            final Iterator iterator = ((Iterable)obj).iterator();
            while (true) {
                final boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    break;
                }
                this.encodeValue(iterator.next());
            }
            jsonWriter.endArray();
            return this;
        }
        if (obj instanceof Map) {
            jsonWriter.beginObject();
            final Iterator iterator2 = ((Map)obj).entrySet().iterator();
            while (true) {
                boolean hasNext2 = iterator2.hasNext();
                if (!hasNext2) {
                    break;
                }
                Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>)iterator2.next();
                Object key = entry.getKey();
                try {
                    // A non-String key fails this cast and is rethrown as an EncodingException
                    // giving the key and its type. Values go through encodeNamedValue, so the
                    // null-skipping rule also applies to map values.
                    String name = (String) key;
                    final Object entryValue = entry.getValue();
                    this.encodeNamedValue(entryValue, name);
                }
                catch (ClassCastException cause) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), cause);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Both lookups use the exact runtime class, so a subclass of a registered type does not
        // match. String has no branch of its own and relies on a value encoder for String.class;
        // without one it reaches the fallback.
        ObjectEncoder objectEncoder = (ObjectEncoder)this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(obj, this);
            jsonWriter.endObject();
            return this;
        }
        ValueEncoder valueEncoder = (ValueEncoder)this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Reached only when no encoder is registered for the enum's class; the constant RED is
        // written as "RED".
        if (obj instanceof Enum) {
            final String name = ((Enum)obj).name();
            this.ensureActive();
            jsonWriter.value(name);
            return this;
        }
        // With the MapEntryEncoder kind 0 fallback, encode throws after beginObject has already
        // been written, so the output is left unfinished.
        jsonWriter.beginObject();
        this.fallbackEncoder.encode(obj, this);
        jsonWriter.endObject();
        return this;
    }

    /**
     * With ignoreNullValues set, a null value omits both name and value; otherwise it writes
     * "name":null. Example: a null field x produces nothing in the first case and "x":null in the
     * second.
     */
    public final JsonObjectWriter encodeNamedValue(Object obj, String string) throws IOException {
        final boolean ignoreNullValues = this.ignoreNullValues;
        final JsonWriter jsonWriter = this.writer;
        if (ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            this.ensureActive();
            jsonWriter.name(string);
            return this.encodeValue(obj);
        }
        this.ensureActive();
        jsonWriter.name(string);
        if (obj == null) {
            jsonWriter.nullValue();
            return this;
        }
        return this.encodeValue(obj);
    }

    /**
     * Throws IllegalStateException whenever active is false.
     */
    public final void ensureActive() {
        final boolean active = this.active;
        if (active) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }
}
