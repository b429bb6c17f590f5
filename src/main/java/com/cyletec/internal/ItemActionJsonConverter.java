/*
 * Converts a list of ItemAction values to one JSON array string and back through the injected
 * Jackson ObjectMapper. When writing or parsing fails, the exception is wrapped by JsonErrorMapper
 * with a message naming the direction and ItemAction as the target class, then handed to the
 * injected handler instead of being thrown.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.feed.ItemAction;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Room type converter for the item actions of a feed item, stored as a JSON array string. A
 * failure is reported and gives null (writing) or an empty list (reading).
 */
public final class ItemActionJsonConverter {
    private final ObjectMapper objectMapper;
    private final ActionHandler errorReporter;

    public ItemActionJsonConverter(final ObjectMapper objectMapper, final ActionHandler errorReporter) {
        this.objectMapper = objectMapper;
        this.errorReporter = errorReporter;
    }

    public String toJson(final List<ItemAction> actions) {
        // A null list is stored as null rather than as "[]", so a null column and an empty list
        // stay distinct.
        if (actions == null) {
            return null;
        }
        try {
            return objectMapper.writeValueAsString(actions);
        } catch (final JsonProcessingException e) {
            errorReporter.report(JsonErrorMapper.toErrorResult(e,
                    "Error while parsing ItemAction from list of object to json array string")
                    .setTargetClass(ItemAction.class).build());
            return null;
        }
    }

    public ArrayList<ItemAction> fromJson(final String actions) {
        // A null input reads back as null, while unparsable text reads back as an empty list.
        if (actions == null) {
            return null;
        }
        try {
            // The collection type is built explicitly because a bare ArrayList.class would lose
            // the element type and give maps instead of ItemAction objects.
            return objectMapper.readValue(actions,
                    TypeFactory.defaultInstance().constructCollectionType(ArrayList.class, ItemAction.class));
        } catch (final JsonProcessingException e) {
            errorReporter.report(JsonErrorMapper.toErrorResult(e,
                    "Error while parsing ItemAction from json array string to list of object")
                    .setTargetClass(ItemAction.class).build());
            return new ArrayList<>();
        }
    }
}
