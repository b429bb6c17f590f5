/*
 * Deserializes routing POI data and keeps the resulting Poi list. For an object payload,
 * parseRoutingData first binds the top-level businessChains and mobilityServices arrays. It then
 * walks the pois array and, for each POI object, copies its matching chain or service into that
 * POI's own JSON node through PlaceAttacher before binding it to Poi. A bare array is bound
 * directly to a Poi list, and any other token gives an empty result. Only the POI list is kept on
 * the instance, and getPois exposes it read-only.
 */
package com.cyletec.data.api.model.routing;

import com.cyletec.context.monitoring.intent.MonitoringAction;
import com.cyletec.internal.JsonEnumConverter;
import com.cyletec.model.domain.mobility.MobilityService;
import com.cyletec.model.domain.place.BusinessChain;
import com.cyletec.model.domain.place.PlaceType;
import com.cyletec.model.domain.place.Poi;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

@JsonDeserialize(using = RoutingData.RoutingDataDeserializer.class)
final class RoutingData
{
    private final ArrayList<Poi> pois = new ArrayList<>();

    public RoutingData()
    {
        // Default used before Jackson binds, giving an empty POI list.
        this(null, null, null);
    }

    public RoutingData(final List<Poi> pois, final List<BusinessChain> businessChains,
                final List<MobilityService> mobilityServices)
    {
        final ArrayList<BusinessChain> tmpBusinessChains = new ArrayList<>();
        final ArrayList<MobilityService> tmpMobilityServices = new ArrayList<>();
        // Null arguments are treated as empty, which lets the no-argument form and the array and
        // fallback branches share this constructor.
        if (pois != null)
        {
            this.pois.addAll(pois);
        }
        if (businessChains != null)
        {
            tmpBusinessChains.addAll(businessChains);
        }
        if (mobilityServices != null)
        {
            tmpMobilityServices.addAll(mobilityServices);
        }
    }

    public final List<Poi> getPois()
    {
        return Collections.unmodifiableList(this.pois);
    }

    public static final class RoutingDataDeserializer extends StdDeserializer<RoutingData>
    {
        public RoutingDataDeserializer()
        {
            super(RoutingData.class);
        }

        @Override
        public final RoutingData deserialize(final JsonParser jsonParser, final DeserializationContext ctxt) throws IOException
        {
            return parseRoutingData(jsonParser, ctxt);
        }

        public static RoutingData parseRoutingData(final JsonParser p, final DeserializationContext ctxt) throws IOException
        {
            // The cast assumes the parser's codec is an ObjectMapper, which readerFor below needs.
            final ObjectMapper mapper = (ObjectMapper) p.getCodec();
            final RoutingData result;
            final JsonToken currentToken1 = p.currentToken();
            if (JsonToken.START_OBJECT.equals(currentToken1))
            {
                final TreeNode jsonNode = p.readValueAsTree();
                // A missing or non-array businessChains member, and likewise mobilityServices
                // below, falls back to an empty list, so POIs then get nothing attached.
                List<BusinessChain> businessChains = Collections.emptyList();
                final TreeNode businessChainsField = jsonNode.get("businessChains");
                if (businessChainsField != null && businessChainsField.isArray())
                {
                    // Binds the array as a List of BusinessChain through a separate reader,
                    // leaving the main parser untouched.
                    businessChains = mapper.readerFor(ctxt.getTypeFactory().constructCollectionType(List.class, BusinessChain.class)).readValue((ArrayNode) businessChainsField);
                }

                List<MobilityService> mobilityServices = Collections.emptyList();
                final TreeNode mobilityServiceField = jsonNode.get("mobilityServices");
                if (mobilityServiceField != null && mobilityServiceField.isArray())
                {
                    mobilityServices = mapper.readerFor(ctxt.getTypeFactory().constructCollectionType(List.class, MobilityService.class)).readValue((ArrayNode) mobilityServiceField);
                }

                // Effectively final copies are required because the lambda below captures them.
                final List<BusinessChain> finalBusinessChains = businessChains;
                final List<MobilityService> finalMobilityServices = mobilityServices;
                // The pois member must be present and an array. Each element goes through
                // parsePoiNode in order, the results pass the MonitoringAction filter, and the
                // remaining ones are collected.
                final List<Poi> pois = (List<Poi>) StreamSupport.stream(Spliterators.spliteratorUnknownSize(((ArrayNode) jsonNode.get("pois")).iterator(), Spliterator.ORDERED), false)
                                                    .map(node -> parsePoiNode(finalBusinessChains, finalMobilityServices, ctxt, node))
                                                    .filter(new MonitoringAction(3))
                                                    .collect(Collectors.toList());
                result = new RoutingData(pois, businessChains, mobilityServices);
            }
            else if (JsonToken.START_ARRAY.equals(currentToken1))
            {
                // A top-level array holds POIs only, so nothing is attached and each element binds
                // straight to Poi.
                final List<Poi> pois = ctxt.readValue(p, ctxt.getTypeFactory().constructCollectionType(List.class, Poi.class));
                result = new RoutingData(pois, null, null);
            }
            else
            {
                // Any other token yields an empty POI list rather than null.
                result = new RoutingData(null, null, null);
            }

            return result;
        }

