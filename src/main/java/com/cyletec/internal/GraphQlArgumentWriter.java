/*
 * Builds GraphQL argument literals by appending to a caller's StringBuilder. appendAddress writes
 * an object made of the non-empty address fields, and appendReference writes a place reference
 * with its type and categories. Both write the literal null when there is nothing to send. String
 * values are quoted after passing through escape, while field names stay bare as GraphQL object
 * fields. An instance only holds a query string, which Jackson serializes under the name query.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.place.Address;
import com.cyletec.model.domain.place.PoiReference;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class GraphQlArgumentWriter {
    /**
     * Every getter must return non-null, since length() is called on it; with only floor "2" and
     * street "Main" set, the output is {floor:"2",street:"Main"}.
     */
    public static void appendAddress(final StringBuilder builder, final Address address) {
        // LinkedHashMap keeps the order of the checks below in the output.
        final Map<String, String> elements = new LinkedHashMap<>();
        if (address.getFloor().length() > 0) {
            elements.put("floor", address.getFloor());
        }
        if (address.getStreet().length() > 0) {
            elements.put("street", address.getStreet());
        }
        if (address.getStreetNumber().length() > 0) {
            elements.put("streetNumber", address.getStreetNumber());
        }
        if (address.getLocality().length() > 0) {
            elements.put("locality", address.getLocality());
        }
        if (address.getAdminAreaLevel1().length() > 0) {
            elements.put("adminAreaLevel1", address.getAdminAreaLevel1());
        }
        if (address.getAdminAreaLevel2().length() > 0) {
            elements.put("adminAreaLevel2", address.getAdminAreaLevel2());
        }
        if (address.getCountry().length() > 0) {
            elements.put("country", address.getCountry());
        }
        if (address.getPostalCode().length() > 0) {
            elements.put("postalCode", address.getPostalCode());
        }
        if (elements.isEmpty()) {
            builder.append("null");
        } else {
            builder.append('{');
            builder.append(
                    elements.entrySet().stream().map(GraphQlArgumentWriter::toQueryPart).collect(
                            Collectors.joining(",")));
            builder.append('}');
        }
    }

    public static void appendReference(final ObjectMapper mapper, final StringBuilder builder,
            final PoiReference poi) {
        // A reference needs both a source name and a source id; missing either, or a null poi,
        // yields the literal null.
        if ((poi == null) || (poi.getSourceName().length() <= 0)
                || (poi.getSourceId().length() <= 0)) {
            builder.append("null");
        } else {
            builder.append("{sourceName:\"");
            builder.append(escape(poi.getSourceName()));
            builder.append("\",sourceId:\"");
            builder.append(escape(poi.getSourceId()));
            builder.append("\",type:");
            builder.append(JsonEnumConverter.toJsonString(poi.getPlaceType()));
            builder.append(",categories:");
            final Collection<?> types = poi.getCategories();
            if ((types != null) && !types.isEmpty()) {
                try {
                    // The categories are serialized as a JSON array and every double quote is
                    // removed, so ["A","B"] becomes [A,B], leaving bare values.
                    builder.append(mapper.writeValueAsString(types).replace("\"", ""));
                } catch (final JsonProcessingException exception) {
                    // A serialization failure writes an empty list instead of failing the whole
                    // argument.
                    builder.append("[]");
                }
            } else {
                builder.append("[]");
            }
            builder.append('}');
        }
    }

    @JsonProperty("query")
    private final String query;

    private static String toQueryPart(final Map.Entry<String, String> element) {
        return element.getKey() + ":\"" + escape(element.getValue()) + '"';
    }

    // Escapes a value for use inside a GraphQL string literal
    private static String escape(final String value) {
        // Backslashes are doubled first, because escaping quotes first would double the backslash
        // just added; in this order a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public GraphQlArgumentWriter(final String query) {
        this.query = query;
    }
}
