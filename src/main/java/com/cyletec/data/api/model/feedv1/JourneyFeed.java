/*
 * Models a feed whose journeys may arrive in several JSON shapes, which JourneyListDeserializer
 * normalises into one list. Jackson creates the feed through the private no-argument constructor
 * and then fills the final fields by reflection. The journey field goes through the custom
 * deserializer, while mobilityNudgeReferences binds as a plain string map. Readers obtain journeys
 * through getJourneys, which wraps the stored list in a read-only view.
 */
package com.cyletec.data.api.model.feedv1;

import com.cyletec.model.domain.journey.VibeJourney;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feed of journeys together with their mobility nudge references.
 */
@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class JourneyFeed
{

    /**
     * Shared instance whose journey list and reference map start empty.
     */
    public static final JourneyFeed EMPTY = new JourneyFeed();

    @JsonProperty("journey")
    @JsonDeserialize(using = JourneyListDeserializer.class)
    private final List<VibeJourney> journeys = new ArrayList<>();
    @JsonProperty("mobilityNudgeReferences")
    private final Map<String, String> mobilityNudgeReferences = new ConcurrentHashMap<>();

    private JourneyFeed()
    {
        this(0);
    }

    public JourneyFeed(final int i)
    {
    }

    /**
     * Gets the list of journeys that are generated in this feed.
     *
     * @return the generated list of journeys.
     */
    public final List<VibeJourney> getJourneys()
    {
        // The view reflects whatever list the deserializer stored, whether fixed-size or
        // immutable, and blocks changes through this getter.
        return Collections.unmodifiableList(this.journeys);
    }

    /**
     * Custom deserializer for a list of journeys the JourneyFeed contains.
     */
    public static class JourneyListDeserializer extends StdDeserializer<List<VibeJourney>>
    {

        public JourneyListDeserializer()
        {
            // Declares the handled type as a List of VibeJourney so Jackson can match this
            // deserializer to the generic field.
            super(TypeFactory.defaultInstance().constructCollectionType(List.class, VibeJourney.class));
        }

        @Override
        public final List<VibeJourney> deserialize(final JsonParser jsonParser, final DeserializationContext ctxt) throws IOException
        {
            // Three shapes are accepted: a bare array, an object wrapping a journey member, or
            // anything else, which yields an empty list.
            final JsonToken jsonToken = jsonParser.currentToken();
            final List<VibeJourney> journeys;
            if (JsonToken.START_ARRAY.equals(jsonToken))
            {
                // Arrays.asList gives a fixed-size list backed by the bound array.
                final VibeJourney[] journeysArray = jsonParser.readValueAs(VibeJourney[].class);
                journeys = Arrays.asList(journeysArray);
            }
            else
            {
                if (JsonToken.START_OBJECT.equals(jsonToken))
                {
                    // The object is read whole and only its journey member is kept. A single
                    // object there gives a one-element list, and an array gives a list of the same
                    // length; other members are dropped.
                    final TreeNode journeyNode = jsonParser.readValueAsTree().get("journey");
                    if (validJourneyNode(journeyNode))
                    {
                        if (journeyNode.isObject())
                        {
                            final VibeJourney vibeJourney = jsonParser.getCodec().treeToValue(journeyNode, VibeJourney.class);
                            return Collections.singletonList(vibeJourney);
                        }
                        if (journeyNode.isArray())
                        {
                            final VibeJourney[] journeysArray = jsonParser.getCodec().treeToValue(journeyNode, VibeJourney[].class);
                            return Arrays.asList(journeysArray);
                        }
                    }
                }
                // Reached for tokens that are neither array nor object, and for objects whose
                // journey member is missing, JSON null, or neither object nor array.
                journeys = Collections.emptyList();
            }

            return journeys;
        }

        private boolean validJourneyNode(final TreeNode node)
        {
            // A missing member comes back as Java null, while an explicit JSON null comes back as
            // NullNode; both count as invalid.
            return node != null && !NullNode.getInstance().equals(node);
        }
    }
}
