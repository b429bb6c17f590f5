/*
 * Holds lists of values, one per monitor name, for a single UUID, and writes them out as one JSON
 * object. The builder gathers one list per monitor and build hands its map to the private
 * constructor, which copies the entries into its own ConcurrentHashMap. getData checks each
 * element against the class the caller asks for. Writing goes through the nested serializer:
 * "uuid" comes first, then one field for each non-empty monitor list.
 */
package com.cyletec.data.api.model.sensing;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
@JsonSerialize(using = MonitorData.MonitorDataSerializer.class)
public class MonitorData {
    @JsonUnwrapped
    private final Map<String, List<Object>> monitorData = new ConcurrentHashMap<>();
    @JsonProperty(value = "uuid")
    private final UUID uuid;

    private MonitorData(final UUID uuid, final Map<String, List<Object>> monitorData) {
        super();
        this.uuid = uuid;
        if (monitorData != null) {
            this.monitorData.putAll(monitorData);
        }
    }

    private static Object checkAssignable(Class<?> type, Object object) {

        // A null element throws NullPointerException from getClass, not IllegalArgumentException.
        if (!type.isAssignableFrom(object.getClass())) {
            throw new IllegalArgumentException("Monitor data type not assignable to " + type.getSimpleName());
        }
        return object;
    }

    public static class MonitorDataBuilder {
        private final UUID uuid;
        private final ConcurrentHashMap<String, List<Object>> data = new ConcurrentHashMap<>();

        public MonitorDataBuilder(final UUID uuid) {
            super();
            this.uuid = uuid;
        }

        public final void addData(final String monitor, final List<?> collection) {
            // A repeated monitor name throws instead of replacing the earlier list. A null name or
            // a null collection fails with NullPointerException.
            if (this.data.containsKey(monitor)) {
                throw new IllegalArgumentException("Already contains data for monitor = " + monitor);
            }
            // The caller's collection is copied, so later changes to it are not seen; the built
            // instance then shares these copies.
            this.data.put(monitor, new ArrayList<>(collection));
        }

        public final MonitorData build() {
            return new MonitorData(this.uuid, this.data);
        }
    }

    @SuppressWarnings("unchecked")
    public final <T> List<T> getData(final Class<T> type, final String monitor) {
        List<Object> list = monitorData.get(monitor);
        // A missing monitor and an empty list both give an immutable empty list. Otherwise every
        // element is checked, so one mismatch fails the whole call: a list [1, 2] read with
        // Integer.class returns [1, 2], but read with String.class it throws
        // IllegalArgumentException.
        if (list != null && !list.isEmpty()) {
            return Collections.unmodifiableList(
                    list.stream()
                            .map(it -> (T) checkAssignable(type, it))
                            .collect(Collectors.toList())
            );
        } else {
            return Collections.emptyList();
        }
    }

    public static class MonitorDataSerializer extends StdSerializer<MonitorData> {

        public MonitorDataSerializer() {
            super(MonitorData.class);
        }

        public static void writeMonitorData(MonitorData monitorData, JsonGenerator jsonGenerator) throws IOException {
            if (monitorData == null) {
                jsonGenerator.writeNull();
                return;
            }
            jsonGenerator.writeStartObject();
            // Needs a non-null uuid; a builder given null throws NullPointerException here.
            jsonGenerator.writeStringField("uuid", monitorData.uuid.toString());
            // The forEach lambda cannot throw the checked IOException, so writeField wraps it in
            // UncheckedIOException and this catch rethrows the original cause.
            try {
                monitorData.monitorData.forEach((monitor, list) -> {
                    writeField(jsonGenerator, monitor, list);
                });
            } catch (UncheckedIOException e) {
                throw e.getCause();
            }

            jsonGenerator.writeEndObject();
        }

        private static void writeField(JsonGenerator jsonGenerator, String monitor, List list) {
            // Null or empty lists are skipped, so a monitor with no values writes no field at all.
            if(list != null && !list.isEmpty()) {
                try {
                    jsonGenerator.writeFieldName(monitor);
                    jsonGenerator.writeObject(list);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }

        @Override
        public final void serialize(MonitorData monitorData, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
            writeMonitorData(monitorData, jsonGenerator);
        }
    }
}
