package com.cyletec.internal;

import com.cyletec.model.domain.place.PoiCategory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** PoiCategory json mapper. */
public final class PoiCategoryJsonMapper {

    /** json mapper. */
    private final ObjectMapper objectMapper;
    /** logger. */
    private final ActionHandler logger;

    /**
     * PoiCategory json mapper constructor.
     *
     * @param objectMapper objectMapper
     * @param logger existing logger from outside
     */
    public PoiCategoryJsonMapper(final ObjectMapper objectMapper, final ActionHandler logger) {
        this.objectMapper = objectMapper;
        this.logger = logger;
    }

    /** parse a single category with the given mapper. */
    public static PoiCategory parseSingleCategoryOf(final PoiCategoryJsonMapper mapper, final String categoryString) {
        // Static entry point that delegates to the instance; returns null when the text cannot be
        // parsed.
        return mapper.parseSingleCategory(categoryString);
    }

    /**
     * Method deserialize PoiCategory object from json string.
     *
     * @param categoryString
     *            json string contain poiCategory object
     * @return deserialized object
     */
    PoiCategory parseSingleCategory(final String categoryString) {
        final String objectString = "\"" + categoryString + '"';

        try {
            return objectMapper.readValue(objectString, PoiCategory.class);
        } catch (final JsonProcessingException e) {
            // Parse failures are swallowed and reported as null; fromJsonArray filters these out.
            return null;
        }
    }

    /**
     * Check whether the string is not empty.
     * @param string string
     * @return true if not empty
     */
    private static boolean hasLength(final String string) {
        // A null string throws NullPointerException; only an empty string gives false.
        return string.length() > 0;
    }

    /** verify if the string is not empty. */
    public static boolean isNotEmpty(final String str) {
        return hasLength(str);
    }

    /**
     * Deserialize array json string to a List of PoiCategory objects.
     *
     * @param jsonPoiCategories
     *            Array which contain poiCategories represent by in json string
     * @return list of poiCategory deserialized from jsonPoiCategories string
     */
    public final List<PoiCategory> fromJsonArray(final String jsonPoiCategories) {
        // Null and empty input give an empty list without touching the mapper; the result is never
        // null.
        if (jsonPoiCategories == null || jsonPoiCategories.isEmpty()) {
            return Collections.emptyList();
        }

        try {
            return objectMapper.readValue(jsonPoiCategories,
                    TypeFactory.defaultInstance().constructCollectionType(List.class, PoiCategory.class));
        } catch (final JsonProcessingException e) {
            // Every array parse failure is logged, including ones the comma-split fallback later
            // recovers.
            logger.subscribe(JsonErrorMapper.toErrorResult(e, "Error while parsing from json array string to list of object")
                    .setTargetClass(PoiCategory.class).build());

            final char startCharacter = JsonToken.START_ARRAY.asString().charAt(0);

            if (jsonPoiCategories.charAt(0) != startCharacter) {
                // Each comma-separated part is parsed on its own; empty parts are skipped and
                // unparsable ones dropped, so "A,,B" yields at most two categories.
                return Stream.of(jsonPoiCategories.split(","))
                        .filter(PoiCategoryJsonMapper::isNotEmpty)
                        .map(category -> this.parseSingleCategory(category))
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
            }
        }
        // Empty list when the array parse fails and the fallback is not taken.
        return Collections.emptyList();
    }

    /**
     * Serialize pois to json array to string.
     *
     * @param pois
     *            Array of pois need to serialize
     * @return Json string
     */
    public final String toJsonArray(final List<PoiCategory> pois) {
        // Null input gives null, and so does a serialization failure, after it is reported.
        if (pois == null) {
            return null;
        }

        try {
            return objectMapper.writeValueAsString(pois);
        } catch (final JsonProcessingException e) {
            logger.report(JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string").setTargetClass(PoiCategory.class).build());
        }

        return null;
    }
}
