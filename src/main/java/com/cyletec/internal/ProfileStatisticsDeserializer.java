/*
 * Gson deserializer that accepts two shapes for a list of ProfileStatistic. A JSON array is read
 * element by element with the context. A JSON object maps each key to an array of objects with
 * name and value fields. A null element yields null, and any other shape, such as a primitive or
 * JsonNull, yields an empty list.
 */
package com.cyletec.internal;

import com.cyletec.model.domain.profile.ProfileStatistic;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated(forRemoval = true)
public class ProfileStatisticsDeserializer implements JsonDeserializer<List<ProfileStatistic>> {

    @Override
    public final List<ProfileStatistic> deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Null input returns null rather than an empty list.
        List<ProfileStatistic> statisticsList = null;
        if (json != null) {
            statisticsList = new ArrayList<>();

            if (json.isJsonArray()) {
                // plain array of statistics
                var elements = json.getAsJsonArray();
                for (JsonElement element : elements) {
                    statisticsList.add(context.deserialize(element, ProfileStatistic.class));
                }
            } else if (json.isJsonObject()) {
                // object mapping each key to an array of name/value pairs
                var elements = json.getAsJsonObject();
                // Every statistic built from an entry's array takes that entry's key. Non-array
                // values are skipped. For example, {"k":[{"name":n,"value":2.5}]} yields one
                // ProfileStatistic("k", type of n, 2.5).
                for (Map.Entry<String, JsonElement> entry : elements.entrySet()) {
                    var key = entry.getKey();
                    if (entry.getValue().isJsonArray()) {
                        var arr = entry.getValue().getAsJsonArray();
                        for (JsonElement o : arr) {
                            // Each array element must be an object with a numeric "value". A
                            // non-object element, or a missing value, makes Gson's accessors
                            // throw.
                            var obj = o.getAsJsonObject();
                            ProfileStatistic.Type statType = context.deserialize(
                                    obj.get("name"), ProfileStatistic.Type.class);
                            double value = obj.get("value").getAsDouble();
                            statisticsList.add(new ProfileStatistic(key, statType, value));
                        }
                    }
                }
            }
        }

        return statisticsList;
    }
}
