/*
 * Jackson deserializer that reads profile statistics from either of two JSON shapes. An array of
 * statistic objects is bound element by element. An object whose fields each hold an array of
 * name/value items becomes statistics tagged with their field name. A JSON null gives null, and
 * any other token gives an empty list.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.ProfileStatistic;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

/**
 * Util to deserialize deprecated statistics list object from profile.
 *
 * @deprecated Scheduled for removal.
 */
@Deprecated(forRemoval = true)
public final class ProfileStatisticListDeserializer extends StdDeserializer<List<ProfileStatistic>> {

    public ProfileStatisticListDeserializer() {
        // Declares List<ProfileStatistic> as the handled type, so Jackson can match this
        // deserializer to that collection type.
        super(TypeFactory.defaultInstance().constructCollectionType(List.class, ProfileStatistic.class));
    }

    @Override
    public List<ProfileStatistic> deserialize(final JsonParser p,
                                              final DeserializationContext ctxt) throws IOException {
        return parseStatistics(p);
    }

    public static ArrayList<ProfileStatistic> parseStatistics(final JsonParser p) throws IOException {
        // Branches on the token the parser currently sits on, which Jackson sets to the value's
        // first token before calling deserialize.
        final JsonToken currentToken = p.currentToken();

        if (JsonToken.VALUE_NULL == currentToken) {
            return null;
        } else {
            final ArrayList<ProfileStatistic> statistics = new ArrayList<>();
            final ObjectCodec codec = p.getCodec();

            if (JsonToken.START_ARRAY == currentToken) {
                // Reads the whole array into a tree. An element that fails to bind throws out of
                // this method and fails the whole list, unlike the per-item skipping in
                // readStatistics.
                final var treeIt = p.<JsonNode>readValueAsTree();
                final Iterator<JsonNode> iterator = treeIt.iterator();
                while (iterator.hasNext()) {
                    final JsonNode subTree = iterator.next();
                    statistics.add(codec.treeToValue(subTree, ProfileStatistic.class));
                }
            } else if (JsonToken.START_OBJECT == currentToken) {
                final var treeIt = p.<JsonNode>readValueAsTree();
                final Iterator<String> fields = treeIt.fieldNames();
                // Wraps the field-name iterator in a sequential stream; the size of an object node
                // is its field count.
                StreamSupport.stream(Spliterators.spliterator(fields, treeIt.size(), Spliterator.SIZED), false)
                    .forEach(fieldName -> readStatistics(treeIt, codec, statistics, fieldName));
            }
            return statistics;
        }
    }

    private static void readStatistics(final JsonNode treeIt, final ObjectCodec codec,
                                       final List<ProfileStatistic> statistics,
                                       final String fieldName) {
        // For example, {"weekly":[{"name":<valid type>,"value":3}]} adds one statistic with field
        // "weekly", that type and value 3.0. A field whose value is not an array adds nothing.
        final JsonNode fieldValue = treeIt.get(fieldName);
        if (fieldValue.isArray()) {
            for (JsonNode valueNode : fieldValue) {
                try {
                    final ProfileStatistic.Type name = codec.treeToValue(
                        valueNode.get("name"), ProfileStatistic.Type.class);
                    // A JsonProcessingException from binding the name, or a missing "value",
                    // skips an item. A non-numeric "value" reads as 0.0.
                    final JsonNode valueField = valueNode.get("value");
                    if (valueField == null) {
                        continue;
                    }
                    final double value = valueField.doubleValue();
                    statistics.add(new ProfileStatistic(fieldName, name, value));
                } catch (JsonProcessingException ignore) {
                    // ignore a single invalid item
                }
            }
        }
    }
}
