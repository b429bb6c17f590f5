/*
 * Converts between a list of Link objects and a JSON array string using the injected ObjectMapper.
 * Jackson processing errors are passed to the injected ActionHandler instead of being thrown. Null
 * input returns null in both directions. A failed write returns null, and a failed read returns an
 * empty list.
 */
package com.cyletec.internal;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Collections;
import java.util.List;

/**
 * A json converter to serialize/deserialize a list of {@link Link} objects to a json string.
 */
public final class JsonListSerializer {
    private final ObjectMapper objectMapper;
    private final ActionHandler errorReporter;

    public final String toJson(final List<Link> links) {
        if (links == null) {
            return null;
        }

        try {
            return objectMapper.writeValueAsString(links);
        } catch (final JsonProcessingException e) {
            // Wraps the Jackson exception in a builder with a message, sets Link as the target
            // class, then hands the built error to the reporter.
            ParsingErrorException.ParsingErrorBuilder publicThrowable = JsonErrorMapper.toErrorResult(e, "Error while parsing from list of object to json array string");
            errorReporter.report(publicThrowable.setTargetClass(Link.class).build());
        }

        return null;
    }

    public final List<Link> fromJson(final String linksString) {
        if (linksString == null) {
            return null;
        }

        try {
            // A CollectionType is needed because List.class alone, after erasure, cannot tell
            // Jackson that the elements are Link objects.
            final CollectionType linkType = TypeFactory.defaultInstance()
                    .constructCollectionType(List.class, Link.class);
            return objectMapper.readValue(linksString, linkType);
        } catch (final JsonProcessingException e) {
            ParsingErrorException.ParsingErrorBuilder transformedException =
                    JsonErrorMapper.toErrorResult(e, "Error while parsing "
                            + "ItemAction from json array string to list of object");
            transformedException.setTargetClass(Link.class);
            errorReporter.subscribe(transformedException.build());
        }

        // Reached only after a caught failure, so callers see the same result as for the input
        // "[]".
        return Collections.emptyList();
    }

    public JsonListSerializer(final ObjectMapper objectMapper, final ActionHandler errorReporter) {
        this.objectMapper = objectMapper;
        this.errorReporter = errorReporter;
    }
}
