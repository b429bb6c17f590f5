/*
 * Gson serializer that writes a NudgeItem with its id, score, lastUpdated and vibeType at the top
 * level, its nudge content under content.nudge, and at most one related journey under
 * data.journey.journey. Each value goes through the supplied context, so Gson's registered
 * adapters for those types decide their JSON form.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.feed.NudgeData;
import com.cyletec.model.domain.feed.NudgeItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

@Deprecated(forRemoval = true)
public class NudgeItemSerializer implements JsonSerializer<NudgeItem> {

    /**
     * Serializes a NudgeItem into a JSON object with nested "content" and "data" objects.
     *
     * @param src       NudgeItem to serialize
     * @param typeOfSrc Item type
     * @param context   Serialization context (provided)
     * @return NudgeItem as json
     */
    @Override
    public final JsonElement serialize(final NudgeItem src, final Type typeOfSrc, final JsonSerializationContext context) {
        return serializeNudgeItem(src, context);
    }

    public static JsonObject serializeNudgeItem(final NudgeItem src, final JsonSerializationContext context) {
        final var root = new JsonObject();

        root.add("id", context.serialize(src.getId()));
        root.add("score", context.serialize(src.getScore()));
        root.add("lastUpdated", context.serialize(src.getLastUpdated()));
        root.add("vibeType", context.serialize(src.getVibeType()));

        final var content = new JsonObject();
        content.add("nudge", context.serialize(src.getNudgeContent()));
        root.add("content", content);

        final var data = new JsonObject();
        final var journeysData = new JsonObject();

        final NudgeData nudgeData = src.getData();
        // Only the first related journey is written; with no data or an empty journey list the
        // value is null.
        final JsonElement relatedJourney = nudgeData != null
            ? (JsonElement) nudgeData.getRelatedJourneys()
                .stream()
                .findFirst()
                .map(new DispatchFunction5(context, 8))
                .orElse(null)
            : null;

        // JsonObject.add turns a null value into JsonNull, so the journey key is still placed in
        // the tree when there is no related journey.
        journeysData.add("journey", relatedJourney);
        data.add("journey", journeysData);
        root.add("data", data);

        return root;
    }
}
