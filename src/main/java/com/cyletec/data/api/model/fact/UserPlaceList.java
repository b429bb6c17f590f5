/*
 * Holds a list of user places read from a JSON array and derives an identifier from them. The
 * nested deserializer binds a JSON array one element at a time into UserPlace objects and passes
 * them to the constructor, which copies them into the list the class owns. Any other token yields
 * null instead of an instance. getId maps each place through a NetworkMonitor function and joins
 * the resulting strings with commas.
 */
package com.cyletec.data.api.model.fact;

import com.cyletec.context.monitoring.intent.NetworkMonitor;
import com.cyletec.internal.Identifiable;
import com.cyletec.model.domain.place.UserPlace;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class wrapping a list of user places.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = UserPlaceList.UserPlaceListDeserializer.class)
public class UserPlaceList implements Identifiable
{

    /**
     * Owned list: the constructor adds the caller's elements here, so later changes to the
     * caller's list do not reach it.
     */
    private final ArrayList<UserPlace> userPlaces = new ArrayList<>();

    public UserPlaceList(final ArrayList<UserPlace> userPlaces)
    {
        this.userPlaces.addAll(userPlaces);
    }

    @Override
    public final String getId()
    {
        // An empty list returns the empty string without building a stream. Otherwise places are
        // mapped in list order and joined, so two places give two strings separated by a single
        // comma.
        return this.userPlaces.isEmpty() ? ""
                : String.join(",", (List<String>) this.userPlaces.stream()
                                          .map(new NetworkMonitor(2))
                                          .collect(Collectors.toList()));
    }

    /**
     * Json deserializer for {@link UserPlaceList}
     */
    @Deprecated
    public static class UserPlaceListDeserializer extends StdDeserializer<UserPlaceList>
    {
        public UserPlaceListDeserializer()
        {
            super(UserPlaceList.class);
        }

        @Override
        public final UserPlaceList deserialize(final JsonParser jsonParser, final DeserializationContext deserializationContext) throws IOException
        {
            // A missing token, JSON null, or any token other than an array start leaves result
            // null, so callers get null rather than an empty list.
            final JsonToken token = jsonParser.currentToken();
            UserPlaceList result = null;
            if (token != null && !JsonToken.VALUE_NULL.equals(token))
            {
                if (JsonToken.START_ARRAY.equals(token))
                {
                    // Reading the whole array as a tree first lets each element be bound
                    // separately with the parser's own codec. An array of three objects yields a
                    // list of three places in the same order.
                    final ArrayNode treeNode = jsonParser.readValueAsTree();
                    final ObjectCodec codec = jsonParser.getCodec();
                    final ArrayList<UserPlace> userPlaces = new ArrayList<>();
                    for (final JsonNode jsonNode : treeNode)
                    {
                        final UserPlace userPlace = codec.treeToValue(jsonNode, UserPlace.class);
                        userPlaces.add(userPlace);
                    }
                    result = new UserPlaceList(userPlaces);
                }
            }
            return result;
        }
    }
}