        private static Poi parsePoiNode(final List<BusinessChain> finalBusinessChains, final List<MobilityService> finalMobilityServices, final DeserializationContext ctxt, final JsonNode node)
        {
            // Non-object elements, and elements whose binding fails with IOException, both come
            // back as null.
            Poi poi = null;
            try
            {
                if (node.isObject())
                {
                    final ObjectNode poiObjectNode = (ObjectNode) node;

                    poi = parsePoi(poiObjectNode, finalBusinessChains, finalMobilityServices, ctxt);
                }
            }
            catch (IOException ignored)
            {
            }
            return poi;
        }

        private static Poi parsePoi(final ObjectNode poiObjectNode, final List<BusinessChain> finalBusinessChains,
                                    final List<MobilityService> finalMobilityServices, final DeserializationContext ctxt) throws IOException
        {
            // Every POI object needs a type member. Its text is converted to PlaceType, and that
            // type decides which lookup follows.
            final PlaceType type = JsonEnumConverter.fromString(PlaceType.class, poiObjectNode.get("type").asText());
            if (PlaceType.BUSINESS_LOCATION == type)
            {
                // Without a businessChainId, the POI is bound with no chain. With one, the first
                // chain whose id equals it (for example, id 7 among chains 3 and 7 picks the
                // second) is stored under businessChain.
                final JsonNode businessChainIdNode = poiObjectNode.get("businessChainId");
                if (businessChainIdNode != null)
                {
                    final String businessId = businessChainIdNode.asText();
                    finalBusinessChains.stream().filter(bc -> matchesBusinessChain(businessId, bc)).findFirst()
                                       .ifPresent(new PlaceAttacher(poiObjectNode, 0));
                }
            }
            else if (Set.of(PlaceType.MOBILITY_SERVICE_POINT, PlaceType.MOBILITY_STATION, PlaceType.SHARED_VEHICLE_LOCATION).contains(type))
            {
                final JsonNode mobilityServiceSourceIdNode = poiObjectNode.get("mobilityServiceSourceId");
                final JsonNode mobilityServiceSourceNameNode = poiObjectNode.get("mobilityServiceSourceName");
                // A mobility POI lacking either its source id or its source name is dropped by
                // returning null, whereas a business location without a chain id is still bound.
                if (mobilityServiceSourceIdNode == null || mobilityServiceSourceNameNode == null)
                {
                    return null;
                }
                final String mobilityId = mobilityServiceSourceIdNode.asText();
                final String mobilityName = mobilityServiceSourceNameNode.asText();
                // A match needs both source id and source name to be equal; the first match is
                // stored under mobilityService.
                finalMobilityServices.stream().filter(ms -> matchesMobilityService(mobilityId, mobilityName, ms)).findFirst()
                                     .ifPresent(new PlaceAttacher(poiObjectNode, 1));
            }
            // Runs after the attach step so the Poi binding sees the added member. POIs of other
            // place types are bound as they arrived.
            return ctxt.readTreeAsValue(poiObjectNode, Poi.class);
        }

        private static void attachBusinessChain(final ObjectNode node, final BusinessChain businessChain)
        {
            // putPOJO embeds the object directly in the tree and replaces any existing
            // businessChain member.
            node.putPOJO("businessChain", businessChain);
        }

        private static void attachMobilityService(final ObjectNode node, final MobilityService mobilityService)
        {
            node.putPOJO("mobilityService", mobilityService);
        }

        private static boolean matchesBusinessChain(final String businessChainId, final BusinessChain businessChain)
        {
            // Objects.equals lets a null chain id compare without throwing.
            return Objects.equals(businessChainId, businessChain.getId());
        }

        private static boolean matchesMobilityService(final String mobilityServiceId, final String mobilityServiceName, final MobilityService mobilityService)
        {
            // Both parts must match, so the same id with a different name is not a match.
            return Objects.equals(mobilityServiceId, mobilityService.getSourceId()) && Objects.equals(mobilityServiceName, mobilityService.getSourceName());
        }

        /**
         * Public entry point for PlaceAttacher, which cannot reach the private attach methods.
         */
        public static void addBusinessChain(final ObjectNode node, final BusinessChain businessChain)
        {
            attachBusinessChain(node, businessChain);
        }

        public static void addMobilityService(final ObjectNode node, final MobilityService mobilityService)
        {
            attachMobilityService(node, mobilityService);
        }
    }
}
